/*
 * Memoises one word list in a public static field, fetched from the asset manager under the
 * current language code whenever value is null; nulling value forces a fresh fetch.
 */
package storage;

import com.badlogic.gdx.assets.AssetManager;

import app.core.Localization;
import app.util.WordList;

/** The current language's word list, fetched once per language; cleared when a language is picked. */
public class LanguageCache {
    public static WordList value;

    /** The word list of the current language, loaded by BaseScreen.loadLanguage into {@code assets}. */
    public static WordList wordList(AssetManager assets) {
        if (value == null) value = assets.get("data/" + Localization.language.code + ".txt", WordList.class);
        return value;
    }
}
