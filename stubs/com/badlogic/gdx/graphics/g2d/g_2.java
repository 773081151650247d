package com.badlogic.gdx.graphics.g2d;

/**
 * Stands in for libGDX TextureAtlas under its obfuscated name. Its regions are compat regions ({@link b_2}), so
 * that findRegion under either name gives one.
 */
public class g_2 extends TextureAtlas {

    /** An atlas with the textures of the given one and a compat copy of each of its regions. */
    public g_2(TextureAtlas atlas) {
        getTextures().addAll(atlas.getTextures());
        for (AtlasRegion region : atlas.getRegions()) getRegions().add(new b_2(region));
    }

    /** findRegion */
    public b_2 f(String name) { return (b_2) findRegion(name); }

    /** Stands in for TextureAtlas.AtlasRegion under its obfuscated name; also a compat region. */
    public static class b_2 extends TextureAtlas.AtlasRegion implements h_2 {
        public b_2(TextureAtlas.AtlasRegion region) {
            super(region);
        }

        @Override
        public TextureRegion region() { return this; }
    }
}
