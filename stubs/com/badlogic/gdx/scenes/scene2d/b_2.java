package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Stands in for libGDX Group under its obfuscated name. draw and remove are bridged both ways with their
 * obfuscated names, so the game's overrides of Y and F0 see every call.
 */
public class b_2 extends Group implements gdx.scene.Parent {

    @Override
    public void draw(Batch batch, float parentAlpha) { Y(w1.b_2.of(batch), parentAlpha); }

    /** draw; the game overrides it. */
    @Override
    public void Y(w1.b_2 batch, float parentAlpha) { super.draw(batch, parentAlpha); }

    @Override
    public boolean remove() { return F0(); }

    /** remove; the game overrides it. */
    @Override
    public boolean F0() { return super.remove(); }
}
