/*
 * Forwards coroutine exceptions to the platform's uncaught-exception pre-handler, only on Android
 * API levels 26 and 27; on other levels it does nothing. The static Thread method that returns the
 * pre-handler is looked up by reflection on first use and cached in _preHandler. The exception is
 * then passed to that handler together with the current thread.
 */
package app.dispatch;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import context.AbstractCoroutineContextElement;
import context.CoroutineContext;
import scheduling.ExceptionHandler;

public final class ReflectiveExceptionHandler extends AbstractCoroutineContextElement implements ExceptionHandler {
    /**
     * Holds this as a marker meaning not yet looked up. After the lookup it holds the Method
     * found, or null when the lookup failed, so a failed lookup is also cached and never repeated.
     */
    private volatile Object _preHandler;

    public ReflectiveExceptionHandler() {
        super(ExceptionHandler.Key.INSTANCE);
        this._preHandler = this;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdk = Build.VERSION.SDK_INT;
        if (26 <= sdk && sdk < 28) {
            Object preHandler = this._preHandler;
            Method getUncaughtExceptionPreHandler;
            if (preHandler != this) {
                getUncaughtExceptionPreHandler = (Method) preHandler;
            } else {
                try {
                    getUncaughtExceptionPreHandler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // Only a public static method can be invoked with the null receiver used
                    // below, so any other shape counts as unavailable.
                    if (!Modifier.isPublic(getUncaughtExceptionPreHandler.getModifiers()) || !Modifier.isStatic(getUncaughtExceptionPreHandler.getModifiers())) {
                        getUncaughtExceptionPreHandler = null;
                    }
                } catch (Throwable error) {
                    getUncaughtExceptionPreHandler = null;
                }
                this._preHandler = getUncaughtExceptionPreHandler;
            }
            Object obj = getUncaughtExceptionPreHandler != null ? getUncaughtExceptionPreHandler.invoke(null, new Object[0]) : null;
            // If the method is missing, or it returns something that is not a handler, the
            // exception is not forwarded.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = obj instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) obj : null;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
