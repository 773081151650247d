package actions;

import g2.f_2;

public class PathRotationAction extends BezierMotionAction {
    private boolean first = true;
    private float lastX;
    private float lastY;

    @Override
    protected void m(float f) {
        // On the first step, the previous position is seeded from the actor itself, before the
        // move, so the first heading starts from where it already stands.
        if (this.first) {
            this.lastX = this.c.p0();
            this.lastY = this.c.r0();
            this.first = false;
        }
        super.m(f);
        // 57.295776 is 180/π, the radians-to-degrees factor.
        this.c.U0(f_2.a(this.y - this.lastY, this.x - this.lastX) * 57.295776f);
        this.lastX = this.x;
        this.lastY = this.y;
    }

    // A reused action seeds its first heading again.
    @Override
    public void reset() {
        super.reset();
        this.first = true;
    }
}
