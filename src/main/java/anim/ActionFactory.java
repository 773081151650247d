package anim;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** libGDX Actions under its real member names; each action comes from the real Actions pool, as there. */
public final class ActionFactory {

    private ActionFactory() {
    }

    public static k2.c_2 delay(float duration) {
        return k2.a_2.g(duration);
    }

    public static k2.MoveByAction moveBy(float amountX, float amountY, float duration) {
        return k2.a_2.k(amountX, amountY, duration);
    }

    public static k2.m_2 scaleTo(float x, float y, float duration) {
        return k2.a_2.w(x, y, duration);
    }

    public static MoveToAction moveTo(float x, float y, float duration, Interpolation interpolation) {
        MoveToAction action = Actions.action(MoveToAction.class);
        action.setPosition(x, y);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    public static RunAction run(Runnable runnable) {
        RunAction action = Actions.action(RunAction.class);
        action.setRunnable(runnable);
        return action;
    }

    public static SequenceAction sequence(Action action1, Action action2) {
        SequenceAction action = Actions.action(SequenceAction.class);
        action.addAction(action1);
        action.addAction(action2);
        return action;
    }
}
