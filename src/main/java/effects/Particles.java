/*
 * Gives the level screen one static call that empties the spark pool's free list; the class has no
 * instances.
 */
package effects;

import pools.ObjectPools;

/** The board's particle effects as a whole: the level screen drops the pooled sparks when it is disposed. */
public final class Particles {

    private Particles() {
    }

    /** Drops the free sparks kept for reuse; sparks still flying are not touched and go back when done. */
    public static void clear() {
        ObjectPools.sparks.clear();
    }
}
