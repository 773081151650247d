package m2;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** Stands in for libGDX Drawable under its obfuscated name; every compat drawable implements it. */
public interface f_2 extends Drawable {
}
