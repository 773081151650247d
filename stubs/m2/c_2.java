package m2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Stands in for libGDX ChangeListener under its obfuscated name. changed is bridged to b, which the game
 * overrides with the actor typed as real Actor, as scene2d.a_2 or as j2.Actor; the overloads it does not
 * override do nothing, as the real changed is abstract.
 */
public abstract class c_2 extends ChangeListener {
    static {
        j2.InputEvent.install();
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        a_2 compatEvent = (a_2) event;
        b(compatEvent, actor);
        if (actor instanceof j2.Actor) {
            b(compatEvent, (com.badlogic.gdx.scenes.scene2d.a_2) actor);
            b(compatEvent, (j2.Actor) actor);
        }
    }

    /** changed */
    public void b(a_2 event, Actor actor) {
    }

    /** changed */
    public void b(a_2 event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
    }

    /** changed */
    public void b(a_2 event, j2.Actor actor) {
    }

    /** Stands in for ChangeListener.ChangeEvent under its obfuscated name; libGDX hands out only these. */
    public static class a_2 extends ChangeEvent {
    }
}
