/*
 * A one-line text notice with an icon at its start edge, hidden from construction until show sets
 * its icon and text and makes it visible; hide, directly or through hideTask, makes it gone again.
 */
package com.sylador.tvwebbrowser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line notice with an icon, shown until hidden or replaced.
 */
public final class NotificationView extends TextView {
    /** The notice that NotificationPopup shows. */
    public static NotificationView current;
    /**
     * One Runnable kept per view, so a delayed hide that was posted can be withdrawn by passing
     * this same object.
     */
    public final Runnable hideTask = this::hide;

    public NotificationView(Context context) {
        this(context, null);
    }

    public NotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public final void show(int iconRes, String text) {
        // A zero for the other three sides leaves them without a drawable.
        setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        setText(text);
        setVisibility(VISIBLE);
    }

    public final void hide() {
        setVisibility(GONE);
    }
}
