/*
 * Exercises small helper types in the lang package. It covers Version construction, range checks,
 * ordering and printing, Lazy's one-time initialization under concurrent access and its retry
 * after a failure, and how Result and Pair behave.
 */
package lang;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class LangTest {
    @Test
    public void versionsCompareByComponentsAndPrint() {
        // CURRENT prints as 1.7.10 and equals a newly built Version(1, 7, 10), so equality goes by
        // components and not by identity.
        assertEquals("1.7.10", Version.CURRENT.toString());
        assertEquals(67338, Version.CURRENT.hashCode());
        assertTrue(Version.CURRENT.compareTo(new Version(1, 8, 0)) < 0);
        // The major component decides first: 2.0.0 is greater than 1.255.255 even though that
        // version's later components are larger.
        assertTrue(new Version(2, 0, 0).compareTo(new Version(1, 255, 255)) > 0);
        assertEquals(new Version(1, 7, 10), Version.CURRENT);
    }

    @Test
    public void versionComponentOutOfRangeThrows() {
        // Each row puts one component just outside 0..255, at 256 or -1, and the constructor has
        // to throw with a message containing "out of range".
        for (int[] v : new int[][] {{256, 0, 0}, {0, -1, 0}, {0, 0, 256}}) {
            try {
                new Version(v[0], v[1], v[2]);
                fail();
            } catch (IllegalArgumentException e) {
                assertTrue(e.getMessage().contains("out of range"));
            }
        }
        // 255 is accepted, so the upper bound is inclusive.
        assertEquals("255.0.0", new Version(255, 0, 0).toString());
    }

    @Test
    public void lazyIsComputedOnceAcrossThreads() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // Lazy is used as a raw type, so getValue returns Object.
        Lazy lazy = LazyKt.lazy(() -> {
            calls.incrementAndGet();
            try {
                // The sleep keeps the first caller inside the initializer long enough for the
                // other threads to arrive and wait.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return new Object();
        });
        assertFalse(lazy.isInitialized());
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        CountDownLatch start = new CountDownLatch(1);
        Object[] seen = new Object[8];
        Thread[] threads = new Thread[8];
        for (int i = 0; i < threads.length; i++) {
            int n = i;
            threads[i] = new Thread(() -> {
                try {
                    // All eight threads wait on the latch and are released together, so they race
                    // for the first getValue.
                    start.await();
                } catch (InterruptedException e) {
                    return;
                }
                seen[n] = lazy.getValue();
            });
            threads[i].start();
        }
        start.countDown();
        for (Thread t : threads) {
            t.join();
        }
        // The initializer ran exactly once, and every thread received the same object.
        assertEquals(1, calls.get());
        for (Object o : seen) {
            assertSame(lazy.getValue(), o);
        }
        assertTrue(lazy.isInitialized());
    }

    @Test
    public void lazyRunsAgainAfterItsInitializerThrows() {
        AtomicInteger calls = new AtomicInteger();
        Lazy lazy = LazyKt.lazy(() -> {
            if (calls.incrementAndGet() == 1) {
                throw new IllegalStateException("first");
            }
            return null;
        });
        // A throwing initializer leaves the Lazy uninitialized, so the next getValue runs the
        // initializer again.
        assertThrows(IllegalStateException.class, lazy::getValue);
        assertFalse(lazy.isInitialized());
        // The second run returns null, and a null result still counts as initialized.
        assertNull(lazy.getValue());
        assertTrue(lazy.isInitialized());
        assertEquals(2, calls.get());
    }

    @Test
    public void resultsAndPairs() {
        Object ok = Result.of("v");
        assertTrue(Result.isSuccess(ok));
        assertNull(Result.exceptionOrNull(ok));
        IOException io = new IOException("io");
        // createFailure wraps the exception; exceptionOrNull and throwOnFailure both hand back
        // that very instance.
        Object failed = ResultKt.createFailure(io);
        assertTrue(Result.isFailure(failed));
        assertSame(io, Result.exceptionOrNull(failed));
        ResultKt.throwOnFailure(ok);
        try {
            ResultKt.throwOnFailure(failed);
            fail();
        } catch (Throwable t) {
            assertSame(io, t);
        }
        Pair pair = new Pair("a", null);
        assertEquals(new Pair("a", null), pair);
        assertNotEquals(new Pair("a", "b"), pair);
        // A null second element adds 0, so the hash is the first element's hash times 31.
        assertEquals("a".hashCode() * 31, pair.hashCode());
        assertEquals("(a, null)", pair.toString());
    }
}
