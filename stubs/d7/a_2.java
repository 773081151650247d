package d7;

import app.coroutine.AbstractContextElement;
import app.coroutine.CoroutineContext;

// Stand-in for kotlin.coroutines.AbstractCoroutineContextElement under its obfuscated name.
public abstract class a_2 extends AbstractContextElement {
    public a_2(CoroutineContext.ContextKey key) {
        super(key);
    }
}
