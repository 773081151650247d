package app.words;

import util.ObjectPool;

public class WordEntry implements ObjectPool.Resettable {
    public boolean solved;
    public boolean skipped;
    public boolean flagged;
    public boolean marked;

    public int id;
    public int attempts;
    public String answer;

    public WordState direction;
    public int hintCount;
    public int level;
    /** First cell: column, and row (row 0 at the bottom; a DOWN word starts at its top cell). */
    public int col;
    public int row;
    
	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
        if (!(object instanceof WordEntry)) return false;
        WordEntry word = (WordEntry) object;
        return this.id == word.id;
	}

	@Override
	public int hashCode() {
		return this.id;
	}

	@Override
	public void reset() {
		// direction, hintCount and level are left as they are.
		this.answer = null;
        this.solved = false;
        this.skipped = false;
        this.flagged = false;
        this.attempts = 0;
        this.marked = false;
        this.id = 0;
	}

	@Override
	public String toString() {
		return "word.answer: " + this.answer + ", word.id: " + this.id;
	}

}
