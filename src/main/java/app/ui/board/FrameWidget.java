/*
 * A looping hint animation at 0.07 s per frame. It plays through once, then shows its first frame
 * for five seconds before replaying. draw picks the frame from the elapsed time and draws it
 * centred in the widget's bounds, using the widget's scale and rotation.
 */
package app.ui.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import assets.RevealSkins;

public class FrameWidget extends Actor {

    private final Animation<TextureRegion> frames;
    private float elapsed;
    private float holdTime;

    public FrameWidget() {
        frames = new Animation<>(0.07f, RevealSkins.FRAMES);
        setSize(RevealSkins.FRAMES.get(0).getRegionWidth(),
                RevealSkins.FRAMES.get(0).getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The batch colour is forced to opaque white, so the frames ignore any tint and the
        // parent's alpha.
        batch.setColor(1f, 1f, 1f, 1f);
        TextureRegion frame;
        // after a finished run, hold the first frame for five seconds before replaying
        if (frames.isAnimationFinished(elapsed)) {
            frame = frames.getKeyFrame(0f);
            holdTime += Gdx.graphics.getDeltaTime();
            if (holdTime >= 5f) {
                // Resetting both timers restarts the run from the first frame.
                holdTime = 0f;
                elapsed = 0f;
            }
        } else {
            frame = frames.getKeyFrame(elapsed);
        }
        elapsed += Gdx.graphics.getDeltaTime();
        if (frame != null) {
            float dx = getX() + (getWidth() - frame.getRegionWidth()) * getScaleX() * 0.5f;
            float dy = getY() + (getHeight() - frame.getRegionHeight()) * getScaleY() * 0.5f;
            batch.draw(frame, dx, dy, getOriginX(), getOriginY(), frame.getRegionWidth(), frame.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }
}
