package m2;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stands in for libGDX ChangeListener under its real simple name in the obfuscated package: changed is bridged
 * to b, which the game overrides with the actor typed as real Actor or as j2.Actor.
 */
public abstract class ChangeListener extends com.badlogic.gdx.scenes.scene2d.utils.ChangeListener {

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        b(event, actor);
        if (actor instanceof j2.Actor) b(event, (j2.Actor) actor);
    }

    /** changed */
    public void b(ChangeEvent event, Actor actor) {
    }

    /** changed */
    public void b(ChangeEvent event, j2.Actor actor) {
    }
}
