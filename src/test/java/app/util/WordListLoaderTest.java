/*
 * Loads the English word list into a headless asset manager through WordListLoader and checks
 * lookups against it. It then checks that LanguageCache returns that same loaded instance for the
 * current language code.
 */
package app.util;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.assets.Assets;
import app.core.Localization;
import locale.LocaleLimit;
import org.junit.Test;
import storage.LanguageCache;
import support.Headless;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;

public class WordListLoaderTest {

    @Test
    public void theLoaderReadsOneWordALineAndTheCacheHandsTheListOut() {
        Headless.start();
        Assets assets = new Assets();
        // The loader has to be registered before load is called, or the manager has no way to
        // build a WordList from the text file.
        assets.setLoader(WordList.class, new WordListLoader(new InternalFileHandleResolver()));
        assets.load("data/en.txt", WordList.class, new WordListLoader.Parameters());
        assets.finishLoading();
        WordList words = assets.get("data/en.txt", WordList.class);
        assertTrue(words.contains("CAT"));
        // Neither the empty string nor a word that is not in the file counts as contained.
        assertTrue(!words.contains("") && !words.contains("XQZ"));

        // The cache hands out the current language's list until a language is picked (value cleared).
        Localization.language = new LocaleLimit(5);
        Localization.language.code = "en";
        LanguageCache.value = null;
        assertSame(words, LanguageCache.wordList(assets));
        // Localization.language and LanguageCache.value are static, so both are cleared to keep
        // this test's values out of other tests.
        Localization.language = null;
        LanguageCache.value = null;
    }
}
