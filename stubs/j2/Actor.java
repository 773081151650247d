package j2;

/**
 * Stands in for libGDX Actor under its real simple name, for files that call obfuscated members on actors they
 * declare as Actor: the compat actor interface, which every compat actor implements.
 */
public interface Actor extends com.badlogic.gdx.scenes.scene2d.a_2 {
}
