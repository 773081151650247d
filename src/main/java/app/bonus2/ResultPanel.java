/*
 * Builds the score HUD: a background, an icon, an optional bonus button and a score label that is
 * shrunk to fit the width left by the other parts. spawnBonusWords takes BonusWordEffect instances
 * from the pool and centres them on a point. It starts them 0.1 s apart, and each one pulses the
 * icon when it arrives. The last effect's pulse then runs makeCountdown, which counts the label up
 * to the Wallet score and afterwards runs the onComplete stored by spawnBonusWords. Every action
 * is kept in a field and reset before it is reused. setBonusActive(true) stops the sound and tears
 * down effects still in flight, and the public methods at the end forward to these members.
 */
package app.bonus2;

import app.assets.Assets;
import services.Wallet;
import app.game.BaseScreen;
import pools.ObjectPools;
import app.shop.ShopState;
import assets.RevealSkins;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;

import game.puzzle.RevealTable;

import java.util.Iterator;

import com.badlogic.gdx.scenes.scene2d.actions.IntAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public class ResultPanel extends Group {

    public BaseScreen game;

    public Image icon;

    public ImageButton bonusIcon;

    /** The same button as bonusIcon, under the names other screens use. */
    public ImageButton plusButton;

    public ImageButton scoreButton;

    private final Label scoreLabel;

    private ScoreCounter scoreCounter;

    private SequenceAction sequenceWithCallback;

    private RunnableAction callbackAction;

    private boolean bonusActive;

    private SequenceAction scaleSequence;

    private ScaleToAction scaleUp;

    private ScaleToAction scaleDown;

    private RunnableAction scaleCallback;

    private float maxWidth;

    private Array effects;

    private Runnable onComplete;

    /**
     * The panel's size is the background image's size. The icon rests at scale 0.72, the same
     * scale pulse returns it to.
     */
    public ResultPanel(BaseScreen game) {
        this.game = game;

        Image bgActor = new Image(RevealSkins.panelBackground);
        addActor(bgActor);
        setSize(bgActor.getWidth(), bgActor.getHeight());

        icon = new Image(RevealSkins.panelIcon);
        icon.setOrigin(Align.center);
        icon.setX(getWidth() * 0.03f);
        icon.setScale(0.72f);
        icon.setY((getHeight() - icon.getHeight()) * 0.75f);
        addActor(icon);

        float maxScoreWidth = getWidth();

        // The bonus button exists only when billing state is present and open. Otherwise
        // bonusIcon, plusButton and scoreButton stay null, which setIconListener and setScoreText
        // check for.
        ShopState shopState = game.services.billing;
        if (shopState != null && shopState.isOpen()) {
            scoreButton = plusButton = bonusIcon = new ImageButton(new TextureRegionDrawable(RevealSkins.bonusButtonUp), new TextureRegionDrawable(RevealSkins.bonusButtonDown));
            bonusIcon.setX(getWidth() - bonusIcon.getWidth() * 1.18f);
            bonusIcon.setY((getHeight() - bonusIcon.getHeight()) * 0.6f);
            addActor(bonusIcon);

            maxScoreWidth -= bonusIcon.getWidth();
        }

        maxScoreWidth -= icon.getWidth();
        // Text budget is what the icon and the button leave, times 0.7: a 300-wide panel with a
        // 60-wide icon and a 50-wide button gives (300 - 50 - 60) * 0.7 = 133.
        maxWidth = maxScoreWidth * 0.7f;

        Assets assets = game.services.assets;
        BitmapFont font = assets.get(Assets.scoreFont, BitmapFont.class);
        Label.LabelStyle style = new Label.LabelStyle(font, RevealTable.scoreText);
        scoreLabel = new Label("", style);
        scoreLabel.setAlignment(Align.center);
        addActor(scoreLabel);

        // The label starts at the stored score, so the first countdown continues from a value
        // already on screen.
        int score = Wallet.getScore();
        setScoreText(score);
    }

    private void runScoreAnimation(int scoreGain) {
        int score = Wallet.getScore();
        // Wallet already holds the gain, so the count starts below it; a stored 150 with a
        // gain of 5 counts from 145 to 150.
        int oldScore = score - scoreGain;
        // Passes the onComplete stored by the last spawnBonusWords call, so it runs only after the
        // label reaches the new score.
        animateScoreCount(oldScore, scoreGain, onComplete);
    }

    public void setBonusActive(boolean active) {
        // The assignment stores the flag either way, but only a true value tears down effects.
        if (bonusActive = active) {
            if (effects != null) {
                Sound sound = game.services.assets.get("sfx/bonus_word.mp3", Sound.class);
                sound.stop();
                Iterator iterator = effects.iterator();
                // finish() skips any effect whose parent is null, such as one that has already
                // reached the icon and left the panel.
                while (iterator.hasNext()) {
                    ((BonusWordEffect) iterator.next()).finish();
                }
                effects.clear();
            }
        }
    }

    /**
     * Scales the icon to 1.1 over 0.05 s, back to 0.72 over 0.05 s, and then runs onFinish when
     * one is given; a null onFinish leaves only the two scale steps.
     */
    public void pulse(Runnable onFinish) {
        ScaleToAction up = scaleUp;
        if (up == null) {
            up = scaleUp = new ScaleToAction();
        } else {
            up.reset();
        }
        up.setScale(1.1f);
        up.setDuration(0.05f);

        ScaleToAction down = scaleDown;
        if (down == null) {
            down = scaleDown = new ScaleToAction();
        }
        down.reset();
        down.setScale(0.72f);
        down.setDuration(0.05f);

        SequenceAction sequence = scaleSequence;
        if (sequence == null) {
            sequence = scaleSequence = new SequenceAction();
        } else {
            sequence.reset();
        }
        sequence.addAction(up);
        sequence.addAction(down);

        if (onFinish != null) {
            RunnableAction callback = scaleCallback;
            if (callback == null) {
                callback = scaleCallback = new RunnableAction();
            } else {
                callback.reset();
            }
            callback.setRunnable(onFinish);
            sequence.addAction(callback);
        }
        icon.addAction(sequence);
    }

    public void spawnBonusWords(int count, float x, float y, Runnable onComplete) {
        this.onComplete = onComplete;

        // Clearing the list drops earlier effects without finishing them, so a later
        // setBonusActive(true) no longer reaches them.
        Array items = effects;
        if (items == null) {
            effects = new Array();
        } else {
            items.clear();
        }

        com.badlogic.gdx.graphics.Color color = getColor();
        color.a = 1;

        // With a count of 3 the delays are 0, 0.1 and 0.2 s, and only the third carries the score
        // 3. With a count of 0 no effect is made, so no effect reaches the icon and onComplete is
        // never run from here.
        for (int i = 0; i < count; ++i) {
            BonusWordEffect effect = ObjectPools.bonusWords.obtain();
            effects.add(effect);

            // Centres the effect on (x, y) using getWidth() * getScaleX() and getHeight() * getScaleY().
            float xPos = x - effect.getWidth() * effect.getScaleX() * 0.5f;
            float yPos = y - effect.getHeight() * effect.getScaleY() * 0.5f;
            // The position must be set before setup, because setup reads getX() and getY() as the
            // start of the flight path.
            effect.setPosition(xPos, yPos);
            addActor(effect);
            // only the last effect carries the score countdown
            effect.setup(this, i * 0.1f, i == count - 1, count);
        }
    }

    /**
     * Counts from baseValue to baseValue + increment at 0.05 s per point, so an increment of 5
     * takes 0.25 s and an increment of 0 takes none. Without onFinish the counter goes straight
     * onto the label; otherwise it is wrapped in a sequence that runs onFinish afterwards.
     */
    public void animateScoreCount(int baseValue, int increment, Runnable onFinish) {
        ScoreCounter counter = scoreCounter;
        if (counter == null) {
            counter = scoreCounter = new ScoreCounter();
        } else {
            counter.reset();
        }
        counter.setInterpolation(Interpolation.sineOut);
        counter.setDuration(increment * 0.05f);
        counter.setStart(baseValue);
        counter.setEnd(baseValue + increment);

        Label target;
        Action action;

        if (onFinish == null) {
            target = scoreLabel;
            action = counter;
        } else {
            SequenceAction sequence = sequenceWithCallback;
            if (sequence == null) {
                sequence = sequenceWithCallback = new SequenceAction();
            } else {
                sequence.reset();
            }

            RunnableAction callback = callbackAction;
            if (callback == null) {
                callback = callbackAction = new RunnableAction();
            } else {
                callback.reset();
            }
            callback.setRunnable(onFinish);

            sequence.addAction(counter);
            sequence.addAction(callback);
            target = scoreLabel;
            action = sequence;
        }
        target.addAction(action);
    }

    public Runnable makeCountdown(final int scoreGain) {
        // Wallet is read only when the runnable runs, not when it is created.
        return () -> runScoreAnimation(scoreGain);
    }

    public boolean isBonusActive() {
        return bonusActive;
    }

    public void setIconListener(ChangeListener listener) {
        if (bonusIcon != null) {
            bonusIcon.addListener(listener);
        }
    }

    public void setScoreText(int newValue) {
        scoreLabel.setText(newValue);
        // The layout is taken from Pools and handed back via Pools.free at the end of this method.
        final GlyphLayout layout = Pools.obtain(GlyphLayout.class);
        // The layout measures the font's own width, before the label's font scale is applied.
        layout.setText(scoreLabel.getStyle().font, scoreLabel.getText());

        // shrink the text so it fits the free width
        if (layout.width > maxWidth) {
            // With maxWidth 133 and a text 200 wide, the scale becomes 0.665. The scale is set
            // only when the text is too wide, so a shorter value afterwards keeps the scale set
            // earlier.
            scoreLabel.setFontScale(maxWidth / layout.width);
        }

        // The label is placed further left, at 0.51 instead of 0.6 of the free width, when the
        // bonus button takes the right side.
        if (bonusIcon == null) {
            scoreLabel.setX((getWidth() - scoreLabel.getWidth()) * 0.6f);
        } else {
            scoreLabel.setX((getWidth() - scoreLabel.getWidth()) * 0.51f);
        }
        scoreLabel.setY((getHeight() - scoreLabel.getHeight()) * 0.5f);

        Pools.free(layout);
    }

    /**
     * Every update writes the counter's current value getValue() into the label, refitting it.
     */
    private class ScoreCounter extends IntAction {

        @Override
        protected void update(float percent) {
            // super.update must run first so that getValue() reflects this frame's percent.
            super.update(percent);
            setScoreText(getValue());
        }
    }
    // The names other screens call these members by.

    public void setCoins(int coins) {
        setScoreText(coins);
    }

    public void addCoinsFrom(int count, float x, float y, Runnable onComplete) {
        spawnBonusWords(count, x, y, onComplete);
    }

    public void animateCoins(int count, float x, float y, Runnable onComplete) {
        spawnBonusWords(count, x, y, onComplete);
    }

    /**
     * setActive, setGlowing and setFrozen all reach setBonusActive, so any of them with true ends
     * the effects still flying.
     */
    public void setActive(boolean active) {
        setBonusActive(active);
    }

    /**
     * Reports the bonus-active flag and nothing else.
     */
    public boolean isBusy() {
        return isBonusActive();
    }

    public void addScore(int count, float x, float y, Runnable onComplete) {
        spawnBonusWords(count, x, y, onComplete);
    }

    public void setGlowing(boolean active) {
        setBonusActive(active);
    }

    public void setFrozen(boolean active) {
        setBonusActive(active);
    }

    /** A coin frame reached the icon: the icon pulses, then onFinish runs. */
    public void setTarget(Runnable onFinish) {
        pulse(onFinish);
    }
}
