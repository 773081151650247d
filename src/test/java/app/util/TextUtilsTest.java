/*
 * Checks that normalize trims and lower-cases text the same way under any default locale, and how
 * normalizeWithCase and a null input behave.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import org.junit.Test;

public class TextUtilsTest {

    @Test
    public void normalizesToTrimmedEnglishLowerCase() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(new Locale("tr"));
        try {
            assertEquals("title", TextUtils.normalize("  TITLE "));
        } finally {
            Locale.setDefault(saved);
        }
        // With true the spaces stay and only the case changes; with false the text is also
        // trimmed.
        assertEquals(" word ", TextUtils.normalizeWithCase(" WORD ", true));
        assertEquals("word", TextUtils.normalizeWithCase(" WORD ", false));
        assertEquals("", TextUtils.normalize(null));
    }
}
