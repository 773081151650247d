/*
 * Sets up, once per JVM, the headless libGDX globals that the game and the tests share. An empty
 * HeadlessApplication gives Gdx.app and the preferences, stored in a temporary folder. Its
 * graphics and input are then replaced: a GL proxy that accepts every call, a 480×800 MockGraphics
 * whose delta is the static field GameDriver writes, and a MockInput that keeps the processor it
 * is given. Everything else calls start() first and then relies on these globals.
 */
package support;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.IntBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Starts one headless libGDX application for the tests, with a GL that lets shaders, batches and textures build. */
public final class Headless {
    /** The size of the headless screen: a portrait phone, as the desktop window. */
    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;
    /** The frame time that Gdx.graphics reports; GameDriver sets it for each frame it runs. */
    public static float delta;
    /**
     * Guards against a second setup; start() is synchronized, so concurrent callers build only one
     * application.
     */
    private static boolean started;
    /** Where the tests' preferences files are kept: a fresh temporary folder, named from the home folder, as libGDX wants it. */
    public static final String PREFS_DIR = prefsDirectory();

    private Headless() {
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate keeps the headless loop from rendering by itself. Its listener is empty
        // anyway, and the game runs only when GameDriver calls it.
        config.updatesPerSecond = -1;
        config.preferencesDirectory = PREFS_DIR;
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // Every GL call succeeds and does nothing. Results are made up from the method's name and
        // return type alone.
        GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Shader and program queries get 1 written at the buffer's position, whatever
                    // was asked, so compile and link status read as success. The position itself
                    // is left unchanged.
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
                        IntBuffer out = (IntBuffer) args[2];
                        out.put(out.position(), 1);
                    }
                    Class<?> type = method.getReturnType();
                    if (type == int.class) {
                        // glGen* and glCreate* return handle 1, so textures, buffers, shaders and
                        // programs get a non-zero id; every other int-returning call gives 0.
                        return name.startsWith("glGen") || name.startsWith("glCreate") ? 1 : 0;
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == float.class) {
                        return 0f;
                    }
                    if (type == String.class) {
                        return "";
                    }
                    // Reached by void methods and by any other return type.
                    return null;
                });
        // Assigned after the application is built, so these replace the graphics and input that
        // the HeadlessApplication constructor installed.
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return WIDTH;
            }

            @Override
            public int getHeight() {
                return HEIGHT;
            }

            @Override
            public int getBackBufferWidth() {
                return WIDTH;
            }

            @Override
            public int getBackBufferHeight() {
                return HEIGHT;
            }

            @Override
            public float getDeltaTime() {
                // Reads the static field on every call, so a change takes effect at once.
                return delta;
            }
        };
        // The mock input drops the processor a screen sets; this one keeps it, so GameDriver can feed it input.
        Gdx.input = new com.badlogic.gdx.backends.headless.mock.input.MockInput() {
            private InputProcessor processor;

            @Override
            public void setInputProcessor(InputProcessor processor) {
                this.processor = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }
        };
        // Set only once every global is in place.
        started = true;
    }

    /** The tests keep their preferences in a fresh folder of their own, never in the user's home. */
    private static String prefsDirectory() {
        try {
            // libGDX's headless preferences resolve their folder under the user's home, so the
            // temporary folder is given relative to it: with home /home/u and a temp folder
            // /tmp/prefs1, this gives "../../tmp/prefs1/".
            Path home = Paths.get(System.getProperty("user.home")).toAbsolutePath();
            return home.relativize(java.nio.file.Files.createTempDirectory("prefs").toAbsolutePath()) + "/";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
