package n1;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;

/** Stands in for libGDX InputMultiplexer under its obfuscated name. */
public class k_2 extends InputMultiplexer {

    public k_2(InputProcessor... processors) {
        super(processors);
    }
}
