package com.badlogic.gdx.graphics.g2d;

/**
 * Stands in for libGDX TextureRegion under its obfuscated name. An interface, so that the compat atlas region,
 * the compat sprite and any real region (through {@link #of}) can all be one.
 */
public interface h_2 {

    /** A compat view of any real region: the region itself when it is one, else a copy that is one. */
    static h_2 of(TextureRegion region) {
        if (region == null || region instanceof h_2) return (h_2) region;
        return new Region(region);
    }

    /** The real region this is. */
    TextureRegion region();

    /** getRegionHeight */
    default int b() { return region().getRegionHeight(); }

    /** getRegionWidth */
    default int c() { return region().getRegionWidth(); }

    /** getTexture */
    default com.badlogic.gdx.graphics.Texture f() { return region().getTexture(); }

    /** A real TextureRegion that is an {@code h_2}. */
    class Region extends TextureRegion implements h_2 {
        public Region(TextureRegion region) {
            super(region);
        }

        @Override
        public TextureRegion region() { return this; }
    }
}
