package com.badlogic.gdx.scenes.scene2d;

/** Stands in for libGDX Group under its obfuscated name. */
public class b_2 extends Group implements gdx.scene.Parent {
}
