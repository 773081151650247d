/*
 * Loads the shipped atlases, then checks that every public field of RevealSkins is filled and that
 * RevealTable's default exists. It also checks the size and type of the frame list and the shape
 * of two nine-patches.
 */
package assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import game.puzzle.RevealTable;
import org.junit.Test;
import support.Skins;

public class RevealSkinsTest {

    @Test
    public void loadFindsEveryRegionPatchAndFrameListInTheShippedAtlases() throws Exception {
        // Loads the four atlases of AssetPaths and calls RevealSkins.load.
        Skins.load();

        // getFields lists the public fields, so a newly added public skin is checked without
        // changing the test; each field's name becomes its failure message.
        for (Field field : RevealSkins.class.getFields()) {
            assertNotNull(field.getName(), field.get(null));
        }
        assertNotNull(RevealTable.DEFAULT);
        assertEquals(4, RevealSkins.FRAMES.size);
        assertTrue(RevealSkins.FRAMES.get(0) instanceof TextureAtlas.AtlasRegion);
        // A nine-patch built from its split region keeps the region's full height (48).
        assertEquals(48, RevealSkins.buttonUp.getTotalHeight(), 0);
        // A positive left width shows that the bubble frame kept its split.
        assertTrue(RevealSkins.bubbleFrame.getLeftWidth() > 0);
    }
}
