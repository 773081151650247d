package n1;

import com.badlogic.gdx.ScreenAdapter;

/**
 * Stands in for libGDX ScreenAdapter under its obfuscated name. render, resize and dispose are bridged both ways
 * with their obfuscated names a, c and f.
 */
public class q_2 extends ScreenAdapter {

    @Override
    public void render(float delta) { a(delta); }

    /** render; overridden by the game. */
    public void a(float delta) { super.render(delta); }

    @Override
    public void resize(int width, int height) { c(width, height); }

    /** resize; overridden by the game. */
    public void c(int width, int height) { super.resize(width, height); }

    @Override
    public void dispose() { f(); }

    /** dispose; overridden by the game. */
    public void f() { super.dispose(); }
}
