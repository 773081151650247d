/*
 * Runs under Robolectric and checks that VersionedAction picks a thread-local platform random from
 * API 24 upward and a different random below it. Because the level is read on class load, each
 * check first sets SDK_INT and then loads the platform classes again in a new class loader.
 */
package platform;

import static org.junit.Assert.*;

import android.os.Build;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import kotlin.random.AbstractPlatformRandom;
import kotlin.random.jdk8.PlatformThreadLocalRandom;

@RunWith(RobolectricTestRunner.class)
public class VersionedActionTest {
    /** VersionedAction reads the level once per class load, so each level gets the class loaded afresh. */
    private static AbstractPlatformRandom randomAt(int level) throws Exception {
        // SDK_INT is a static final field, so it is set through reflection.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
        ClassLoader parent = VersionedAction.class.getClassLoader();
        ClassLoader fresh = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Classes outside the platform package, including Android's Build and the Kotlin
                // random types, come from the parent loader. That makes the faked SDK_INT visible
                // and lets the result be cast to the test's AbstractPlatformRandom.
                if (!name.startsWith("platform.")) {
                    return super.loadClass(name, resolve);
                }
                // Holding the per-name lock and checking findLoadedClass first means each class is
                // defined only once per loader; defining a class a second time would fail.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c == null) {
                        // The bytes come from the parent's class file, but defining them here
                        // creates a new class whose static initializer runs again.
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
        // The method is called reflectively because the freshly loaded VersionedAction is a
        // different class from the one this test is compiled against.
        return (AbstractPlatformRandom) action.getClass().getMethod("defaultPlatformRandom").invoke(action);
    }

    @Test
    public void platformRandomFromApi24OnFallbackBelow() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        try {
            assertTrue(randomAt(35) instanceof PlatformThreadLocalRandom);
            assertTrue(randomAt(24) instanceof PlatformThreadLocalRandom);
            AbstractPlatformRandom fallback = randomAt(23);
            assertFalse(fallback instanceof PlatformThreadLocalRandom);
            // The fallback returns the same implementation object on every getImpl call.
            assertSame(fallback.getImpl(), fallback.getImpl());
        } finally {
            // SDK_INT is restored so that later tests see the real level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
