package m2;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

/** Stands in for libGDX ScissorStack under its obfuscated name. */
public final class i_2 {

    private i_2() {
    }

    /** pushScissors */
    public static boolean d(Rectangle scissor) { return ScissorStack.pushScissors(scissor); }

    /** popScissors */
    public static Rectangle c() { return ScissorStack.popScissors(); }
}
