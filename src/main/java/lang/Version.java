/*
 * Represents a major.minor.patch version, with each part checked to lie in 0–255. The three parts
 * are packed into one int, which drives ordering, equality and hashing. CURRENT is 1.7.10, taken
 * from DefaultVersion.
 */
package lang;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class Version implements Comparable {
    public static final Companion Companion = new Companion(null);

    /**
     * Built when the class loads, from DefaultVersion.
     */
    public static final Version CURRENT = DefaultVersion.getCURRENT();

    private final int major;

    private final int minor;

    private final int patch;

    // All three components packed into one comparable number
    private final int packedValue;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // validate throws for out-of-range parts, so no Version exists with a part outside 0–255.
        this.packedValue = validate(major, minor, patch);
    }

    private final int validate(int major, int minor, int patch) {
        boolean inRange = false;
        if (new IntRange(0, 255).contains(major) && new IntRange(0, 255).contains(minor) && new IntRange(0, 255).contains(patch)) {
            inRange = true;
        }
        if (inRange) {
            // Each part gets its own 8 bits, so major outranks minor and minor outranks patch,
            // e.g. 1.7.10 gives 65536 + 1792 + 10 = 67338.
            return (major << 16) + (minor << 8) + patch;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Version components are out of range: ");
        sb.append(major);
        sb.append('.');
        sb.append(minor);
        sb.append('.');
        sb.append(patch);
        // For example 1.256.0 gives "Version components are out of range: 1.256.0".
        throw new IllegalArgumentException(sb.toString());
    }

    public int compare(Version version) {
        Intrinsics.checkNotNullParameter(version, "other");
        // Packed values are at most 16777215, so the difference cannot overflow and its sign gives
        // the order.
        return this.packedValue - version.packedValue;
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException for any object that is not a Version.
        return compare((Version) o);
    }

    public boolean equals(Object obj) {
        Version version = obj instanceof Version ? (Version) obj : null;
        // Comparing packed values is the same as comparing all three parts, since packing is
        // one-to-one within 0–255.
        return version != null && this.packedValue == version.packedValue;
    }

    public int hashCode() {
        return this.packedValue;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.major);
        sb.append('.');
        sb.append(this.minor);
        sb.append('.');
        sb.append(this.patch);
        return sb.toString();
    }
}
