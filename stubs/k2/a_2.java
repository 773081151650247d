package k2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Stands in for libGDX Actions under its obfuscated name. Each factory takes its action from the real
 * Actions.action pool, as the real factory does, but as the compat class, and sets it up with the real setters.
 */
public class a_2 {

    protected a_2() {
    }

    private static b_2 alphaAction(float alpha, float duration) {
        b_2 action = Actions.action(b_2.class);
        action.setAlpha(alpha);
        action.setDuration(duration);
        return action;
    }

    /** alpha(a) */
    public static b_2 b(float alpha) { return alphaAction(alpha, 0); }

    /** alpha(a, duration) */
    public static b_2 c(float alpha, float duration) { return alphaAction(alpha, duration); }

    /** delay */
    public static c_2 g(float duration) {
        c_2 action = Actions.action(c_2.class);
        action.setDuration(duration);
        return action;
    }

    /** fadeIn */
    public static b_2 h(float duration) { return alphaAction(1, duration); }

    /** fadeOut */
    public static b_2 i(float duration) { return alphaAction(0, duration); }

    /** forever */
    public static RepeatAction j(Action repeatedAction) { return q(com.badlogic.gdx.scenes.scene2d.actions.RepeatAction.FOREVER, repeatedAction); }

    /** moveBy */
    public static MoveByAction k(float amountX, float amountY, float duration) { return l(amountX, amountY, duration, null); }

    /** moveBy */
    public static MoveByAction l(float amountX, float amountY, float duration, Interpolation interpolation) {
        MoveByAction action = Actions.action(MoveByAction.class);
        action.setAmount(amountX, amountY);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    /** moveTo */
    public static g_2 m(float x, float y) { return o(x, y, 0, null); }

    /** moveTo */
    public static g_2 n(float x, float y, float duration) { return o(x, y, duration, null); }

    /** moveTo */
    public static g_2 o(float x, float y, float duration, Interpolation interpolation) {
        g_2 action = Actions.action(g_2.class);
        action.setPosition(x, y);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    /** parallel */
    public static h_2 p(Action action1, Action action2) {
        h_2 action = Actions.action(h_2.class);
        action.addAction(action1);
        action.addAction(action2);
        return action;
    }

    /** repeat */
    public static RepeatAction q(int count, Action repeatedAction) {
        RepeatAction action = Actions.action(RepeatAction.class);
        action.setCount(count);
        action.setAction(repeatedAction);
        return action;
    }

    /** rotateTo */
    public static k_2 t(float rotation, float duration) {
        k_2 action = Actions.action(k_2.class);
        action.setRotation(rotation);
        action.setDuration(duration);
        return action;
    }

    /** run */
    public static l_2 v(Runnable runnable) {
        l_2 action = Actions.action(l_2.class);
        action.setRunnable(runnable);
        return action;
    }

    /** scaleTo */
    public static m_2 w(float x, float y, float duration) { return x(x, y, duration, null); }

    /** scaleTo */
    public static m_2 x(float x, float y, float duration, Interpolation interpolation) {
        m_2 action = Actions.action(m_2.class);
        action.setScale(x, y);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    /** sequence */
    public static n_2 y(Action action1, Action action2) {
        n_2 action = Actions.action(n_2.class);
        action.addAction(action1);
        action.addAction(action2);
        return action;
    }

    /** sequence */
    public static n_2 z(Action action1, Action action2, Action action3) {
        n_2 action = y(action1, action2);
        action.addAction(action3);
        return action;
    }

    /** sequence */
    public static n_2 A(Action action1, Action action2, Action action3, Action action4) {
        n_2 action = z(action1, action2, action3);
        action.addAction(action4);
        return action;
    }
}
