/*
 * Keeps one board's letter array and WordSet, plus public play state (combo, level, done) that
 * callers read and write directly; getSet, puzzle and layout all return the same set, and getChars
 * and letters the same array.
 */
package app.words;

import util.ObjectArray;

public class WordBoard {

    private char[] chars;
    private WordSet set;
    public int combo;
    public int level = 0;
    private int count = 0;
    public boolean done = false;

    public WordSet getSet() {
        return this.set;
    }

    public char[] getChars() {
        return this.chars;
    }

    public WordSet puzzle() {
        return this.set;
    }

    public WordSet layout() {
        return this.set;
    }

    public char[] letters() {
        return this.chars;
    }

    // Computed once and cached until reset()
    public int getCount() {
        // Zero also marks "not yet computed", so a set with no words is queried again on every
        // call.
        if (this.count == 0) {
            this.count = this.getSet().getWords(true).size;
        }
        return this.count;
    }

    public String[] getWords() {
        ObjectArray<WordEntry> solved = this.set.getSolvedWords();
        ObjectArray<WordEntry> remaining = this.set.getRemainingWords();
        // The array is sized from both lists up front, and index carries on across the loops, so 2
        // solved and 3 remaining answers fill slots 0–1, then 2–4.
        int total = solved.size + remaining.size;
        String[] words = new String[total];
        int index = 0;
        for (int i = 0; i < solved.size; i++) {
            words[index] = solved.get(i).answer;
            index++;
        }
        for (int i = 0; i < remaining.size; i++) {
            words[index] = remaining.get(i).answer;
            index++;
        }
        return words;
    }

    public void reset() {
        // level, set and chars are left as they are.
        this.combo = 0;
        this.count = 0;
        this.done = false;
    }

    public void setSet(WordSet set) {
        this.set = set;
    }

    public void setChars(char[] chars) {
        this.chars = chars;
    }
}
