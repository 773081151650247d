package gdx.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;

/** Stands in for libGDX Actions under its real simple name in a fake package. */
public final class Actions {

    private Actions() {
    }

    /** run, as the compat action (taken from the real Actions pool, as the real factory does). */
    public static RunnableAction run(Runnable runnable) {
        RunnableAction action = com.badlogic.gdx.scenes.scene2d.actions.Actions.action(RunnableAction.class);
        action.setRunnable(runnable);
        return action;
    }

    public static ScaleToAction scaleTo(float x, float y, float duration, Interpolation interpolation) {
        return com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(x, y, duration, interpolation);
    }

    public static DelayAction delay(float duration) {
        return com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(duration);
    }
}
