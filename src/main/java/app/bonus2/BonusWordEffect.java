package app.bonus2;

import actions.PathRotationAction;

import app.effects.Token;
import app.game.BaseScreen;
import pools.ObjectPools;
import assets.RevealSkins;


import game.puzzle.RevealTable;
import game.puzzle.RevealUtils;

import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;


import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Pooled effect that flies from its spawn point to the panel icon and then returns itself to
 * ObjectPools.bonusWords, so setup must rebuild every action before each reuse.
 */
public class BonusWordEffect extends Image implements Pool.Poolable {

    private ResultPanel resultPanel;

    private float elapsed;

    private float delay;

    private boolean showScore;

    private int score;

    private final Runnable onFinish = new Runnable() {

        @Override
        public void run() {
            // Only the effect created with showScore hands the countdown to the pulse; the others
            // pulse with no callback.
            resultPanel.pulse(showScore ? resultPanel.makeCountdown(score) : null);

            // The shrink sequence outlasts the flight, so it is taken off before the effect goes
            // back to the pool.
            clearActions();
            remove();
            reset();
            // Runs after reset() has cleared the trail, so the pooled instance comes back empty.
            ObjectPools.bonusWords.free(BonusWordEffect.this);

            if (! RevealUtils.muted) {
                BaseScreen screen = resultPanel.game;
                screen.services.assets.get("sfx/bonus_word.mp3", Sound.class).play(1.0f);
            }
        }
    };

    private DelayAction startDelay;

    private DelayAction shrinkDelay;

    private ScaleToAction scaleAction;

    private SequenceAction shrinkSequence;

    private PathRotationAction moveAction;

    private RunnableAction callbackAction;

    private SequenceAction moveSequence;

    private final Array trail = new Array();

    public BonusWordEffect() {
        super(RevealSkins.bonusWord);
        setOrigin(Align.center);
        setScale(0.7f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        elapsed += Gdx.graphics.getDeltaTime();

        com.badlogic.gdx.graphics.Color actorColor = getColor();
        batch.setColor(actorColor.r, actorColor.g, actorColor.b, actorColor.a * parentAlpha);

        // One sparkle is added per draw once the delay has passed, up to 10 tokens in total.
        if (elapsed > delay && trail.size < 10) {
            Token token = new Token(RevealSkins.sparkle);
            token.setColor(RevealTable.sparkleTint);
            trail.add(token);
        }

        // trail sprites jitter around the actor and fade out, then restart at full alpha
        for (int i = 0; i < trail.size; i++) {
            Token token = (Token) trail.get(i);

            com.badlogic.gdx.graphics.Color color = token.getColor();
            token.setColor(color.r, color.g, color.b, actorColor.a * 0.8f);

            float xPos = getWidth() * 0.5f - token.getWidth() * 0.5f;
            float yPos = getHeight() * 0.5f - token.getHeight() * 0.5f;
            xPos += MathUtils.random(-getWidth() * 0.1f, getWidth() * 0.1f);
            yPos += MathUtils.random(-getHeight() * 0.1f, getHeight() * 0.1f);

            // Multiplies getRotation() by π/180 (MathUtils.degreesToRadians) and offsets the token by
            // half the size along that angle from getX(), getY().
            xPos += getX() - MathUtils.cos(getRotation() * MathUtils.degreesToRadians) * getWidth() * 0.5f;
            yPos += getY() - MathUtils.sin(getRotation() * MathUtils.degreesToRadians) * getHeight() * 0.5f;

            // A token is placed only when getScaleX() is exactly 1, which is its first draw and each
            // restart; the <= 0 test below also absorbs float drift from the 0.1 steps.
            if (token.getScaleX() == 1) {
                token.setPosition(xPos, yPos);
            }
            token.draw(batch);
            token.setScale(token.getScaleX() - 0.1f);
            if (token.getScaleX() <= 0) {
                token.setScale(1);
            }
        }

        // Puts alpha back to 1 so later draws on the batch are not faded.
        batch.setColor(actorColor.r, actorColor.g, actorColor.b, 1);
    }

    @Override
    public void reset() {
        // Resets per-use state so a pooled instance starts with no trail.
        setScale(0.7f);

        elapsed = 0;
        trail.clear();
    }

    public void setup(final ResultPanel resultPanel, float delay, boolean showScore, int score) {
        this.resultPanel = resultPanel;
        this.delay = delay;
        this.showScore = showScore;
        this.score = score;

        if (startDelay == null) {
            startDelay = new DelayAction();
        } else {
            startDelay.reset();
        }
        // The delay comes from spawnBonusWords, i * 0.1, so the effects leave one after another.
        startDelay.setDuration(delay);

        if (shrinkDelay == null) {
            shrinkDelay = new DelayAction();
        } else {
            shrinkDelay.reset();
        }
        // Derived from startDelay plus 0.4, so the shrink lags the start of the flight.
        shrinkDelay.setDuration(startDelay.getDuration() + 0.4f);

        if (scaleAction == null) {
            scaleAction = new ScaleToAction();
        } else {
            scaleAction.reset();
        }
        scaleAction.setScale(0.5f);
        scaleAction.setDuration(0.1f);

        // shrink once the effect has started flying
        SequenceAction sequence = shrinkSequence;
        if (sequence == null) {
            sequence = shrinkSequence = new SequenceAction();
        } else {
            sequence.reset();
        }
        sequence.addAction(shrinkDelay);
        sequence.addAction(scaleAction);
        // Both sequences are queued on this actor and run side by side.
        addAction(sequence);

        Image dest = resultPanel.icon;

        // curved flight from the current position to the panel icon
        PathRotationAction path = moveAction;
        if (path == null) {
            path = moveAction = new PathRotationAction();
        } else {
            path.reset();
        }
        path.setStartPoint(getX(), getY());
        // Start (0, 0) to icon (100, 200) gives control points (50, 0) and (100, 100).
        path.setControlPoint1(getX() + (dest.getX() - getX()) * 0.5f, getY());
        path.setControlPoint2(dest.getX(), getY() + (dest.getY() - getY()) * 0.5f);
        path.setEndPoint(dest.getX(), dest.getY());
        path.setDuration(0.3f);
        path.setInterpolation(Interpolation.slowFast);

        if (callbackAction == null) {
            callbackAction = new RunnableAction();
        }
        callbackAction.reset();
        callbackAction.setRunnable(onFinish);

        if (moveSequence == null) {
            moveSequence = new SequenceAction();
        }
        sequence = moveSequence;
        sequence.reset();
        sequence.addAction(startDelay);
        sequence.addAction(moveAction);
        sequence.addAction(callbackAction);
        addAction(sequence);
    }

    /**
     * Same teardown as onFinish, but with no pulse and no sound; nothing happens when
     * getParent() is null.
     */
    public void finish() {
        if (getParent() != null) {
            clearActions();
            remove();
            reset();
            ObjectPools.bonusWords.free(this);
        }
    }
}
