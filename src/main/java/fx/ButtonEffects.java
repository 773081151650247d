/*
 * Builds a scene2d move-up, move-down action pair and attaches it to an actor, either looping it
 * forever or following it with a callback.
 */
package fx;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** Small motions that draw the eye to a button. */
public final class ButtonEffects {
    /** Seconds for the way up; the way down takes the same. */
    public static final float BOUNCE_TIME = 0.15F;

    private ButtonEffects() {
    }

    /**
     * Jumps the actor up by height and back down, easing out on the way up and in on the way down, then runs
     * onDone (when not null). With repeat the jump goes on until the actor's actions are cleared, and onDone
     * never runs.
     */
    public static void bounce(Actor actor, boolean repeat, float height,
            Runnable onDone) {
        // Both moves are relative, so one jump ends where it started; two bounce calls on the same
        // actor run together and their heights add up.
        Action jump = Actions.sequence(
                Actions.moveBy(0, height, BOUNCE_TIME, Interpolation.sineOut),
                Actions.moveBy(0, -height, BOUNCE_TIME, Interpolation.sineIn));
        if (repeat) {
            // Clearing a looping jump part-way through leaves the actor offset by however far it
            // had moved.
            actor.addAction(Actions.forever(jump));
        } else if (onDone != null) {
            actor.addAction(Actions.sequence(jump, Actions.run(onDone)));
        } else {
            actor.addAction(jump);
        }
    }
}
