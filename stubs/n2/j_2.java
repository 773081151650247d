package n2;

import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Stands in for libGDX GdxRuntimeException under its obfuscated name. The compat asset manager throws this kind,
 * so that the game's {@code catch (n2.j_2 e)} sees libGDX's failures.
 */
public class j_2 extends GdxRuntimeException {

    public j_2(Throwable cause) {
        super(cause);
    }

    public j_2(String message, Throwable cause) {
        super(message, cause);
    }
}
