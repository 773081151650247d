/*
 * Scene2d action helpers. Through pop, show and hide build a delay followed by a scale to 1 or 0
 * over DURATION, then the callback when one is given.
 */
package ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * The pop animations of the level's controls: after a delay an actor grows from nothing to full size (show) or
 * shrinks to nothing (hide), then the optional callback runs. Scaling is about the actor's origin, so callers set
 * a centred origin first.
 */
public final class Animations {

    /** Seconds one pop takes. */
    public static final float DURATION = 0.3F;

    private Animations() {
    }

    public static void show(Actor actor, float delay, Runnable onDone) {
        // Starts from 0 so the swing-out grows from nothing even if the actor was at full size.
        actor.setScale(0.0F);
        actor.addAction(pop(delay, 1.0F, Interpolation.swingOut, onDone));
    }

    public static void hide(Actor actor, float delay, Runnable onDone) {
        // Shrinks from whatever scale the actor has. The swing-in curve first pushes the scale
        // slightly past its start before falling to 0.
        actor.addAction(pop(delay, 0.0F, Interpolation.swingIn, onDone));
    }

    private static Action pop(float delay, float scale, Interpolation curve, Runnable onDone) {
        Action scaling = Actions.sequence(Actions.delay(delay), Actions.scaleTo(scale, scale, DURATION, curve));
        return onDone == null ? scaling : Actions.sequence(scaling, Actions.run(onDone));
    }
}
