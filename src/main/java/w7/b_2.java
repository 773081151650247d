package w7;

import android.os.Build;

import app.coroutine.g_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import v7.h0_2;

/** Forwards exceptions to the thread's uncaught-exception pre-handler on API levels 26 and 27. */
public final class b_2 extends d7.a_2 implements h0_2 {
    public b_2() {
        super(h0_2.l0);
    }

    /**
     * This object itself marks "not looked up yet". After the lookup the field holds the Method,
     * or null if the lookup failed.
     */
    private volatile Object _preHandler = this;

    private Method e0() {
        Object current = this._preHandler;
        if (current != this) return (Method) current;
        Method _preHandler;
        try {
            Method m = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // Only a public static method is kept, because it is later invoked with a null
            // receiver.
            _preHandler = ((m.getModifiers() & Modifier.PUBLIC) != 0 && (m.getModifiers() & Modifier.STATIC)!=0)? m : null;
        } catch (Throwable e) {
            _preHandler = null;
        }
        this._preHandler = _preHandler;
        return _preHandler;
    }

    @Override
    public void M(g_2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdk = Build.VERSION.SDK_INT;
        if (26 <= sdk && sdk < 28) {
            Method preHandler = e0();
            Object obj = preHandler != null ? preHandler.invoke(null) : null;
            Thread.UncaughtExceptionHandler preHandlerInstance = (Thread.UncaughtExceptionHandler) (obj instanceof Thread.UncaughtExceptionHandler ? obj : null);
            if (preHandlerInstance != null) {
                preHandlerInstance.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
