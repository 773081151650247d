package gdx.scene;

/** Stands in for the libGDX Touchable enum as gdx.scene.Touchable: holds its constants (an enum cannot be extended). */
public final class Touchable {
    public static final com.badlogic.gdx.scenes.scene2d.Touchable enabled = com.badlogic.gdx.scenes.scene2d.Touchable.enabled;
    public static final com.badlogic.gdx.scenes.scene2d.Touchable disabled = com.badlogic.gdx.scenes.scene2d.Touchable.disabled;

    private Touchable() {
    }
}
