package compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.g_2;
import org.junit.BeforeClass;
import org.junit.Test;
import support.Headless;

public class CompatAssetManagerTest {
    private static final String FONT = "com/badlogic/gdx/utils/lsans-15.fnt";
    private static final String ATLAS = "compat/tiny.atlas";

    @BeforeClass
    public static void start() {
        Headless.start();
    }

    @Test
    public void fontAndAtlasComeAsCompatTypesUnderBothKeys() {
        CompatAssetManager assets = new CompatAssetManager();
        assets.x(FONT, a_2.class);
        assets.x(ATLAS, TextureAtlas.class);
        assets.i();

        BitmapFont font = assets.get(FONT, BitmapFont.class);
        assertTrue(font instanceof a_2);
        assertSame(font, assets.m(FONT, a_2.class));
        assertTrue(((a_2) font).m().f() instanceof v1.m_2);
        assertTrue(font.getData().getGlyph('A').width > 0);

        g_2 atlas = assets.m(ATLAS, g_2.class);
        assertSame(atlas, assets.get(ATLAS, TextureAtlas.class));
        g_2.b_2 star = atlas.f("star");
        assertSame(star, atlas.findRegion("star"));
        assertEquals(4, star.c());
        assertEquals(3, star.b());
        assertTrue(star.getTexture() instanceof v1.m_2);
        assertSame(star.getTexture(), assets.m("compat/tiny.png", v1.m_2.class));
        assertTrue(assets.isLoaded(ATLAS, g_2.class));
    }

    @Test
    public void shaderTakesTheVertexFileFromTheGameParameter() {
        CompatAssetManager assets = new CompatAssetManager();
        assets.D("compat/plain.fsh", e2.m_2.class, new p1.k_2.a_2() {
            {
                this.b = "compat/plain.vsh";
            }
        });
        assets.i();
        e2.m_2 shader = assets.m("compat/plain.fsh", e2.m_2.class);
        assertTrue(shader.getVertexShaderSource().contains("a_position"));
        assertTrue(shader.getFragmentShaderSource().contains("gl_FragColor"));
    }

    @Test(expected = n2.j_2.class)
    public void missingAssetFailsWithTheKindTheGameCatches() {
        new CompatAssetManager().m("compat/none.png", v1.m_2.class);
    }
}
