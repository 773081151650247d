package j2;

/**
 * Stands in for libGDX Group under its real simple name, for files that call obfuscated members on groups they
 * declare or extend as Group: the compat group.
 */
public class Group extends com.badlogic.gdx.scenes.scene2d.b_2 {
}
