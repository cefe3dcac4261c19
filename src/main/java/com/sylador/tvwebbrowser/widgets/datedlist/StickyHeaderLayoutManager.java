package com.sylador.tvwebbrowser.widgets.datedlist;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import unnamed.StickyHeaderCallback;

/**
 * A vertical list whose section header stays drawn at the top by its callback.
 */
public final class StickyHeaderLayoutManager extends LinearLayoutManager {
    public final StickyHeaderCallback callback;

    public StickyHeaderLayoutManager(Context context, StickyHeaderCallback callback) {
        super(context);
        this.callback = callback;
    }
}
