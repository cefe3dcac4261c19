package com.sylador.tvwebbrowser.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that D-pad focus can move into and through.
 */
public final class NearestFocusRecyclerView extends RecyclerView {
    public NearestFocusRecyclerView(Context context) {
        this(context, null);
    }

    public NearestFocusRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }
}
