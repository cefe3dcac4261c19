/*
 * A non-focusable horizontal hint bar with a toast-style background and side padding from
 * dimension resources, built from its own layout and hidden until something makes it visible.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.DimenIds;
import unnamed.DrawableIds;
import unnamed.LayoutIds;

public final class PageVideoHintView extends LinearLayout {

    public PageVideoHintView(Context context) {
        this(context, null);
    }

    public PageVideoHintView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(LayoutIds.view_page_video_hint, this);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(DrawableIds.ds_toast_bg);
        int paddingStart = getResources().getDimensionPixelSize(DimenIds.page_video_hint_padding_start);
        int paddingEnd = getResources().getDimensionPixelSize(DimenIds.page_video_hint_padding_end);
        setPaddingRelative(paddingStart, 0, paddingEnd, 0);
        setFocusable(false);
        // Blocking descendant focus keeps focus off the hint and all its children.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // A polite live region makes accessibility services announce content changes without
        // interrupting current speech.
        setAccessibilityLiveRegion(ACCESSIBILITY_LIVE_REGION_POLITE);
        setVisibility(View.GONE);
    }
}
