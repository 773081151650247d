/*
 * Uses a libGDX Queue as a last-in, first-out stack.
 */
package util;

import com.badlogic.gdx.utils.Queue;

/**
 * The game state's answer stack: add puts an entry at the back, last shows the newest and poll takes it,
 * so the entry shown is the one consumed.
 */
public class ItemQueue<T> extends Queue<T> {

    public void add(T item) {
        addLast(item);
    }

    /** Takes the newest entry, or null when there is none. */
    public T poll() {
        // The empty check returns null instead of calling removeLast on an empty queue.
        return isEmpty() ? null : removeLast();
    }
}
