/*
 * Stand-in for GeckoView's result type, which no registry serves: a value or an error that comes
 * later. Listeners run on the main thread once the result is complete, in the order added.
 */
package org.mozilla.geckoview;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

public class GeckoResult<T> {
    public interface OnValueListener<T, U> {
        GeckoResult<U> onValue(T value) throws Throwable;
    }

    public interface OnExceptionListener<V> {
        GeckoResult<V> onException(Throwable exception) throws Throwable;
    }

    /** Maps a value; its callers name it onValue_2, beside OnValueListener's onValue. */
    public interface OnValueMapper<T, U> {
        U onValue_2(T value) throws Throwable;
    }

    /** Maps an error; its callers name it onException_2, beside OnExceptionListener's. */
    public interface OnExceptionMapper {
        Throwable onException_2(Throwable exception);
    }

    public interface Consumer<T> {
        void accept(T value);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ArrayList<Runnable> mListeners = new ArrayList<>();
    private boolean mComplete;
    private T mValue;
    private Throwable mError;

    public static <U> GeckoResult<U> fromValue(U value) {
        GeckoResult<U> result = new GeckoResult<>();
        result.complete(value);
        return result;
    }

    public static <U> GeckoResult<U> fromException(Throwable error) {
        GeckoResult<U> result = new GeckoResult<>();
        result.completeExceptionally(error);
        return result;
    }

    /** Completes target as source completes: with its value or its error. */
    public static <U> void j(GeckoResult<U> source, GeckoResult<U> target) {
        source.accept(target::complete, target::completeExceptionally);
    }

    /** A result completes once; a second completion throws. */
    public synchronized void complete(T value) {
        finish(value, null);
    }

    public synchronized void completeExceptionally(Throwable error) {
        finish(null, error);
    }

    private void finish(T value, Throwable error) {
        if (mComplete) {
            throw new IllegalStateException("result is already complete");
        }
        mComplete = true;
        mValue = value;
        mError = error;
        notifyAll();
        for (Runnable listener : mListeners) {
            MAIN.post(listener);
        }
        mListeners.clear();
    }

    public void accept(Consumer<? super T> valueConsumer) {
        accept(valueConsumer, null);
    }

    /** The value goes to valueConsumer, an error to exceptionConsumer; either may be null. */
    public synchronized void accept(Consumer<? super T> valueConsumer, Consumer<? super Throwable> exceptionConsumer) {
        Runnable listener = () -> {
            if (mError == null) {
                if (valueConsumer != null) {
                    valueConsumer.accept(mValue);
                }
            } else if (exceptionConsumer != null) {
                exceptionConsumer.accept(mError);
            }
        };
        if (mComplete) {
            MAIN.post(listener);
        } else {
            mListeners.add(listener);
        }
    }

    /**
     * The listener's result: an empty one if it gave none, or the exception it threw. It runs at
     * once when this result is already complete, else when it completes.
     */
    public <U> GeckoResult<U> then(OnValueListener<? super T, U> valueListener,
            OnExceptionListener<U> exceptionListener) {
        GeckoResult<U> next = new GeckoResult<>();
        Runnable step = () -> {
            try {
                GeckoResult<U> result = mError == null ? valueListener.onValue(mValue)
                        : exceptionListener.onException(mError);
                if (result == null) {
                    next.complete(null);
                } else {
                    result.accept(next::complete, next::completeExceptionally);
                }
            } catch (Throwable e) {
                next.completeExceptionally(e);
            }
        };
        synchronized (this) {
            if (!mComplete) {
                mListeners.add(step);
                return next;
            }
        }
        step.run();
        return next;
    }

    /** Waits up to timeoutMillis for the value; throws the result's error, or a timeout. */
    public synchronized T poll(long timeoutMillis) throws Throwable {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!mComplete && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        if (!mComplete) {
            throw new TimeoutException();
        }
        if (mError != null) {
            throw mError;
        }
        return mValue;
    }
}
