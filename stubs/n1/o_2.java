package n1;

import com.badlogic.gdx.Preferences;

/** Stands in for libGDX Preferences under its obfuscated name: a view of the real preferences. */
public class o_2 {
    private final Preferences preferences;

    public o_2(Preferences preferences) {
        this.preferences = preferences;
    }

    /** getLong */
    public long b(String key, long defValue) { return preferences.getLong(key, defValue); }

    /** putLong */
    public o_2 d(String key, long value) {
        preferences.putLong(key, value);
        return this;
    }

    public void flush() { preferences.flush(); }
}
