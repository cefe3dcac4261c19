package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.CursorMenuBinding;

/**
 * The menu that opens at the TV cursor. Its first button takes the focus when the menu switches
 * the cursor on or off (RunnableTask kind 8).
 */
public final class CursorMenuView extends FrameLayout {
    /** Read before the class is first used, so that it is loaded. */
    public static int initMarker;
    public final CursorMenuBinding binding;

    public CursorMenuView(Context context) {
        super(context);
        this.binding = new CursorMenuBinding(this);
    }
}
