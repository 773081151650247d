package g2;

import com.badlogic.gdx.math.MathUtils;

/** Stands in for libGDX MathUtils under its obfuscated name. */
public final class f_2 {

    private f_2() {
    }

    /** random() */
    public static float k() { return MathUtils.random(); }

    /** random(start, end) */
    public static float m(float start, float end) { return MathUtils.random(start, end); }

    /** randomBoolean */
    public static boolean p() { return MathUtils.randomBoolean(); }

    /** sin */
    public static float q(float radians) { return MathUtils.sin(radians); }

    /** cos */
    public static float c(float radians) { return MathUtils.cos(radians); }

    /** lerp */
    public static float h(float fromValue, float toValue, float progress) { return MathUtils.lerp(fromValue, toValue, progress); }

    /** atan2 */
    public static float a(float y, float x) { return MathUtils.atan2(y, x); }
}
