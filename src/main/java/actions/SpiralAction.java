package actions;

import app.effects.LetterTile;
import app.effects.WordWheel;
import g2.f_2;

public class SpiralAction extends k2.e_2 {
    private LetterTile target;
    private float centerX;
    private float centerY;
    private float radius;
    private float startRadius;

    @Override
    protected void m(float f) {
        // Progress is clamped to 1, so radius and rotation stop at their final values.
        if (f > 1.0f) {
            f = 1.0f;
        }
        float f2 = this.target.angle;
        // The sweep width comes from the static OrbitAction.orbitSpan and is read on every step.
        float h = f_2.h(f2, f2 - OrbitAction.orbitSpan, f);
        // The radius grows from zero to startRadius, the reverse of OrbitAction.
        this.radius = this.startRadius * f;
        float c = f_2.c(h) * this.radius;
        float q = f_2.q(h) * this.radius;
        this.target.e1((this.centerX + c) - this.target.g0());
        this.target.f1((this.centerY + q) - this.target.h0());
        this.target.U0(-380.0f * f);
    }

    public void init(LetterTile letterTile, WordWheel wordWheel) {
        this.target = letterTile;
        this.centerX = wordWheel.o0() * 0.5f;
        this.centerY = wordWheel.e0() * 0.5f;
        this.startRadius = wordWheel.computeStartOffset();
        this.radius = 0.0f;
    }

    /** The name the wheel tile uses for init. */
    public void attach(LetterTile letterTile, WordWheel wordWheel) {
        init(letterTile, wordWheel);
    }
}
