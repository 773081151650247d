package platform;

import static org.junit.Assert.*;

import android.os.Build;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VersionedActionTest {
    /** VersionedAction reads the level once per class load, so each level gets the class loaded afresh. */
    private static o7.c_2 randomAt(int level) throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
        ClassLoader parent = VersionedAction.class.getClassLoader();
        ClassLoader fresh = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith("platform.")) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c == null) {
                        try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                            byte[] bytes = in.readAllBytes();
                            c = defineClass(name, bytes, 0, bytes.length);
                        } catch (java.io.IOException e) {
                            throw new ClassNotFoundException(name, e);
                        }
                    }
                    return c;
                }
            }
        };
        Object action = fresh.loadClass("platform.VersionedAction").getConstructor().newInstance();
        return (o7.c_2) action.getClass().getMethod("b").invoke(action);
    }

    @Test
    public void platformRandomFromApi24OnFallbackBelow() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        try {
            assertTrue(randomAt(35) instanceof p7.a_2);
            assertTrue(randomAt(24) instanceof p7.a_2);
            o7.c_2 fallback = randomAt(23);
            assertFalse(fallback instanceof p7.a_2);
            assertSame(fallback.impl(), fallback.impl());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
