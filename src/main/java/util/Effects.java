/*
 * Starts an endless scale pulse on an actor through scene2d actions.
 */
package util;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** Endless attention effects. */
public final class Effects {
    /** Scale at the top of a pulse. */
    public static final float PULSE_SCALE = 1.1F;
    /** Seconds from rest to the top of a pulse; the way back takes the same. */
    public static final float PULSE_TIME = 0.5F;

    private Effects() {
    }

    /** Grows the actor to 1.1 and back, over and over, around its origin (the caller centres it). */
    public static void pulse(Actor actor) {
        // One cycle takes 2 × PULSE_TIME = 1 s. forever never finishes, so the pulse runs until
        // the actor's actions are cleared. The targets are absolute scales, so an actor at another
        // scale is pulled to 1.1 and 1.
        actor.addAction(Actions.forever(Actions.sequence(
                Actions.scaleTo(PULSE_SCALE, PULSE_SCALE, PULSE_TIME, Interpolation.sine),
                Actions.scaleTo(1F, 1F, PULSE_TIME, Interpolation.sine))));
    }
}
