package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

/** Stands in for libGDX NinePatch under its obfuscated name. */
public class c_2 extends NinePatch {

    public c_2(Texture texture, int left, int right, int top, int bottom) {
        super(texture, left, right, top, bottom);
    }

    public c_2(NinePatch ninePatch) {
        super(ninePatch);
    }

    /** setColor */
    public void r(Color color) { setColor(color); }

    /** getLeftWidth */
    public float e() { return getLeftWidth(); }

    /** getRightWidth */
    public float j() { return getRightWidth(); }

    /** getTotalHeight */
    public float l() { return getTotalHeight(); }
}
