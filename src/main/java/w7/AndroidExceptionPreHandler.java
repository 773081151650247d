/*
 * A coroutine context element, registered under CoroutineExceptionHandler.Key, that passes each
 * exception to Android's uncaught-exception pre-handler on API levels 26 and 27. The reflective
 * lookup of Thread.getUncaughtExceptionPreHandler runs on first need. Its result, a failure
 * included, is cached in a volatile field, with the object itself as the not-yet-looked-up mark.
 */
package w7;

import android.os.Build;

import app.coroutine.CoroutineContextBase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import v7.CoroutineExceptionHandler;
import app.coroutine.AbstractContextElement;

/** Forwards exceptions to the thread's uncaught-exception pre-handler on API levels 26 and 27. */
public final class AndroidExceptionPreHandler extends AbstractContextElement implements CoroutineExceptionHandler {
    public AndroidExceptionPreHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    /**
     * This object itself marks "not looked up yet". After the lookup the field holds the Method,
     * or null if the lookup failed.
     */
    private volatile Object _preHandler = this;

    private Method preHandler() {
        Object current = this._preHandler;
        // Any value other than the sentinel, null included, is a finished lookup and is returned
        // as it is. Two threads may both look up before either writes; each stores what it found.
        if (current != this) return (Method) current;
        Method found;
        try {
            Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // Only a public static method is kept, because it is later invoked with a null
            // receiver.
            found = ((method.getModifiers() & Modifier.PUBLIC) != 0 && (method.getModifiers() & Modifier.STATIC)!=0)? method : null;
        } catch (Throwable e) {
            // A failure, such as the method being absent, caches null, so the lookup is not
            // retried.
            found = null;
        }
        this._preHandler = found;
        return found;
    }

    @Override
    public void handleException(CoroutineContextBase context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdk = Build.VERSION.SDK_INT;
        // O is API 26 and P is 28, so the range is 26 and 27; on any other level the exception is
        // not forwarded.
        if (Build.VERSION_CODES.O <= sdk && sdk < Build.VERSION_CODES.P) {
            Method preHandler = preHandler();
            // The method is invoked for every exception, so a pre-handler installed after the
            // lookup is still found.
            Object handler = preHandler != null ? preHandler.invoke(null) : null;
            // Anything that is not an UncaughtExceptionHandler, null included, is dropped.
            Thread.UncaughtExceptionHandler preHandlerInstance = (Thread.UncaughtExceptionHandler) (handler instanceof Thread.UncaughtExceptionHandler ? handler : null);
            if (preHandlerInstance != null) {
                preHandlerInstance.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
