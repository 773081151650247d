package r1;

import com.badlogic.gdx.audio.Sound;

/**
 * Stands in for libGDX Sound under its obfuscated name. An interface, because backend sounds cannot be
 * subclassed: the compat asset manager hands out {@link compat.SoundAdapter}s, which are one.
 */
public interface b_2 extends Sound {

    /** play */
    default long l(float volume) { return play(volume); }
}
