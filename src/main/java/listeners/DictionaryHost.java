/*
 * A one-method callback a screen implements to show dictionary entries.
 */
package listeners;

/**
 * A screen that can open the dictionary for a list of words (null: the level's own words).
 */
public interface DictionaryHost {

    void openDictionary(String[] words);
}
