/*
 * Rebuilds the tab strip on each update(): one button per tab with that WebTab as its tag, then an
 * untagged new tab button last. onClick tells the two apart by the tag. A tagged button selects
 * its tab; the untagged one opens the home page in a new tab. updateTab() finds a tab's button by
 * its tag and refreshes only its label and icon. controller is assigned from outside and must be
 * set before any click.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.AppSettings;
import unnamed.DimenIds;
import unnamed.DrawableIds;
import unnamed.FaviconLoader;
import unnamed.ScreenController;
import unnamed.StringResources;
import unnamed.WebTab;

/**
 * The TV tab strip: a button for each tab, the current one activated, then the new tab button. A
 * click switches to the tab; a long click opens the tab menu.
 */
public final class TabsView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * onClick and onLongClick use it without a null check.
     */
    public ScreenController controller;

    public TabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public final void update(List<WebTab> tabs, WebTab current) {
        // Every button is removed and recreated, so tags and the activated state always match the
        // list passed in.
        removeAllViews();
        for (WebTab tab : tabs) {
            TextView view = button();
            // Tab buttons get a fixed width, while the new tab button keeps the wrap-content width
            // set in button().
            view.getLayoutParams().width = getResources().getDimensionPixelSize(DimenIds.ds_size_tab_width);
            view.setTag(tab);
            // The current tab is matched by identity (==), not by equals.
            view.setActivated(tab == current);
            show(view, tab);
            // Only tab buttons get a long-click listener, so onLongClick always finds a WebTab
            // tag.
            view.setOnLongClickListener(this);
        }
        button().setText(StringResources.new_tab);
    }

    public final void updateTab(WebTab tab) {
        // findViewWithTag compares tags with equals. A tab that has no button yet leaves the strip
        // unchanged.
        View view = findViewWithTag(tab);
        if (view != null) {
            show((TextView) view, tab);
        }
    }

    private TextView button() {
        TextView view = new TextView(getContext());
        // Each button is added to the strip as it is created, so the order of calls sets the order
        // of the buttons.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(DimenIds.ds_size_tab_height)));
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundResource(DrawableIds.ds_tab_bg);
        view.setFocusable(true);
        view.setOnClickListener(this);
        return view;
    }

    /** The tab's label, after its site's icon when FaviconLoader holds one. */
    private void show(TextView view, WebTab tab) {
        view.setText(label(tab));
        Bitmap icon = FaviconLoader.cached(tab.url);
        BitmapDrawable drawable = icon == null ? null : new BitmapDrawable(getResources(), icon);
        if (drawable != null) {
            // The icon is drawn at half the tab height: a 48 px tab gets a 24 x 24 px icon.
            int size = getResources().getDimensionPixelSize(DimenIds.ds_size_tab_height) / 2;
            drawable.setBounds(0, 0, size, size);
        }
        // A null drawable clears any icon left over from an earlier page.
        view.setCompoundDrawables(drawable, null, null, null);
    }

    private static String label(WebTab tab) {
        // An empty title falls back to the tab's URL.
        return tab.title.length() != 0 ? tab.title : tab.url;
    }

    @Override
    public final void onClick(View view) {
        Object tab = view.getTag();
        if (tab != null) {
            this.controller.tabsModel.select((WebTab) tab);
        } else {
            // Only the new tab button has no tag, so this branch always opens a new tab at the
            // current home page setting.
            this.controller.openInNewTab(AppSettings.Companion.get(getContext()).getHomePageUrl());
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        this.controller.showTabMenu((WebTab) view.getTag(), view);
        return true;
    }
}
