package actions;

import com.badlogic.gdx.math.MathUtils;

public class PathRotationAction extends BezierMotionAction {
    private boolean first = true;
    private float lastX;
    private float lastY;

    @Override
    protected void update(float percent) {
        // On the first step, the previous position is seeded from the actor itself, before the
        // move, so the first heading starts from where it already stands.
        if (this.first) {
            this.lastX = this.target.getX();
            this.lastY = this.target.getY();
            this.first = false;
        }
        super.update(percent);
        // 57.295776 is 180/π, the radians-to-degrees factor.
        this.target.setRotation(MathUtils.atan2(this.y - this.lastY, this.x - this.lastX) * MathUtils.radiansToDegrees);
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
