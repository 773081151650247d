/*
 * Moves the target actor along a cubic Bezier curve over the action's duration. The start, end and
 * two control points come from the setters and stay at 0 until set, so all four should be set
 * before the action runs. Each update computes the curve point for the given percent, stores it in
 * x and y, and puts the actor's bottom-left corner there.
 */
package actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

public class BezierMotionAction extends TemporalAction {
    private float control1X;
    private float control1Y;
    private float control2X;
    private float control2Y;
    private float endX;
    private float endY;
    /**
     * The last computed curve point, left readable so a subclass can use it after calling update.
     */
    protected float x;
    protected float y;
    private float startX;
    private float startY;


    @Override
    protected void update(float percent) {
        // At exactly 0 or 1 the formula is skipped, so the actor lands precisely on the start or
        // end point.
        if (percent == 0.0f) {
            this.x = this.startX;
            this.y = this.startY;
        } else if (percent == 1.0f) {
            this.x = this.endX;
            this.y = this.endY;
        } else {
            // These are the Bernstein weights (1-t)³, 3(1-t)²t, 3(1-t)t² and t³, which sum to 1.
            // At percent 0.5 they are 0.125, 0.375, 0.375 and 0.125.
            float rest = 1.0f - percent;
            float percentSquared = percent * percent;
            float restSquared = rest * rest;
            float startWeight = restSquared * rest;
            float endWeight = percentSquared * percent;
            float startPartX = this.startX * startWeight;
            float threeRestSquared = 3.0f * restSquared;
            float control1Weight = threeRestSquared * percent;
            this.x = startPartX + (this.control1X * control1Weight);
            float control2Weight = rest * 3.0f * percentSquared;
            this.x += this.control2X * control2Weight;
            this.x += this.endX * endWeight;
            this.y = startWeight * this.startY;
            this.y += control1Weight * this.control1Y;
            this.y += control2Weight * this.control2Y;
            this.y += this.endY * endWeight;
        }
        this.target.setPosition(this.x, this.y, Align.bottomLeft);
    }

    public void setEndPoint(float x, float y) {
        this.endX = x;
        this.endY = y;
    }

    public void setControlPoint1(float x, float y) {
        this.control1X = x;
        this.control1Y = y;
    }

    public void setControlPoint2(float x, float y) {
        this.control2X = x;
        this.control2Y = y;
    }

    public void setStartPoint(float x, float y) {
        this.startX = x;
        this.startY = y;
    }
}
