/*
 * A countdown badge shown on a board cell. setCountdown and restoreStage set the stage number,
 * redraw and centre the digits, save the value through Prefs and update the decorations. Stage 1
 * shows the ready label and pulses the digits, stage 0 clears running actions and restores the
 * start scale, and restoreStage starts a squash-and-stretch bounce for any stage above 0.
 * setCountdown also replays the go label, which draw grows and fades over one second. The banner
 * leaves either by shrinking and running the screen's removeBombRunnable, or by hiding its content
 * and playing a frame animation in draw before running a callback.
 */
package app.ui.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;

import app.assets.Assets;
import app.game.LevelScreen;
import assets.RevealSkins;
import util.MathUtils;
import app.words.Prefs;

public class CountdownBanner extends Group {
    private final LevelScreen screen;
    private final Image stageBackground;
    private final Label countLabel;
    private float startScale;
    private float endScale;
    private final Animation<TextureRegion> animation;
    private float exitTime;
    boolean exiting;
    private Runnable onFinished;
    public boolean paused;
    public BoardCell cell;
    private Image goLabel;
    private float goLabelTime;
    private int stage;
    private Image readyLabel;

    public CountdownBanner(LevelScreen screen) {
        this.screen = screen;
        Assets assets = screen.game.assets;

        stageBackground = new Image(RevealSkins.COUNTDOWN_BG);
        // The group is 72% of the background's height; the origin at its centre is where the go
        // label sits and where the scale pivots.
        setSize(stageBackground.getWidth(), stageBackground.getHeight() * 0.72f);
        setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
        addActor(stageBackground);

        LabelStyle style = new LabelStyle(assets.get(Assets.FONT, BitmapFont.class), Color.WHITE);
        countLabel = new Label("", style);
        countLabel.setOrigin(Align.bottomLeft);
        countLabel.setAlignment(Align.bottomLeft);
        addActor(countLabel);

        // Touch is disabled so taps reach the cell underneath.
        setTouchable(Touchable.disabled);
        // About 30 frames a second, played once; draw plays it during the exit.
        animation = new Animation<>(0.033333f, RevealSkins.COUNTDOWN_FRAMES, PlayMode.NORMAL);
    }

    private void refreshStage() {
        if (stage == 1) {
            showReadyLabel();
            pulseCount();
        }
    }

    private void showReadyLabel() {
        if (readyLabel == null) {
            readyLabel = new Image(RevealSkins.READY_LABEL);
            readyLabel.setX(stageBackground.getWidth() * stageBackground.getScaleX() * 0.7f);
            readyLabel.setY(stageBackground.getHeight() * stageBackground.getScaleY() - readyLabel.getHeight() * 0.5f);
            addActor(readyLabel);
        } else readyLabel.setVisible(true);
    }

    /**
     * Cycles the digits to yellow and back to white, one second each, for as long as the action
     * stays on the label.
     */
    public void pulseCount() {
        ColorAction toYellow = Actions.color(Color.YELLOW, 1f);
        ColorAction toWhite = Actions.color(Color.WHITE, 1f);
        countLabel.addAction(Actions.forever(new SequenceAction(toYellow, toWhite)));
    }

    private void showGoLabel() {
        if (goLabel == null) {
            goLabel = new Image(RevealSkins.GO_LABEL);
            goLabel.setOrigin(Align.center);
            addActor(goLabel);
        }
        goLabel.setX(getOriginX() - goLabel.getWidth() * 0.5f);
        goLabel.setY(getOriginY() - goLabel.getHeight() * 0.5f);
        // The last showing faded it out.
        goLabel.getColor().a = 1f;
        goLabel.setVisible(true);
    }

    /**
     * At stage 0 the bounce and the colour pulse stop, and the banner returns to its start scale.
     */
    private void resetStart() {
        if (stage == 0) {
            clearActions();
            countLabel.clearActions();
            countLabel.setColor(Color.WHITE);
            setScale(startScale);
        }
    }

    public void beginExit(Runnable onFinished) {
        this.onFinished = onFinished;
        stageBackground.setVisible(false);
        countLabel.setVisible(false);
        if (readyLabel != null) readyLabel.setVisible(false);
        exitTime = 0f;
        exiting = true;
    }

    public int getCountdownStage() {
        return stage;
    }

    /**
     * The steps run in this order: text, saved value, go label, stage rules. resetStart comes last
     * so that a 0 stops whatever is running.
     */
    public void setCountdown(int count) {
        stage = count;
        updateCountText(count);
        Prefs.saveCountdown(count);
        showGoLabel();
        refreshStage();
        resetStart();
    }

