/*
 * An abstract main dispatcher that also implements Delay and has no members of its own. Its only
 * public constructor takes the Kotlin default-constructor marker.
 */
package w7;

import v7.MainCoroutineDispatcher;
import v7.Delay;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class HandlerDispatcher extends MainCoroutineDispatcher implements Delay {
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
