package gdx.scene;

import com.badlogic.gdx.graphics.g2d.Batch;

/** Stands in for libGDX Actor as a class: the concrete compat actor the game's own actors extend. */
public class Actor extends com.badlogic.gdx.scenes.scene2d.Actor implements j2.Actor {

    @Override
    public void draw(Batch batch, float parentAlpha) { Y(w1.b_2.of(batch), parentAlpha); }

    /** draw; the game overrides it. */
    @Override
    public void Y(w1.b_2 batch, float parentAlpha) { super.draw(batch, parentAlpha); }
}
