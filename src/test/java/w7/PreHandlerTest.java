/*
 * Checks AndroidExceptionPreHandler under Robolectric. Its _preHandler field is set to this
 * class's static method, which records every exception in forwarded. The handler is then called at
 * several SDK levels, and only 26 and 27 may forward. The real SDK level is saved when the test
 * object is built and put back after each test.
 */
package w7;

import static org.junit.Assert.*;

import android.os.Build;
import app.coroutine.EmptyContext;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PreHandlerTest {
    /**
     * Static, because the static handler method has to reach it; each test clears it before use.
     */
    static final List<Throwable> forwarded = new ArrayList<>();
    /**
     * Read when the test object is created, which is before any test changes the level.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    /** Plays Android's hidden Thread.getUncaughtExceptionPreHandler, which the JVM lacks. */
    public static Thread.UncaughtExceptionHandler getUncaughtExceptionPreHandler() {
        return (thread, e) -> forwarded.add(e);
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void forwardsToThePreHandlerOnApi26And27Only() throws Exception {
        AndroidExceptionPreHandler handler = new AndroidExceptionPreHandler();
        // The Method object of this class's static getter goes into the handler's private field.
        ReflectionHelpers.setField(handler, "_preHandler", PreHandlerTest.class.getMethod("getUncaughtExceptionPreHandler"));
        forwarded.clear();
        RuntimeException e = new RuntimeException("x");
        // Five levels and one exception; only 26 and 27 forward, so the list holds e twice.
        for (int level : new int[] {25, 26, 27, 28, 35}) {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
            handler.handleException(EmptyContext.INSTANCE, e);
        }
        assertEquals(List.of(e, e), forwarded);
    }

    @Test
    public void withoutAPreHandlerNothingIsForwarded() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 26);
        forwarded.clear();
        // A fresh handler whose _preHandler was never set, at level 26, where forwarding would
        // otherwise happen.
        new AndroidExceptionPreHandler().handleException(EmptyContext.INSTANCE, new RuntimeException("x"));
        assertTrue(forwarded.isEmpty());
    }
}
