package audio;

/** Stands in for libGDX Sound under the name the game state uses; the compat asset manager hands these out. */
public interface SoundEffect extends r1.b_2 {
}
