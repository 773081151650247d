/*
 * Replaces the drawing of a SpriteBatch with recording, so a test can check what an actor drew:
 * region draws with a transform are listed with their rotation, and vertex-array draws are only
 * counted. Constructing it still needs Headless.start(), because SpriteBatch builds its mesh and
 * shader through GL.
 */
package support;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** A batch that records what it is asked to draw instead of drawing it. */
public class RecordingBatch extends SpriteBatch {
    /** Regions drawn with position, size, scale and rotation, in order. */
    public final List<TextureRegion> regions = new ArrayList<>();
    /** Rotation of each of those draws. */
    public final List<Float> rotations = new ArrayList<>();
    /** Number of sprites drawn (as vertices). */
    public int sprites;

    @Override
    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation) {
        regions.add(region);
        rotations.add(rotation);
    }

    @Override
    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation, boolean clockwise) {
        // Forwarded so that both overloads land in the same lists; the clockwise flag is not
        // recorded.
        draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }

    @Override
    public void draw(Texture texture, float[] vertices, int offset, int count) {
        // Vertex draws, such as Sprite.draw, are counted but not added to regions.
        sprites++;
    }
}
