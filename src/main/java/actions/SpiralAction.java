/*
 * Moves a letter tile outward from the wheel's center on a spiral. The radius grows linearly from
 * 0 to the wheel's start offset while the angle sweeps back from the tile's angle by
 * OrbitAction.orbitSpan radians. init must run first so that the target and center are set.
 */
package actions;

import app.effects.LetterTile;
import app.effects.WordWheel;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;

public class SpiralAction extends FloatAction {
    private LetterTile target;
    private float centerX;
    private float centerY;
    private float radius;
    private float startRadius;

    @Override
    protected void update(float percent) {
        // Clamped so the radius never passes startRadius.
        if (percent > 1.0f) {
            percent = 1.0f;
        }
        float startAngle = this.target.angle;
        float angle = MathUtils.lerp(startAngle, startAngle - OrbitAction.orbitSpan, percent);
        this.radius = this.startRadius * percent;
        float offsetX = MathUtils.cos(angle) * this.radius;
        float offsetY = MathUtils.sin(angle) * this.radius;
        this.target.setX((this.centerX + offsetX) - this.target.getOriginX());
        this.target.setY((this.centerY + offsetY) - this.target.getOriginY());
        // The tile turns -380 degrees in all, a little over one full turn.
        this.target.setRotation(-380.0f * percent);
    }

    public void init(LetterTile letterTile, WordWheel wordWheel) {
        this.target = letterTile;
        this.centerX = wordWheel.getWidth() * 0.5f;
        this.centerY = wordWheel.getHeight() * 0.5f;
        this.startRadius = wordWheel.computeStartOffset();
        this.radius = 0.0f;
    }
}
