package n2;

import com.badlogic.gdx.utils.Scaling;

/** Stands in for libGDX Scaling under its obfuscated name (the constants the code names). */
public final class d0_2 {
    public static final Scaling fill = Scaling.fill;

    private d0_2() {
    }
}
