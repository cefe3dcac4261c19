package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A {@link FrameLayout} that records when a touch was last active on it
 * (DOWN / UP / CANCEL via {@link #dispatchTouchEvent(MotionEvent)}) and
 * whether a gesture is currently in progress.
 */
public final class TouchTrackingFrameLayout extends FrameLayout {

    /** True while a touch gesture is in progress (between DOWN and UP/CANCEL). */
    public boolean touching;
    /**
     * In SystemClock.uptimeMillis() time, so compare it only with that clock. Stays 0 until the
     * first UP or CANCEL.
     */
    public long lastTouchUpTime;

    public TouchTrackingFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public TouchTrackingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Masked action, so extra pointers going down or up do not end the gesture.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture counts as ended, just like a lift.
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                lastTouchUpTime = SystemClock.uptimeMillis();
                break;
            default:
                break;
        }

        // State is recorded before dispatch, whether or not a child consumes the event.
        return super.dispatchTouchEvent(ev);
    }
}
