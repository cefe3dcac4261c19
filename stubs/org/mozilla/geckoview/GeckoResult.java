/*
 * Stand-in for GeckoView's result type, which no registry serves. A result here is complete when
 * made: it holds a value or an exception, and then() runs the matching listener at once.
 */
package org.mozilla.geckoview;

public class GeckoResult<T> {
    private final T mValue;
    private final Throwable mException;

    public interface OnValueListener<T, U> {
        GeckoResult<U> onValue(T value) throws Throwable;
    }

    public interface OnExceptionListener<V> {
        GeckoResult<V> onException(Throwable exception) throws Throwable;
    }

    private GeckoResult(T value, Throwable exception) {
        mValue = value;
        mException = exception;
    }

    public static <U> GeckoResult<U> fromValue(U value) {
        return new GeckoResult<>(value, null);
    }

    public static <U> GeckoResult<U> fromException(Throwable exception) {
        return new GeckoResult<>(null, exception);
    }

    /** The listener's result, an empty one if it gave none, or the exception it threw. */
    public <U> GeckoResult<U> then(OnValueListener<? super T, U> valueListener,
            OnExceptionListener<U> exceptionListener) {
        try {
            GeckoResult<U> next = mException == null ? valueListener.onValue(mValue)
                    : exceptionListener.onException(mException);
            return next == null ? fromValue(null) : next;
        } catch (Throwable e) {
            return fromException(e);
        }
    }
}
