/*
 * Puts the dictionary service behind a per-language factory: create gives a Lookup for a language
 * code, each Lookup passes its answer to a DictionaryScreen listener, and NO_RESULTS is the answer
 * for an unknown word.
 */
package dictionary;

import app.screens.DictionaryScreen;

/** The outside dictionary service, one lookup per language. */
public interface DictionaryProvider {

    /** The lookup for the language with this code. */
    Lookup create(String languageCode);

    interface Lookup {
        /**
         * Looks the word up and hands the definition to the listener, or {@link #NO_RESULTS} when the
         * service has none.
         */
        void lookUp(String word, DictionaryScreen.ResultListener listener);
    }

    /** The service's answer for a word it does not know; the screen shows word_not_found for it. */
    String NO_RESULTS = "Your search did not return any results";
}
