/*
 * Builds the same delay, scale and optional run sequence as ui.Animations, but timed by POP_TIME,
 * and neither pop resets the scale first. isTablet only forwards to Device.
 */
package util;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.util.Device;

/** Pop-in and pop-out of overlay parts, and the tablet test the overlay's layout asks. */
public final class UiHelper {
    /** Seconds a pop takes. */
    public static final float POP_TIME = 0.3F;

    private UiHelper() {
    }

    public static boolean isTablet() {
        return Device.isTablet();
    }

    /** After delay, scales the actor from 0 up to 1 with a slight overshoot, then runs onDone (when not null). */
    public static void popIn(com.badlogic.gdx.scenes.scene2d.Actor actor, float delay, Runnable onDone) {
        // scaleTo starts from the actor's current scale, so the rise from 0 happens only when the
        // caller has set the scale to 0 beforehand.
        pop(actor, delay, 1F, Interpolation.swingOut, onDone);
    }

    /** After delay, scales the actor from 1 down to 0, pulling back first, then runs onDone (when not null). */
    public static void popOut(com.badlogic.gdx.scenes.scene2d.Actor actor, float delay, Runnable onDone) {
        pop(actor, delay, 0F, Interpolation.swingIn, onDone);
    }

    private static void pop(com.badlogic.gdx.scenes.scene2d.Actor actor, float delay, float scale,
            Interpolation interpolation, Runnable onDone) {
        Action scaling = Actions.sequence(Actions.delay(delay), Actions.scaleTo(scale, scale, POP_TIME, interpolation));
        // The run step is appended only when onDone is not null, so a null callback adds nothing
        // after the scaling.
        actor.addAction(onDone == null ? scaling : Actions.sequence(scaling, Actions.run(onDone)));
    }
}
