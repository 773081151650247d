/*
 * Parses the word-list text once into a hash set for exact lookups.
 */
package app.util;

import java.util.HashSet;
import java.util.Set;

/** The words of one language's word list (data/&lt;code&gt;.txt, one word a line): the words that count as bonus words. */
public class WordList {
    private final Set<String> words = new HashSet<>();

    /** Reads {@code text}: each non-blank line, trimmed, is a word. */
    public WordList(String text) {
        // Splitting on \r?\n handles both line-end styles, and trim drops stray spaces.
        for (String line : text.split("\r?\n")) {
            String word = line.trim();
            if (!word.isEmpty()) words.add(word);
        }
    }

    public boolean contains(String word) {
        // Matching is exact and case-sensitive.
        return words.contains(word);
    }
}
