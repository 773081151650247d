package app.ui.board;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import j2.Group;

import g2.k_2;

import k2.c_2;
import k2.n_2;

import n2.y_2;
import n2.z_2;

import anim.CurveAction;
import anim.Interpolation;
import app.assets.Assets;
import game.puzzle2.GameState;
import pools.ObjectPools;
import assets.RevealSkins;
import util.MathUtils;

/**
 * Pooled panel that animates to a board cell on success or along a curve on failure. Both paths
 * end by returning this panel to ObjectPools.cluePanels, so it must not be touched after its
 * sequence finishes.
 */
@SuppressWarnings({"SameParameterValue", "WeakerAccess", "UnusedReturnValue"})
public class CluePanel extends Group implements y_2.a_2 {


    private final l2.d_2
         titleLabel = new l2.d_2(RevealSkins.tileBackground);

    public l2.g_2         clueLabel;

    private       GameState session;

    public        BoardCell board;

    private Runnable onFinish;

    // Runs as the last step of showResult's sequence and reads the onFinish stored by the latest
    // showResult call.
    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            F0();
            board.revealLetter();
            board.refreshStyle();
            session.applyBoosters(board);
            board.setOnRevealed(onFinish);
            // The panel goes back to the pool last, because after this it may be handed out and
            // reconfigured.
            ObjectPools.cluePanels.b(CluePanel.this);
        }
    };

    private c_2 delayAction;
    private k2.g_2 moveAction;
    private k2.l_2 runAction;
    private n_2 sequence;
    // Read by the reused move and zoom actions, so each call's scales reach them.
    private float startScale, endScale;

    public CluePanel() {
        j1(titleLabel);
        {
            l2.g_2.a_2 style = new l2.g_2.a_2(BoardCell.normalFont);
            clueLabel = new l2.g_2("", style);
            j1(clueLabel);
        }
    }

    private boolean autoAdvance;

    // Each action is created once and reset on later calls, so a reused panel allocates nothing.
    // The steps run in order: delay, move, then showRunnable.
    public void showResult(GameState session, float delay, float offset, Runnable onFinish) {
        this.session = session;
        this.onFinish = onFinish;
        if (delayAction == null) delayAction = new c_2();
        else delayAction.i();
        delayAction.l(delay);

        startScale = k0();
        endScale = board.e0()*BoardCell.fontScaleRatio / e0();

        if (moveAction == null) moveAction = new k2.g_2() {
            @Override
            protected void m(float p) {
                super.m(p);
                // Progress 0..1 maps linearly onto startScale..endScale. For example, p = 0.5 with
                // scales 1 and 3 gives 2.
                float scale = MathUtils.map(p, 0f, 1f, startScale, endScale);
                CluePanel.this.V0(scale);
            }
        };
        else moveAction.i();
        k_2 position = board.getPosition();
        // The target is the board cell position shifted by offset on both axes.
        moveAction.n(position.x += offset, position.y += offset);
        moveAction.k(0.25f);
        moveAction.l(Interpolation.easeInOutCubic);

        if (runAction == null) runAction = new k2.l_2();
        else runAction.i();
        runAction.j(showRunnable);

        if (sequence == null) sequence = new n_2();
        else sequence.i();
        sequence.h(delayAction);
        sequence.h(moveAction);
        sequence.h(runAction);
        Q(sequence);
    }

    // Same delay, animate, run layout as showResult, but it moves along a cubic curve and ends
    // with failRunnable.
    public void showFail(GameState session, float delay, com.badlogic.gdx.math.Vector2 start, float endX, float endY, float endScale, boolean autoAdvance) {
        this.session = session;
        this.autoAdvance = autoAdvance;
        this.endScale = endScale;
        float s = session.screen.bonusButton.o0() * 0.5f;
        Z0(s, s);
        if (delayAction == null) delayAction = new c_2();
        else delayAction.i();
        delayAction.l(delay);

        if (zoomAction == null) zoomAction = new CurveAction() {
            @Override
            protected void m(float p) {
                super.m(p);
                // Scale goes from 1 at the start to endScale at the end of the curve.
                CluePanel.this.V0(MathUtils.map(p, 0f, 1f, 1f, CluePanel.this.endScale));
            }
        };
        else zoomAction.i();
        zoomAction.setStartPoint(start.x, start.y);
        // The first control point is halfway along x and 1.5 times start y. The second sits at end
        // x and 1.5 times end y. For start (100,200) and end (300,400), the controls are (200,300)
        // and (300,600).
        zoomAction.setControlPoint1(start.x + (endX - start.x) * 0.5f, start.y * 1.5f);
        zoomAction.setControlPoint2(endX, endY * 1.5f);
        zoomAction.setEndPoint(endX, endY);
        zoomAction.k(0.3f);
        zoomAction.l(Interpolation.easeInOutCubic);

        if (runAction == null) runAction = new k2.l_2();
        else runAction.i();
        runAction.j(failRunnable);

        if (sequence == null) sequence = new n_2();
        else sequence.i();
        sequence.h(delayAction);
        sequence.h(zoomAction);
        sequence.h(runAction);
        Q(sequence);
    }

    private CurveAction zoomAction;

    // The pool return happens before the optional advance. autoAdvance is the value from the
    // latest showFail call.
    private final Runnable failRunnable = new Runnable() {
        @Override
        public void run() {

            F0();
            ObjectPools.cluePanels.b(CluePanel.this);

            if (autoAdvance) session.screen.bonusButton.pulse(session.createBackAction());
        }
    };
    public void setText(CharSequence text, v1.b_2 revealColor, float size, Assets assets) {
        clueLabel.v1(text);
        titleLabel.M(revealColor);
        // Read before the font scale changes below, so the final scale uses the earlier value.
        float labelHeight = clueLabel.m();
        // With no board, the panel's size falls back to the label's own value.
        if (board != null) {
            GlyphLayout layout= (GlyphLayout) z_2.e(GlyphLayout.class);
            layout.setText((BitmapFont) assets.get(Assets.ATLAS, BitmapFont.class), text);
            clueLabel.s1(board.e0()*BoardCell.fontScaleRatio * 0.55f/layout.height);
        }
        float wh = board != null ? board.o0()*BoardCell.fontScaleRatio :clueLabel.m();
        Z0(wh, wh);
        titleLabel.Z0(o0(), e0());
        titleLabel.O0(1);
        clueLabel.e1((o0() - clueLabel.x()) *0.5f);
        clueLabel.f1(clueLabel.m() * 0.5f);
        // The whole panel scales to reach the requested size. For example, size 60 with
        // labelHeight 30 gives scale 2.
        V0(size / labelHeight);
    }



    // Drops the board link and restores scale 1, so a pooled panel starts unsized and unattached.
    @Override
    public void i() {
        board = null;
        V0(1f);
    }
}
