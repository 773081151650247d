/*
 * Draws a LineActor into a headless SpriteBatch. It checks that a zero-length line renders
 * nothing, that a real line renders and leaves the batch's shader as it was, and how the tile
 * count sets the thickness.
 */
package lines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import org.junit.Test;
import support.Headless;

public class LineActorTest {

    @Test
    public void drawsOneSegmentWithItsShaderThenRestoresTheBatch() {
        Headless.start();
        SpriteBatch batch = new SpriteBatch();
        ShaderProgram previous = batch.getShader();
        // The line's shader is compiled from the batch's default shader sources, so it is a
        // separate program and the restore check below has meaning.
        LineActor line = new LineActor(new ShaderProgram(previous.getVertexShaderSource(), previous.getFragmentShaderSource()));
        line.setSize(720, 1280);
        line.tileCount = 4;
        line.startX = line.endX = 10;
        line.startY = line.endY = 10;

        batch.begin();
        line.draw(batch, 1f);
        batch.end();
        // A zero-length line draws nothing.
        assertEquals(0, batch.totalRenderCalls);

        line.endX = 110;
        batch.begin();
        line.draw(batch, 1f);
        batch.end();
        // totalRenderCalls counts from the batch's creation, so any value above 0 comes from this
        // second draw of a 100-pixel line.
        assertTrue(batch.totalRenderCalls > 0);
        assertSame(previous, batch.getShader());
        line.dispose();
    }

    @Test
    public void moreTilesMakeAThinnerLine() {
        // With a null shader only thickness is used, so no headless start is needed.
        LineActor line = new LineActor(null);
        line.setSize(720, 1280);
        line.tileCount = 4;
        assertEquals(28.8f, line.thickness(), 0.001f);
        line.tileCount = 8;
        // Doubling the tile count from 4 to 8 scales the thickness by 0.6, from 28.8 to 17.28 on a
        // 720-wide actor.
        assertEquals(17.28f, line.thickness(), 0.001f);
    }
}
