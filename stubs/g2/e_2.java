package g2;

import com.badlogic.gdx.math.Interpolation;

/**
 * Stands in for libGDX Interpolation under its obfuscated name. {@code apply} and its obfuscated name
 * {@link #a} are bridged: subclasses override {@code a}.
 */
public abstract class e_2 extends Interpolation {
    /** smooth2 */
    public static final e_2 c = of(Interpolation.smooth2);
    /** slowFast (pow2In) */
    public static final e_2 h = of(Interpolation.slowFast);
    /** fastSlow (pow2Out) */
    public static final e_2 j = of(Interpolation.fastSlow);
    /** sineIn */
    public static final e_2 y = of(Interpolation.sineIn);
    /** sineOut */
    public static final e_2 z = of(Interpolation.sineOut);
    /** bounceOut */
    public static final e_2 R = of(Interpolation.bounceOut);

    /** A compat curve that is the given real one. */
    public static e_2 of(Interpolation real) {
        return new e_2() {
            @Override
            public float a(float alpha) { return real.apply(alpha); }
        };
    }

    /** apply */
    public abstract float a(float alpha);

    @Override
    public float apply(float alpha) { return a(alpha); }
}
