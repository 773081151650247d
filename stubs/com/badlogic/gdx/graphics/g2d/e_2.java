package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

/**
 * Stands in for libGDX Sprite under its obfuscated name. setRegion and its obfuscated twin {@link #j} are bridged
 * both ways, so an override of either sees every call.
 */
public class e_2 extends Sprite {

    public e_2(h_2 region) {
        super(region.region());
    }

    @Override
    public void setRegion(TextureRegion region) { j(h_2.of(region)); }

    /** setRegion; overridden by the game. */
    public void j(h_2 region) { super.setRegion(region.region()); }

    /** setColor */
    public void z(float r, float g, float b, float a) { setColor(r, g, b, a); }

    /** getColor */
    public Color m() { return getColor(); }

    /** getWidth */
    public float s() { return getWidth(); }

    /** getHeight */
    public float n() { return getHeight(); }

    /** setPosition */
    public void C(float x, float y) { setPosition(x, y); }

    /** setScale */
    public void E(float scale) { setScale(scale); }

    /** getScaleX */
    public float p() { return getScaleX(); }

    /** draw */
    public void l(Batch batch) { draw(batch); }

    /** getColor().a, under the name the game's real-named code uses */
    public float getAlpha() { return getColor().a; }

    /** getWidth, under the name the game's real-named code uses */
    public float getWidthValue() { return getWidth(); }

    /** getHeight, under the name the game's real-named code uses */
    public float getHeightValue() { return getHeight(); }
}
