/*
 * Holds the fixed data of one wheel slice: Wheel reads kind for the icon, label for the text and
 * weight for the draw.
 */
package app.luckywheel;

/**
 * One slice of the lucky wheel: the text written on it, what it gives and how much, and its weight (its share of
 * the wheel's total weight is its chance to be the prize).
 */
public class RevealItem {
    public final String label;
    public final RewardKind kind;
    public final int amount;
    /**
     * A slice with weight 0 is never drawn.
     */
    public final int weight;

    public RevealItem(String label, RewardKind kind, int amount, int weight) {
        this.label = label;
        this.kind = kind;
        this.amount = amount;
        this.weight = weight;
    }
}
