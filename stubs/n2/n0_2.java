package n2;

import com.badlogic.gdx.utils.TimeUtils;

/** Stands in for libGDX TimeUtils under its obfuscated name. */
public final class n0_2 {

    private n0_2() {
    }

    /** millis */
    public static long a() { return TimeUtils.millis(); }

    /** timeSinceMillis */
    public static long c(long prevTime) { return TimeUtils.timeSinceMillis(prevTime); }
}
