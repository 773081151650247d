/*
 * Two shared, mutable colour holders. The private constructor keeps them the only instances, and
 * color stays null until it is assigned.
 */
package wheel;

import com.badlogic.gdx.graphics.Color;

/**
 * The two letter colours of the wheel: PRIMARY for a free tile, SECONDARY for a selected one. The
 * level screen sets them; app.effects.WordWheel.setLetters puts them into the tile label styles.
 */
public final class WheelStyle {
    public static final WheelStyle PRIMARY = new WheelStyle(), SECONDARY = new WheelStyle();

    public Color color;

    private WheelStyle() {
    }
}
