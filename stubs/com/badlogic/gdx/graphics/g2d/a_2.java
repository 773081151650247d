package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

/** Stands in for libGDX BitmapFont under its obfuscated name. */
public class a_2 extends BitmapFont {

    /** libGDX's default font. */
    public a_2() {
        super();
    }

    public a_2(BitmapFontData data, Array<TextureRegion> pageRegions, boolean integer) {
        super(data, pageRegions, integer);
    }

    /** getRegion */
    public h_2 m() { return h_2.of(getRegion()); }
}
