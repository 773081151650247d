package gdx.scene;

/** Stands in for libGDX Actor as a class: the concrete compat actor the game's own actors extend. */
public class Actor extends com.badlogic.gdx.scenes.scene2d.Actor implements j2.Actor {
}
