package actions;

import g2.f_2;

/**
 * Custom interpolation curves.
 */
public abstract class Interpolations {
    /** Cubic easing that accelerates towards the end. */
    public static final g2.e_2 easeInCubic = new g2.e_2() {
        @Override
        public float a(float f) {
            return f * f * f;
        }
    };

    /** Cubic easing that decelerates towards the end. */
    public static final g2.e_2 easeOutCubic = new g2.e_2() {
        @Override
        public float a(float f) {
            // Shifting to f-1 makes the curve end at 1. For example, f=0.5 gives -0.125+1 = 0.875.
            f -= 1.0f;
            return (f * f * f) + 1.0f;
        }
    };

    /** Cubic easing that both accelerates and decelerates. */
    public static final g2.e_2 easeInOutCubic = new g2.e_2() {
        @Override
        public float a(float f) {
            // Both branches meet at f=0.5: 4·0.125 = 0.5, and 1 + (-1)³·0.5 = 0.5.
            return f < 0.5f ? 4.0f * f * f * f : 1.0f + (((float) Math.pow((double) ((2.0f * f) - 2.0f), 3.0d)) * 0.5f);
        }
    };

    /** Easing with a slight overshoot at the end. */
    public static final g2.e_2 easeOutBack = new g2.e_2() {
        @Override
        public float a(float f) {
            // Mirrors easeInBack, returning 1 - easeInBack(1 - f).
            f = 1.0f - f;
            // 1.2999999523162841796875 is the float 1.3 widened to double.
            double pow = Math.pow((double) f, 1.2999999523162841796875d);
            double q = (double) (f * f_2.q(3.1415927f * f));
            Double.isNaN(q);
            return 1.0f - ((float) (pow - q));
        }
    };

    /** Easing with a slight overshoot at the start. */
    public static final g2.e_2 easeInBack = new g2.e_2() {
        @Override
        public float a(float f) {
            // Returns 0 at f=0, because both terms vanish.
            return ((float) Math.pow((double) f, 1.2999999523162841796875d)) - (f * f_2.q(3.1415927f * f));
        }
    };
}
