package j2;

/**
 * Stands in for libGDX InputListener under its real simple name, for files that override its obfuscated
 * members: the compat listener.
 */
public class InputListener extends com.badlogic.gdx.scenes.scene2d.c_2 {
}
