package actions;

import app.effects.LetterTile;
import app.effects.WordWheel;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;

public class OrbitAction extends FloatAction {
    public static float orbitSpan;
    private LetterTile target;
    private float centerX;
    private float centerY;
    private float radius;
    private float startRadius;

    @Override
    protected void update(float percent) {
        float startAngle = this.target.angle;
        // 6.283184 is 2π, so the angle goes from the tile's angle to one full turn less as percent goes
        // from 0 to 1.
        float angle = MathUtils.lerp(startAngle, startAngle - 6.283184f, percent);
        // The radius shrinks linearly to zero, for example to half the start radius at percent=0.5.
        this.radius = this.startRadius * (1.0f - percent);
        float offsetX = MathUtils.cos(angle) * this.radius;
        float offsetY = MathUtils.sin(angle) * this.radius;
        this.target.setX((this.centerX + offsetX) - this.target.getOriginX());
        this.target.setY((this.centerY + offsetY) - this.target.getOriginY());
        // The tile turns -360 degrees in total over the action.
        this.target.setRotation(-360.0f * percent);
    }

    public void init(LetterTile letterTile, WordWheel wordWheel) {
        this.target = letterTile;
        this.centerX = wordWheel.getOriginX();
        this.centerY = wordWheel.getOriginY();
        float startOffset = wordWheel.computeStartOffset();
        this.radius = startOffset;
        this.startRadius = startOffset;
    }
}
