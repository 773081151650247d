package support;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/** Starts one headless libGDX application for the tests, with a GL that lets shaders, batches and textures build. */
public final class Headless {
    private static boolean started;

    private Headless() {
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
                        IntBuffer out = (IntBuffer) args[2];
                        out.put(out.position(), 1);
                    }
                    Class<?> type = method.getReturnType();
                    if (type == int.class) {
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
                    return null;
                });
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        started = true;
    }
}
