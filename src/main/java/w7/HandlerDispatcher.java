package w7;

import v7.b2_2;
import v7.s0_2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class HandlerDispatcher extends b2_2 implements s0_2 {
    // The marker argument is unused; this only delegates to the private constructor.
    public HandlerDispatcher(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Private, so subclasses must go through the marker constructor.
     */
    private HandlerDispatcher(){
        super();
    }

}
