package actions;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Interpolation;

/**
 * Custom interpolation curves.
 */
public abstract class Interpolations {
    /** Cubic easing that accelerates towards the end. */
    public static final Interpolation easeInCubic = new Interpolation() {
        @Override
        public float apply(float alpha) {
            return alpha * alpha * alpha;
        }
    };

    /** Cubic easing that decelerates towards the end. */
    public static final Interpolation easeOutCubic = new Interpolation() {
        @Override
        public float apply(float alpha) {
            // Shifting to alpha-1 makes the curve end at 1. For example, alpha=0.5 gives -0.125+1 = 0.875.
            alpha -= 1.0f;
            return (alpha * alpha * alpha) + 1.0f;
        }
    };

    /** Cubic easing that both accelerates and decelerates. */
    public static final Interpolation easeInOutCubic = new Interpolation() {
        @Override
        public float apply(float alpha) {
            // Both branches meet at alpha=0.5: 4·0.125 = 0.5, and 1 + (-1)³·0.5 = 0.5.
            return alpha < 0.5f ? 4.0f * alpha * alpha * alpha : 1.0f + (((float) Math.pow((2.0f * alpha) - 2.0f, 3.0d)) * 0.5f);
        }
    };

    /** Easing with a slight overshoot at the end. */
    public static final Interpolation easeOutBack = new Interpolation() {
        @Override
        public float apply(float alpha) {
            // Mirrors easeInBack, returning 1 - easeInBack(1 - alpha).
            alpha = 1.0f - alpha;
            // 1.2999999523162841796875 is the float 1.3 widened to double.
            double pow = Math.pow(alpha, 1.2999999523162841796875d);
            double sine = alpha * MathUtils.sin(MathUtils.PI * alpha);
            Double.isNaN(sine);
            return 1.0f - ((float) (pow - sine));
        }
    };

    /** Easing with a slight overshoot at the start. */
    public static final Interpolation easeInBack = new Interpolation() {
        @Override
        public float apply(float alpha) {
            // Returns 0 at alpha=0, because both terms vanish.
            return ((float) Math.pow(alpha, 1.2999999523162841796875d)) - (alpha * MathUtils.sin(MathUtils.PI * alpha));
        }
    };
}