    /**
     * Centres the digits horizontally and puts their bottom at 25% of the banner height; with
     * width 100 and text 30 wide, x is 35.
     */
    public void updateCountText(int count) {
        countLabel.setText(count);
        GlyphLayout layout = Pools.obtain(GlyphLayout.class);
        layout.setText(countLabel.getStyle().font, Integer.toString(count));
        countLabel.setX((getWidth() - layout.width) * 0.5f);
        countLabel.setY(getHeight() * 0.25f);
        Pools.free(layout);
    }

    /**
     * Unlike setCountdown, this does not replay the go label. It resets scale and colour, adds the
     * bounce for stages above 0, and hides the ready label from stage 2 on.
     */
    public void restoreStage(int stage) {
        this.stage = stage;
        updateCountText(stage);
        setScale(startScale);
        countLabel.clearActions();
        countLabel.setColor(Color.WHITE);
        Prefs.saveCountdown(stage);
        refreshStage();
        resetStart();

        if (stage > 0)
            playBounce();
        if (stage > 1 && readyLabel != null)
            readyLabel.setVisible(false);
    }

    /**
     * Shrinks to nothing over 0.3 s, then runs screen.removeBombRunnable.
     */
    public void playExitAnimation() {
        clearActions();
        if (readyLabel != null) readyLabel.setVisible(false);
        ScaleToAction action = Actions.scaleTo(0, 0, 0.3f, Interpolation.pow2In);
        RunnableAction actionRun = Actions.run(screen.removeBombRunnable);
        addAction(new SequenceAction(action, actionRun));
    }

    public void setEndScale(float scale) {
        endScale = scale;
    }

    public void setStartScale(float scale) {
        startScale = scale;
    }

    /**
     * Swaps the x and y scales between start and end every 1.3 s with a bounce, giving a repeated
     * squash and stretch.
     */
    public void playBounce() {
        Interpolation interp = Interpolation.bounceOut;
        addAction(Actions.forever(Actions.sequence(Actions.scaleTo(endScale, startScale, 1.3f, interp), Actions.scaleTo(startScale, endScale, 1.3f, interp))));
    }
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		// the go label grows for one second and fades out in its second half
		if (goLabel != null && goLabel.isVisible()) {
			goLabelTime += Gdx.graphics.getDeltaTime();
			// Dividing by the banner's scale makes the on-screen scale goLabelTime * 4, whatever the
			// banner's own scale: 1 at 0.25 s, 4 at 1 s.
			goLabel.setScale(1f / getScaleX() * (goLabelTime * 4), (goLabelTime * 4) * (1f / getScaleY()));
			if (goLabelTime > 0.499f) goLabel.getColor().a = MathUtils.map(goLabelTime, 0.5f, 1f, 1f, 0f);
			// At 1 s the label is hidden and the timer reset, so the next setCountdown replays it
			// from the start.
			if (goLabelTime >= 1f) {
				goLabel.setVisible(false);
				goLabelTime = 0f;
			}
		}

		if (exiting) {
			exitTime += Gdx.graphics.getDeltaTime();
			TextureRegion keyFrame = animation.getKeyFrame(exitTime, false);
			// The frame is drawn at three times its size, centred on the banner's scaled width and
			// on half its scaled height.
			float x = getX() - (keyFrame.getRegionWidth() * 3f) * 0.5f + getWidth() * getScaleX() * 0.5f;
			float y = getY() - (keyFrame.getRegionHeight() * 3f) * 0.5f;
			batch.draw(keyFrame, x, getHeight() * getScaleY() * 0.5f + y, keyFrame.getRegionWidth() * 3f, keyFrame.getRegionHeight() * 3f);
			if (animation.isAnimationFinished(exitTime)) {
				// exiting is cleared before the callback so the callback runs once; beginExit must
				// have supplied a non-null callback.
				exiting = false;
				onFinished.run();
			}
		}
	}

    // The names the level screen uses.

    public void setTurns(int turns) {
        restoreStage(turns);
    }

    public void showTurns(int turns) {
        // Updates only the digits, without saving the value or changing the decorations.
        updateCountText(turns);
    }

    public void defuse() {
        playExitAnimation();
    }

    public void explode(Runnable onFinished) {
        // Starts the frame-animation exit, unlike defuse, which shrinks the banner away.
        beginExit(onFinished);
    }
}
