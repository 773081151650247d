/*
 * Pairs a fixed last-level number with a language code that stays null until assigned.
 */
package locale;

/**
 * A configured language: the last level its level data reaches (the end of its content), and its code,
 * set when it is chosen.
 */
public class LocaleLimit {
    public final int lastLevel;
    public String code;

    public LocaleLimit(int lastLevel) {
        this.lastLevel = lastLevel;
    }
}
