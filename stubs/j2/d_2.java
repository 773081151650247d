package j2;

/** Stands in for the libGDX Touchable enum as j2.d_2: holds its constants (an enum cannot be extended). */
public final class d_2 {
    public static final com.badlogic.gdx.scenes.scene2d.Touchable enabled = com.badlogic.gdx.scenes.scene2d.Touchable.enabled;
    public static final com.badlogic.gdx.scenes.scene2d.Touchable disabled = com.badlogic.gdx.scenes.scene2d.Touchable.disabled;

    private d_2() {
    }
}
