package gdx.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Stands in for the Group members of libGDX under their obfuscated names: an interface that every compat group
 * (scene2d.b_2 and the compat widgets that are groups) implements, each member a default forward.
 */
public interface Parent extends j2.Actor {

    // The real Group members the forwards use.
    void addActor(Actor actor);
    SnapshotArray<Actor> getChildren();

    /** addActor */
    default void j1(com.badlogic.gdx.scenes.scene2d.a_2 actor) { addActor((Actor) actor); }

    /**
     * getChildren, as a compat array (whose field c is the size). A copy, so the game may move children while
     * it walks them.
     */
    default n2.a_2<j2.Actor> u1() {
        n2.a_2<j2.Actor> children = new n2.a_2<>();
        for (Actor child : getChildren()) children.add((j2.Actor) child);
        return children;
    }
}
