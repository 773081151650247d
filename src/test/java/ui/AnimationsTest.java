/*
 * Checks that Animations.show holds the actor at scale 0 through its delay, then grows it to 1
 * within DURATION and calls the callback, and that hide with a null callback shrinks the actor to
 * 0.
 */
package ui;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class AnimationsTest {

    @Test
    public void popsInAfterTheDelayThenRunsTheCallbackAndPopsOut() {
        Actor actor = new Actor();
        AtomicInteger done = new AtomicInteger();
        Animations.show(actor, 0.2F, done::incrementAndGet);
        assertEquals(0.0F, actor.getScaleX(), 0.0F);
        // Exactly the delay has passed, and the scale is still 0.
        actor.act(0.2F);
        assertEquals(0.0F, actor.getScaleX(), 0.0F);
        actor.act(Animations.DURATION);
        // The extra 0.01 s carries time past the end, so the last action has finished and the
        // callback has run.
        actor.act(0.01F);
        assertEquals(1.0F, actor.getScaleX(), 1e-4F);
        assertEquals(1, done.get());

        // Without a callback the actor just shrinks away.
        Animations.hide(actor, 0.0F, null);
        // A zero-length act after hide, before the full DURATION runs.
        actor.act(0.0F);
        actor.act(Animations.DURATION);
        assertEquals(0.0F, actor.getScaleY(), 1e-4F);
    }
}
