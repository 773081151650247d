package k2;

import com.badlogic.gdx.math.Interpolation;

/** Stands in for the TemporalAction setters of libGDX under their obfuscated names, shared by the compat actions. */
public interface Temporal extends j2.a_2 {

    // The real TemporalAction members the forwards use.
    void setDuration(float duration);
    void setInterpolation(Interpolation interpolation);

    /** setDuration */
    default void k(float duration) { setDuration(duration); }

    /** setInterpolation */
    default void l(Interpolation interpolation) { setInterpolation(interpolation); }
}
