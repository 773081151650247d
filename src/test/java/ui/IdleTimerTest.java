/*
 * Checks IdleTimer's static timer: time counts only while it is disabled, it fires once on
 * reaching 15 s and re-enables itself, and reset() zeroes the count. The callback is set and the
 * timer reset first, since its state is shared by the whole JVM.
 */
package ui;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class IdleTimerTest {

    @Test
    public void firesOnceAfterFifteenSecondsCountedWhileDisabled() {
        AtomicInteger fired = new AtomicInteger();
        IdleTimer.setCallback(fired::incrementAndGet);
        IdleTimer.reset();

        // While enabled no time is counted.
        IdleTimer.setEnabled(true);
        IdleTimer.update(20);
        assertEquals(0, fired.get());

        IdleTimer.setEnabled(false);
        // 10 + 4.5 = 14.5 s, under the limit.
        IdleTimer.update(10);
        IdleTimer.update(4.5f);
        assertEquals(0, fired.get());
        // 14.5 + 0.5 = 15 s: the callback fires at 15 s exactly.
        IdleTimer.update(0.5f);
        assertEquals(1, fired.get());
        // Firing enables the timer again, so further time does not fire it.
        IdleTimer.update(30);
        assertEquals(1, fired.get());

        // Without a reset the time is still past 15 s: the next disabled update fires at once.
        IdleTimer.setEnabled(false);
        IdleTimer.update(0.01f);
        assertEquals(2, fired.get());
        // After a reset it takes 15 s again.
        IdleTimer.reset();
        IdleTimer.setEnabled(false);
        // 14 s after the reset, still below 15, so no firing.
        IdleTimer.update(14);
        assertEquals(2, fired.get());
    }
}
