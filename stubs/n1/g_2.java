package n1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;

/**
 * Stands in for libGDX Gdx under its obfuscated name. Its static fields are views that read the current
 * {@code Gdx.*} object on every call (the backend objects themselves cannot take obfuscated names).
 */
public final class g_2 {
    /** Gdx.app */
    public static final App a = new App();
    /** Gdx.graphics */
    public static final Graphics b = new Graphics();
    /** Gdx.input */
    public static final Input d = new Input();
    /** Gdx.files */
    public static final Files e = new Files();
    /** Gdx.gl */
    public static final Gl g = new Gl();

    private g_2() {
    }

    /** View of Gdx.app. */
    public static final class App {
        /** log */
        public void b(String tag, String message) { Gdx.app.log(tag, message); }

        /** getPreferences */
        public o_2 w(String name) { return new o_2(Gdx.app.getPreferences(name)); }
    }

    /** View of Gdx.graphics. */
    public static final class Graphics {
        /** getDeltaTime */
        public float d() { return Gdx.graphics.getDeltaTime(); }

        public int getWidth() { return Gdx.graphics.getWidth(); }

        public int getHeight() { return Gdx.graphics.getHeight(); }
    }

    /** View of Gdx.input. */
    public static final class Input {
        /** setInputProcessor */
        public void c(InputProcessor processor) { Gdx.input.setInputProcessor(processor); }

        /** setCatchKey */
        public void d(int keycode, boolean catchKey) { Gdx.input.setCatchKey(keycode, catchKey); }
    }

    /** View of Gdx.files. */
    public static final class Files {
        /** internal */
        public FileHandle a(String path) { return Gdx.files.internal(path); }
    }

    /** View of Gdx.gl. */
    public static final class Gl {
        /** glClearColor */
        public void b(float red, float green, float blue, float alpha) { Gdx.gl.glClearColor(red, green, blue, alpha); }

        /** glClear */
        public void A(int mask) { Gdx.gl.glClear(mask); }
    }
}
