package com.badlogic.gdx.scenes.scene2d;

/**
 * Stands in for libGDX Group under its obfuscated name. remove is bridged both ways with its obfuscated
 * name, so the game's overrides of F0 see every call.
 */
public class b_2 extends Group implements gdx.scene.Parent {

    @Override
    public boolean remove() { return F0(); }

    /** remove; the game overrides it. */
    @Override
    public boolean F0() { return super.remove(); }
}
