package k2;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

/** Stands in for libGDX RunnableAction under its obfuscated name. */
public class l_2 extends RunnableAction implements j2.a_2 {

    /** setRunnable */
    public void j(Runnable runnable) { setRunnable(runnable); }
}
