package anim;

import com.badlogic.gdx.scenes.scene2d.Action;

/** libGDX ParallelAction's addAction, as a type that a SequenceAction (a ParallelAction) also is. */
public interface ActionGroup {
    void addAction(Action action);
}
