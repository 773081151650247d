/*
 * A pooled letter tile that flies from its current place onto a board cell or toward the bonus
 * button. setText sizes the tile and its label for its cell. showResult then queues a delay, a
 * 0.25 second move to the cell with a scale change, and a runnable that reveals the cell's letter
 * and returns the panel to ObjectPools.cluePanels. showFail instead follows a curve to a given
 * point and, when asked, pulses the bonus button. Action objects are created on first use and
 * reset on later uses, so a panel can be shown again after it leaves the pool.
 */
package app.ui.board;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;


import anim.CurveAction;
import anim.Interpolation;
import app.assets.Assets;
import game.puzzle2.GameState;
import pools.ObjectPools;
import assets.RevealSkins;
import util.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

@SuppressWarnings({"SameParameterValue", "WeakerAccess", "UnusedReturnValue"})
public class CluePanel extends Group implements Pool.Poolable {


    private final Image
         background = new Image(RevealSkins.tileBackground);

    public Label         clueLabel;

    private       GameState session;

    public BoardCell cell;

    private Runnable onFinish;

    // Runs once the move ends: the panel leaves the stage, the cell shows and restyles its letter,
    // the session applies boosters, and onFinish is handed to the cell before the panel goes back
    // to its pool.
    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            remove();
            cell.revealLetter();
            cell.refreshStyle();
            session.applyBoosters(cell);
            cell.setOnRevealed(onFinish);
            ObjectPools.cluePanels.free(CluePanel.this);
        }
    };

    private DelayAction delayAction;
    private MoveToAction moveAction;
    private RunnableAction runAction;
    private SequenceAction sequence;
    // Read by the reused move and zoom actions, so each call's scales reach them.
    private float startScale, endScale;

    public CluePanel() {
        addActor(background);
        {
            Label.LabelStyle style = new Label.LabelStyle(BoardCell.normalStyle);
            clueLabel = new Label("", style);
            addActor(clueLabel);
        }
    }

    private boolean autoAdvance;

    // cell must be set before this call, since the target position and scale come from it. The
    // target scale makes the panel height equal the cell height times fontScaleRatio: a cell of
    // height 100, a ratio of 0.8 and a panel height of 40 give 100*0.8/40 = 2.
    public void showResult(GameState session, float delay, float offset, Runnable onFinish) {
        this.session = session;
        this.onFinish = onFinish;
        if (delayAction == null) delayAction = new DelayAction();
        else delayAction.reset();
        delayAction.setDuration(delay);

        startScale = getScaleX();
        endScale = cell.getHeight()*BoardCell.fontScaleRatio / getHeight();

        if (moveAction == null) moveAction = new MoveToAction() {
            @Override
            protected void update(float percent) {
                super.update(percent);
                // Progress 0..1 maps linearly onto startScale..endScale. For example, percent = 0.5 with
                // scales 1 and 3 gives 2.
                float scale = MathUtils.map(percent, 0f, 1f, startScale, endScale);
                CluePanel.this.setScale(scale);
            }
        };
        else moveAction.reset();
        Vector2 position = cell.getPosition();
        // The offset is added to both coordinates of the cell's position.
        moveAction.setPosition(position.x += offset, position.y += offset);
        moveAction.setDuration(0.25f);
        moveAction.setInterpolation(Interpolation.easeInOutCubic);

        if (runAction == null) runAction = new RunnableAction();
        else runAction.reset();
        runAction.setRunnable(showRunnable);

        if (sequence == null) sequence = new SequenceAction();
        else sequence.reset();
        // reset cleared the sequence, so the three steps go back in order: wait, move with
        // scaling, then reveal.
        sequence.addAction(delayAction);
        sequence.addAction(moveAction);
        sequence.addAction(runAction);
        addAction(sequence);
    }

    // Sizes the panel to half the bonus button width, then after the delay moves it along a cubic
    // curve to (endX, endY) over 0.3 seconds while scaling from 1 to endScale. The control points
    // sit halfway along x at 1.5 times the start y, and above the end at 1.5 times its y: from
    // (0,100) to (200,300) they are (100,150) and (200,450).
    public void showFail(GameState session, float delay, com.badlogic.gdx.math.Vector2 start, float endX, float endY, float endScale, boolean autoAdvance) {
        this.session = session;
        this.autoAdvance = autoAdvance;
        this.endScale = endScale;
        float size = session.screen.bonusButton.getWidth() * 0.5f;
        setSize(size, size);
        if (delayAction == null) delayAction = new DelayAction();
        else delayAction.reset();
        delayAction.setDuration(delay);

        if (zoomAction == null) zoomAction = new CurveAction() {
            @Override
            protected void update(float percent) {
                super.update(percent);
                CluePanel.this.setScale(MathUtils.map(percent, 0f, 1f, 1f, CluePanel.this.endScale));
            }
        };
        else zoomAction.reset();
        zoomAction.setStartPoint(start.x, start.y);
        zoomAction.setControlPoint1(start.x + (endX - start.x) * 0.5f, start.y * 1.5f);
        zoomAction.setControlPoint2(endX, endY * 1.5f);
        zoomAction.setEndPoint(endX, endY);
        zoomAction.setDuration(0.3f);
        zoomAction.setInterpolation(Interpolation.easeInOutCubic);

        if (runAction == null) runAction = new RunnableAction();
        else runAction.reset();
        runAction.setRunnable(failRunnable);

        if (sequence == null) sequence = new SequenceAction();
        else sequence.reset();
        sequence.addAction(delayAction);
        sequence.addAction(zoomAction);
        sequence.addAction(runAction);
        addAction(sequence);
    }

    private CurveAction zoomAction;

    private final Runnable failRunnable = new Runnable() {
        @Override
        public void run() {

            remove();
            ObjectPools.cluePanels.free(CluePanel.this);

            // After the panel is gone, autoAdvance makes the bonus button pulse with a prompt
            // action from the session.
            if (autoAdvance) session.screen.bonusButton.pulse(session.createPromptAction());
        }
    };
    // The font scale makes the text's glyph height in the cell font 55% of the cell height times
    // fontScaleRatio. The panel becomes a square of the cell width times that ratio, or of the
    // label height without a cell. The final scale divides by the label height measured before the
    // font change: size 30 over 60 gives 0.5.
    public void setText(CharSequence text, com.badlogic.gdx.graphics.Color revealColor, float size, Assets assets) {
        clueLabel.setText(text);
        background.setColor(revealColor);
        float labelHeight = clueLabel.getPrefHeight();
        if (cell != null) {
            GlyphLayout layout = Pools.obtain(GlyphLayout.class);
            layout.setText(assets.get(Assets.CELL_FONT, BitmapFont.class), text);
            clueLabel.setFontScale(cell.getHeight()*BoardCell.fontScaleRatio * 0.55f/layout.height);
        }
        float side = cell != null ? cell.getWidth() * BoardCell.fontScaleRatio : clueLabel.getPrefHeight();
        setSize(side, side);
        background.setSize(getWidth(), getHeight());
        background.setOrigin(Align.center);
        clueLabel.setX((getWidth() - clueLabel.getPrefWidth()) * 0.5f);
        clueLabel.setY(clueLabel.getPrefHeight() * 0.5f);
        setScale(size / labelHeight);
    }



    // Runs when the pool takes the panel back; the remaining fields are overwritten by the next
    // setText and show calls.
    @Override
    public void reset() {
        cell = null;
        setScale(1f);
    }
}
