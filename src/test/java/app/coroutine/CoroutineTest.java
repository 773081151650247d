/*
 * Tests the coroutine runtime pieces. startCoroutine with a receiver must deliver either a value
 * or a thrown exception to a Completion. Contexts must hold at most one element per key and
 * combine through plus and minusKey. Polymorphic keys must match their base key.
 */
package app.coroutine;

import static org.junit.Assert.*;

import java.util.List;
import lang.Result;
import org.junit.Test;
import support.Completion;

public class CoroutineTest {
    /**
     * Two distinct keys; each anonymous subclass is its own identity.
     */
    static final CoroutineContext.ContextKey KEY_A = new CoroutineContext.ContextKey() { };
    static final CoroutineContext.ContextKey KEY_B = new CoroutineContext.ContextKey() { };

    /**
     * A minimal element that carries only its key, so it is both an element and a one-element
     * context.
     */
    static final class Element extends AbstractContextElement {
        Element(CoroutineContext.ContextKey key) {
            super(key);
        }
    }

    @Test
    public void startCoroutineRunsOnTheReceiverAndDeliversTheResult() {
        Completion completion = new Completion();
        // The block returns at once, so the completion receives "hi!" as its only result.
        StartCoroutineKt.startCoroutine((receiver, cont) -> receiver + "!", "hi", completion);
        assertEquals(List.of("hi!"), completion.results);

        Completion failing = new Completion();
        IllegalStateException boom = new IllegalStateException("boom");
        // A throw inside the block is delivered as a failed Result holding that same exception
        // instead of being rethrown.
        StartCoroutineKt.startCoroutine((receiver, cont) -> { throw boom; }, "hi", failing);
        assertSame(boom, Result.exceptionOrNull(failing.results.get(0)));
    }

    @Test
    public void contextsHoldOneElementPerKey() {
        Element a = new Element(KEY_A);
        Element b = new Element(KEY_B);
        assertNull(EmptyContext.INSTANCE.get(KEY_A));
        assertSame(a, EmptyContext.INSTANCE.plus(a));
        assertSame(a, a.get(KEY_A));
        assertNull(a.get(KEY_B));
        // Removing the element's own key yields the empty context, while removing another key
        // returns the element itself.
        assertSame(EmptyContext.INSTANCE, a.minusKey(KEY_A));
        assertSame(a, a.minusKey(KEY_B));

        CoroutineContext both = a.plus(b);
        assertSame(a, both.get(KEY_A));
        assertSame(b, both.get(KEY_B));
        assertEquals(2, both.fold(0, (n, el) -> (Integer) n + 1));
        assertSame(b, both.minusKey(KEY_A));
        Element a2 = new Element(KEY_A);
        // Adding a second element with key A replaces the first: lookup finds a2 and the count
        // stays 2.
        assertSame(a2, both.plus(a2).get(KEY_A));
        assertEquals(2, both.plus(a2).fold(0, (n, el) -> (Integer) n + 1));
    }

    @Test
    public void polymorphicKeyMatchesItselfAndItsBaseKey() {
        // sub has KEY_A as its base. Its cast function returns the element when it is an Element
        // and null otherwise.
        AbstractContextKey sub = new AbstractContextKey(KEY_A, el -> el instanceof Element ? el : null) { };
        assertTrue(sub.isSubKey(sub));
        assertTrue(sub.isSubKey(KEY_A));
        assertFalse(sub.isSubKey(KEY_B));
        AbstractContextKey subSub = new AbstractContextKey(sub, el -> el) { };
        assertTrue(subSub.isSubKey(KEY_A));
        // A key built on another polymorphic key takes that key's base. So subSub matches KEY_A
        // but not sub itself.
        assertFalse(subSub.isSubKey(sub));
        Element a = new Element(KEY_A);
        assertSame(a, sub.tryCast(a));
    }
}
