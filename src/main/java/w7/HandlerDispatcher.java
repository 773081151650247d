package w7;

import v7.b2_2;
import v7.s0_2;

public abstract class HandlerDispatcher extends b2_2 implements s0_2 {
    // The marker argument is unused; this only delegates to the private constructor.
    public HandlerDispatcher(m7.e_2 marker) {
        this();
    }

    /**
     * Private, so subclasses must go through the marker constructor.
     */
    private HandlerDispatcher(){
        super();
    }

}
