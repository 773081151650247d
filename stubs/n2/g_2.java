package n2;

import com.badlogic.gdx.utils.Disposable;

/** Stands in for libGDX Disposable under its obfuscated name; dispose and {@link #a} are bridged. */
public interface g_2 extends Disposable {

    /** dispose; implemented by the game. */
    void a();

    @Override
    default void dispose() { a(); }
}
