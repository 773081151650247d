package k2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Stands in for libGDX TemporalAction under its obfuscated name: field c is the
 * target as a compat actor, kept equal to the real target.
 */
public abstract class p_2 extends TemporalAction implements Temporal {
    /** target */
    protected com.badlogic.gdx.scenes.scene2d.a_2 c;

    @Override
    public void setTarget(Actor target) {
        super.setTarget(target);
        c = target instanceof com.badlogic.gdx.scenes.scene2d.a_2 ? (com.badlogic.gdx.scenes.scene2d.a_2) target : null;
    }

    @Override
    public void reset() {
        super.reset();
        c = null;
    }
}
