/*
 * Draws a rotated, stretched one-pixel white texture as a thick line, tinted with the actor's
 * colour and optionally drawn through a shader. The owner sets the four end coordinates and
 * tileCount before draw, and must call dispose when the actor is dropped to free the texture made
 * on first draw.
 */
package lines;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The line between two selected wheel tiles: a full-screen actor that draws one thick segment from
 * (startX, startY) to (endX, endY), screen pixels, through the line shader. Its colour is the
 * wheel's tile colour; the thickness shrinks as the word has more tiles.
 */
public class LineActor extends Actor implements Disposable {

    /**
     * Offsets from the actor's own position, since draw adds getX and getY.
     */
    public float startX, startY, endX, endY;
    /** Number of tiles on the wheel. */
    public int tileCount;

    private final ShaderProgram shader;
    private Texture pixel;

    public LineActor(ShaderProgram shader) {
        this.shader = shader;
    }

    /** Thickness in pixels: a 720 wide screen gives 28.8 for 4 tiles and 17.28 for 8. */
    public float thickness() {
        // Depends on the actor's width, so a zero width draws nothing; a tileCount of 0 counts as
        // 1, giving 57.6 on a 720-wide actor.
        return getWidth() * 0.24f / (Math.max(tileCount, 1) + 2);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float dx = endX - startX, dy = endY - startY;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        // A zero-length segment has no direction for atan2, so nothing is drawn and the texture is
        // not made yet.
        if (length == 0f) return;
        if (pixel == null) {
            Pixmap map = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            map.setColor(Color.WHITE);
            map.fill();
            pixel = new Texture(map);
            // The pixmap is only needed to upload the texture and is freed at once.
            map.dispose();
        }
        float thickness = thickness();
        ShaderProgram previous = batch.getShader();
        if (shader != null) batch.setShader(shader);
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // The quad starts at the start point and is turned about it towards the end point.
        batch.draw(pixel, getX() + startX, getY() + startY - thickness * 0.5f, 0f, thickness * 0.5f, length, thickness,
                1f, 1f, MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees, 0, 0, 1, 1, false, false);
        // The previous shader is restored and the batch colour reset to white, so later draws are
        // not tinted.
        if (shader != null) batch.setShader(previous);
        batch.setColor(Color.WHITE);
    }

    /** Frees the line's own texture; the shader belongs to the asset manager. */
    @Override
    public void dispose() {
        if (pixel != null) {
            pixel.dispose();
            // Nulling it makes a later draw create a new texture instead of using the freed one.
            pixel = null;
        }
    }
}
