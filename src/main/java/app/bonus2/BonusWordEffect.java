package app.bonus2;

import actions.PathRotationAction;

import app.effects.Token;
import app.game.BaseScreen;
import pools.ObjectPools;
import assets.RevealSkins;

import j2.Actor;

import game.puzzle.RevealTable;
import game.puzzle.RevealUtils;

import k2.c_2;
import k2.l_2;
import k2.m_2;
import k2.n_2;

import n1.g_2;

import n2.y_2;

import r1.b_2;

/**
 * Pooled effect that flies from its spawn point to the panel icon and then returns itself to
 * EffectPools.bonusWords, so setup must rebuild every action before each reuse.
 */
public class BonusWordEffect extends l2.d_2 implements y_2.a_2 {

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
            U();
            F0();
            i();
            // Runs after i() has cleared the trail, so the pooled instance comes back empty.
            ObjectPools.bonusWords.b(BonusWordEffect.this);

            if (! RevealUtils.enabled) {
                BaseScreen bs = resultPanel.game;
                ((b_2) bs.services.assets.m("sfx/bonus_word.mp3", b_2.class)).l(1.0f);
            }
        }
    };

    private c_2 zoomAction;

    private c_2 delayAction;

    private m_2 scaleAction;

    private n_2 sequenceAction;

    private PathRotationAction moveAction;

    private l_2 callbackAction;

    private n_2 moveSequence;

    private final n2.a_2 elapsedTokens = new n2.a_2();

    public BonusWordEffect() {
        super(RevealSkins.bonusWord);
        O0(1);
        V0(0.7f);
    }

    @Override
    public void Y(w1.b_2 batch, float parentAlpha) {
        super.Y(batch, parentAlpha);

        elapsed += g_2.b.d();

        com.badlogic.gdx.graphics.Color rc = K();
        batch.I(rc.r, rc.g, rc.b, rc.a * parentAlpha);

        // One sparkle is added per draw once the delay has passed, up to 10 tokens in total.
        if (elapsed > delay && elapsedTokens.c < 10) {
            Token token = new Token(RevealSkins.sparkle);
            token.A(RevealTable.sparkleTint);
            elapsedTokens.a(token);
        }

        // trail sprites jitter around the actor and fade out, then restart at full alpha
        for (int i = 0; i < elapsedTokens.c; i++) {
            Token component = (Token) elapsedTokens.get(i);

            com.badlogic.gdx.graphics.Color color = component.m();
            component.z(color.r, color.g, color.b, rc.a * 0.8f);

            float xPos = o0() * 0.5f - component.s() * 0.5f;
            float yPos = e0() * 0.5f - component.n() * 0.5f;
            xPos += g2.f_2.m(-o0() * 0.1f, o0() * 0.1f);
            yPos += g2.f_2.m(-e0() * 0.1f, e0() * 0.1f);

            // Multiplies j0() by π/180 (0.017453292) and offsets the token by half the size along
            // that angle from p0(), r0().
            xPos += p0() - g2.f_2.c(j0() * 0.017453292f) * o0() * 0.5f;
            yPos += r0() - g2.f_2.q(j0() * 0.017453292f) * e0() * 0.5f;

            // A token is placed only when p() is exactly 1, which is its first draw and each
            // restart; the <= 0 test below also absorbs float drift from the 0.1 steps.
            if (component.p() == 1) {
                component.C(xPos, yPos);
            }
            component.l(batch);
            component.E(component.p() - 0.1f);
            if (component.p() <= 0) {
                component.E(1);
            }
        }

        // Puts alpha back to 1 so later draws on the batch are not faded.
        batch.I(rc.r, rc.g, rc.b, 1);
    }

    @Override
    public void i() {
        // Resets per-use state so a pooled instance starts with no trail.
        V0(0.7f);

        elapsed = 0;
        elapsedTokens.clear();
    }

    public void setup(final ResultPanel resultPanel, float delay, boolean showScore, int score) {
        this.resultPanel = resultPanel;
        this.delay = delay;
        this.showScore = showScore;
        this.score = score;

        if (zoomAction == null) {
            zoomAction = new c_2();
        } else {
            zoomAction.i();
        }
        // The delay comes from spawnBonusWords, i * 0.1, so the effects leave one after another.
        zoomAction.l(delay);

        if (delayAction == null) {
            delayAction = new c_2();
        } else {
            delayAction.i();
        }
        // Derived from zoomAction plus 0.4, so the shrink lags the start of the flight.
        delayAction.l(zoomAction.k() + 0.4f);

        if (scaleAction == null) {
            scaleAction = new m_2();
        } else {
            scaleAction.i();
        }
        scaleAction.n(0.5f);
        scaleAction.k(0.1f);

        // shrink once the effect has started flying
        n_2 sequence = sequenceAction;
        if (sequence == null) {
            sequence = sequenceAction = new n_2();
        } else {
            sequence.i();
        }
        sequence.h(delayAction);
        sequence.h(scaleAction);
        // Both sequences are queued on this actor and run side by side.
        Q(sequence);

        Actor dest = resultPanel.icon;

        // curved flight from the current position to the panel icon
        PathRotationAction path = moveAction;
        if (path == null) {
            path = moveAction = new PathRotationAction();
        } else {
            path.i();
        }
        path.setStartPoint(p0(), r0());
        // Start (0, 0) to icon (100, 200) gives control points (50, 0) and (100, 100).
        path.setControlPoint1(p0() + (dest.p0() - p0()) * 0.5f, r0());
        path.setControlPoint2(dest.p0(), r0() + (dest.r0() - r0()) * 0.5f);
        path.setEndPoint(dest.p0(), dest.r0());
        path.k(0.3f);
        path.l(g2.e_2.h);

        if (callbackAction == null) {
            callbackAction = new l_2();
        }
        callbackAction.i();
        callbackAction.j(onFinish);

        if (moveSequence == null) {
            moveSequence = new n_2();
        }
        sequence = moveSequence;
        sequence.i();
        sequence.h(zoomAction);
        sequence.h(moveAction);
        sequence.h(callbackAction);
        Q(sequence);
    }

    /**
     * Same teardown as onFinish, but with no pulse and no sound; nothing happens when
     * i0() is null.
     */
    public void finish() {
        if (i0() != null) {
            U();
            F0();
            i();
            ObjectPools.bonusWords.b(this);
        }
    }
}
