package gdx.scene;

/** Stands in for libGDX Group as the compat groups (scene2d.b_2 and the compat widgets that are groups) share it. */
public interface Parent extends j2.Actor {
}
