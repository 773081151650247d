/*
 * Covers Localization's language choice, its fallback to the device locale, and string lookup from
 * a loaded I18NBundle. Localization.language and the saved KEY_LANGUAGE both outlive a test, so
 * the After method clears both.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import app.assets.Assets;
import org.junit.After;
import org.junit.Test;
import support.Headless;
import com.badlogic.gdx.utils.I18NBundle;

public class LocalizationTest {

    @After
    public void forgetTheLanguage() {
        Preferences prefs = Gdx.app.getPreferences("wordconnect");
        prefs.remove("KEY_LANGUAGE");
        prefs.flush();
        Localization.language = null;
    }

    @Test
    public void aChosenLanguageIsKeptForTheNextStartAndAnUnknownOneIsRefused() {
        Headless.start();
        Localization.setLanguage("de");
        // Choosing German loads that language's data, here a last level of 5000, and saves the
        // code.
        assertEquals("de", Localization.language.code);
        assertEquals(5000, Localization.language.lastLevel);
        assertEquals("de", Localization.getSavedLanguage());

        // An unknown code throws and leaves the saved choice unchanged.
        assertThrows(IllegalArgumentException.class, () -> Localization.setLanguage("xx"));
        assertEquals("de", Localization.getSavedLanguage());
    }

    @Test
    public void beforeAChoiceTheStringsAreTheDevicesLanguageWhenConfiguredElseEnglish() {
        java.util.Locale device = java.util.Locale.getDefault();
        try {
            // The default locale is JVM-wide, so the finally block restores it. German maps to de,
            // while Japanese falls back to en.
            java.util.Locale.setDefault(java.util.Locale.GERMANY);
            assertEquals("de", Localization.defaultLanguage());
            java.util.Locale.setDefault(java.util.Locale.JAPAN);
            assertEquals("en", Localization.defaultLanguage());
        } finally {
            java.util.Locale.setDefault(device);
        }
    }

    @Test
    public void stringsComeFromTheLoadedBundleWithTheirArgumentsFilledIn() {
        Headless.start();
        Assets assets = new Assets();
        // Turns on the simple formatter so arguments are inserted as plain text and "1.2" stays as
        // given.
        I18NBundle.setSimpleFormatter(true);
        assets.load("data/en", I18NBundle.class);
        assets.finishLoading();
        Localization.bundle = assets.get("data/en", I18NBundle.class);
        assertEquals("Version 1.2", Localization.format("app_version", "1.2"));
        // get and getString return the same string for a key.
        assertEquals(Localization.get("okay"), Localization.getString("okay"));
    }
}
