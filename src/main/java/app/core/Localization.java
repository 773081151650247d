/*
 * Keeps the language choice and string lookups in static state. setLanguage looks the code up in
 * GameConfig.localeLimits, stores that entry as the language and saves the code in preferences.
 * getSavedLanguage reads the code back on a later start, but only if it is still configured. get,
 * getString and format need bundle to be loaded first; otherwise they throw a
 * NullPointerException.
 */
package app.core;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import dictionary.DictionaryProvider;
import game.puzzle.GameConfig;
import locale.LocaleLimit;
import com.badlogic.gdx.utils.I18NBundle;

/**
 * The game's localized strings and its language: the loaded bundle of the current language, the language chosen
 * (kept across restarts), and the per-language services keyed by language code.
 */
public class Localization {
    /**
     * The preferences file name and key that setLanguage and getSavedLanguage share.
     */
    private static final String PREFS = "wordconnect";
    private static final String KEY_LANGUAGE = "KEY_LANGUAGE";

    /** Bundle of the current language (data/&lt;code&gt;), set once it is loaded. */
    public static I18NBundle bundle;
    /** The current language (its {@code code} and {@code lastLevel}); null until one is chosen. */
    public static LocaleLimit language;
    /** Dictionary lookups by language code. */
    public static Map<String, DictionaryProvider> providers = new HashMap<>();
    /** The languages the level-complete screen offers sharing in: every configured one. */
    @SuppressWarnings("rawtypes")
    public static Map shareLanguages = GameConfig.localeLimits;

    public static String get(String key) {
        return bundle.get(key);
    }

    public static String getString(String key) {
        return get(key);
    }

    /** The string {@code key} with {0}, {1}, ... replaced by {@code args}. */
    public static String format(String key, Object... args) {
        return bundle.format(key, args);
    }

    /** Makes {@code code} the current language (one of GameConfig.localeLimits) and keeps it for the next start. */
    public static void setLanguage(String code) {
        // The map is raw, hence the cast; an unknown code throws before anything is stored or
        // saved.
        LocaleLimit chosen = (LocaleLimit) GameConfig.localeLimits.get(code);
        if (chosen == null) throw new IllegalArgumentException("Language not configured: " + code);
        // Writes the code into the shared config entry, so language.code names the map key it came
        // from.
        chosen.code = code;
        language = chosen;
        Preferences prefs = Gdx.app.getPreferences(PREFS);
        prefs.putString(KEY_LANGUAGE, code);
        // flush writes the preferences out now, not at some later save.
        prefs.flush();
    }

    /** The language chosen on an earlier run, or null on a first run. */
    public static String getSavedLanguage() {
        String code = Gdx.app.getPreferences(PREFS).getString(KEY_LANGUAGE, null);
        // A saved code that is no longer configured counts as no choice.
        return code != null && GameConfig.localeLimits.containsKey(code) ? code : null;
    }

    /** The device's language when it is configured, else English: the strings shown before a language is chosen. */
    public static String defaultLanguage() {
        String device = Locale.getDefault().getLanguage();
        // A device language missing from localeLimits falls back to "en".
        return GameConfig.localeLimits.containsKey(device) ? device : "en";
    }

    /** Makes {@code provider} the dictionary of every configured language. */
    public static void setDictionary(DictionaryProvider provider) {
        // Replaces any earlier provider for each code currently in localeLimits.
        for (Object code : GameConfig.localeLimits.keySet()) providers.put((String) code, provider);
    }
}
