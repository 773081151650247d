/*
 * Immutable pair of two values, either of which may be null, with value equality. Two pairs are
 * equal when both parts are equal. toString gives "(first, second)".
 */
package lang;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Pair implements Serializable {
    private final Object first;
    private final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final Object component1() {
        return this.first;
    }

    public final Object component2() {
        return this.second;
    }

    public final Object getFirst() {
        return this.first;
    }

    public final Object getSecond() {
        return this.second;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // areEqual compares the parts with null counted as equal only to null, so (null, x) equals
        // (null, x).
        if (!(obj instanceof Pair) || !Intrinsics.areEqual(this.first, ((Pair) obj).first) || !Intrinsics.areEqual(this.second, ((Pair) obj).second)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int secondHash = 0;
        int firstHash = this.first == null ? 0 : this.first.hashCode();
        Object second = this.second;
        if (second != null) {
            secondHash = second.hashCode();
        }
        // A null part counts as 0, e.g. part hashes 3 and 4 give 3 * 31 + 4 = 97.
        return (firstHash * 31) + secondHash;
    }

    public String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
