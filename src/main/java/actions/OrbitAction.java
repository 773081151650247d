package actions;

import app.effects.LetterTile;
import app.effects.WordWheel;
import g2.f_2;

public class OrbitAction extends k2.e_2 {
    public static float orbitSpan;
    private LetterTile target;
    private float centerX;
    private float centerY;
    private float radius;
    private float startRadius;

    @Override
    protected void m(float f) {
        float f2 = this.target.angle;
        // 6.283184 is 2π, so the angle goes from the tile's angle to one full turn less as f goes
        // from 0 to 1.
        float h = f_2.h(f2, f2 - 6.283184f, f);
        // The radius shrinks linearly to zero, for example to half the start radius at f=0.5.
        this.radius = this.startRadius * (1.0f - f);
        float c = f_2.c(h) * this.radius;
        float q = f_2.q(h) * this.radius;
        this.target.e1((this.centerX + c) - this.target.g0());
        this.target.f1((this.centerY + q) - this.target.h0());
        // The tile turns -360 degrees in total over the action.
        this.target.U0(-360.0f * f);
    }

    public void init(LetterTile letterTile, WordWheel wordWheel) {
        this.target = letterTile;
        this.centerX = wordWheel.g0();
        this.centerY = wordWheel.h0();
        float computeStartOffset = wordWheel.computeStartOffset();
        this.radius = computeStartOffset;
        this.startRadius = computeStartOffset;
    }

    /** The name the wheel tile uses for init. */
    public void attach(LetterTile letterTile, WordWheel wordWheel) {
        init(letterTile, wordWheel);
    }
}
