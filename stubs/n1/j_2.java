package n1;

import com.badlogic.gdx.InputAdapter;

/** Stands in for libGDX InputAdapter under its obfuscated name; keyDown and {@link #x} are bridged. */
public class j_2 extends InputAdapter {

    @Override
    public boolean keyDown(int keycode) { return x(keycode); }

    /** keyDown; overridden by the game. */
    public boolean x(int keycode) { return super.keyDown(keycode); }
}
