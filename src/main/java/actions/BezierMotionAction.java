package actions;

import k2.p_2;

public class BezierMotionAction extends p_2 {
    private float control1X;
    private float control1Y;
    private float control2X;
    private float control2Y;
    private float endX;
    private float endY;
    protected float x;
    protected float y;
    private float startX;
    private float startY;


    @Override
    protected void m(float f) {
        // The endpoints are assigned exactly, so progress 0 and 1 land on the start and end points
        // without rounding error.
        if (f == 0.0f) {
            this.x = this.startX;
            this.y = this.startY;
        } else if (f == 1.0f) {
            this.x = this.endX;
            this.y = this.endY;
        } else {
            // Cubic Bézier weights: (1-t)³, 3(1-t)²t, 3(1-t)t² and t³. At t=0.5 they are 0.125,
            // 0.375, 0.375 and 0.125, which sum to 1.
            float c = 1.0f - f;
            float f2 = f * f;
            float f3 = c * c;
            float a = f3 * c;
            float a2 = f2 * f;
            float a3 = this.startX * a;
            float f4 = 3.0f * f3;
            float f5 = f4 * f;
            this.x = a3 + (this.control1X * f5);
            float f6 = c * 3.0f * f2;
            this.x += this.control2X * f6;
            this.x += this.endX * a2;
            this.y = a * this.startY;
            this.y += f5 * this.control1Y;
            this.y += f6 * this.control2Y;
            this.y += this.endY * a2;
        }
        this.c.T0(this.x, this.y, 12);
    }

    public void setEndPoint(float f, float f2) {
        this.endX = f;
        this.endY = f2;
    }

    public void setControlPoint1(float f, float f2) {
        this.control1X = f;
        this.control1Y = f2;
    }

    public void setControlPoint2(float f, float f2) {
        this.control2X = f;
        this.control2Y = f2;
    }

    public void setStartPoint(float f, float f2) {
        this.startX = f;
        this.startY = f2;
    }

    // The names the callers use (anim.CurveAction / CurveMoveAction / HintFlightAction).
    public void setStart(float x, float y) {
        setStartPoint(x, y);
    }

    public void setControl1(float x, float y) {
        setControlPoint1(x, y);
    }

    public void setFirstControl(float x, float y) {
        setControlPoint1(x, y);
    }

    public void setControl2(float x, float y) {
        setControlPoint2(x, y);
    }

    public void setSecondControl(float x, float y) {
        setControlPoint2(x, y);
    }

    public void setEnd(float x, float y) {
        setEndPoint(x, y);
    }
}
