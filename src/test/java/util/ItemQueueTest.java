/*
 * Checks that ItemQueue works last in, first out: last() shows the newest entry, poll() removes
 * that same entry, and polling when empty gives null.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ItemQueueTest {

    @Test
    public void pollTakesTheEntryThatLastShows() {
        ItemQueue<String> stack = new ItemQueue<>();
        stack.add("first");
        stack.add("second");
        assertEquals("second", stack.last());
        assertEquals("second", stack.poll());
        assertEquals("first", stack.last());
        assertEquals("first", stack.poll());
        assertTrue(stack.isEmpty());
        assertNull(stack.poll());
    }
}
