package gdx.utils;

/** Stands in for libGDX ChangeListener under its real simple name in a fake package. */
public abstract class ChangeListener extends com.badlogic.gdx.scenes.scene2d.utils.ChangeListener {
}
