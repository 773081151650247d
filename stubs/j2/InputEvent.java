package j2;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/**
 * Stands in for libGDX InputEvent under its real simple name, with its obfuscated member. libGDX takes every
 * InputEvent and ChangeEvent from Pools; {@link #install} points those pools at the compat events, so the
 * listeners' bridges hand the game compat events.
 */
public class InputEvent extends com.badlogic.gdx.scenes.scene2d.InputEvent {
    private static boolean installed;

    /** Makes Pools hand out compat input and change events (done once, by the compat stage and listeners). */
    public static synchronized void install() {
        if (installed) return;
        installed = true;
        Pools.set(com.badlogic.gdx.scenes.scene2d.InputEvent.class, new Pool<com.badlogic.gdx.scenes.scene2d.InputEvent>() {
            @Override
            protected com.badlogic.gdx.scenes.scene2d.InputEvent newObject() { return new InputEvent(); }
        });
        Pools.set(ChangeListener.ChangeEvent.class, new Pool<ChangeListener.ChangeEvent>() {
            @Override
            protected ChangeListener.ChangeEvent newObject() { return new m2.c_2.a_2(); }
        });
    }
}
