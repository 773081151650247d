/*
 * Null-tolerant text helpers: toLower maps null to an empty string and lowercases with English
 * rules, normalize also trims, and normalizeWithCase skips the trim when lowerCaseOnly is true.
 */
package app.util;

import java.util.Locale;

public abstract class TextUtils {

    public static String toLower(String value) {
        return value != null ? value.toLowerCase(Locale.ENGLISH) : "";
    }

    public static String normalize(String value) {
        return toLower(value).trim();
    }

    public static String normalizeWithCase(String value, boolean lowerCaseOnly) {
        return lowerCaseOnly ? toLower(value) : normalize(value);
    }
}
