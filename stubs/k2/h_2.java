package k2;

import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

/** Stands in for libGDX ParallelAction under its obfuscated name. */
public class h_2 extends ParallelAction implements j2.a_2 {
}
