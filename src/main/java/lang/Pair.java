package lang;

import java.io.Serializable;

public final class Pair implements Serializable {
    private final Object first;
    private final Object second;

    public Pair(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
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
        if (!(obj instanceof Pair) || !m7.Intrinsics.a(this.first, ((Pair) obj).first) || !m7.Intrinsics.a(this.second, ((Pair) obj).second)) {
            return false;
        }
        return true;
    }

    /**
     * Null slots hash as 0, combined as first * 31 + second, e.g. hashes 2 and 5 give 67.
     */
    public int hashCode() {
        int i2 = 0;
        int hashCode = this.first == null ? 0 : this.first.hashCode();
        Object obj = this.second;
        if (obj != null) {
            i2 = obj.hashCode();
        }
        return (hashCode * 31) + i2;
    }

    public String toString() {
        // Prints "(first, second)", with a null slot shown as "null".
        return "(" + this.first + ", " + this.second + ')';
    }
}
