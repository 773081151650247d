package q7;

// Stand-in for kotlin.ranges.IntRange: a closed range of ints; q(value) is contains(value).
public final class IntRange {
    private final int first;
    private final int last;

    public IntRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    public boolean q(int value) {
        return first <= value && value <= last;
    }
}
