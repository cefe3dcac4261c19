package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ActionBarCallback;
import unnamed.ActionBarClickListener;
import unnamed.LayoutIds;
import unnamed.R;
import unnamed.ViewIds;
import unnamed.WebTab;
import unnamed.WordImageButton;

/**
 * The TV bar above the page: the page title and the address field, which opens what is typed in
 * it.
 */
public final class ActionBar extends LinearLayout implements TextView.OnEditorActionListener {
    public ActionBarCallback callback;
    public final AddressEditText addressField;
    public final TextView titleView;
    public final View siteButton;
    /** The row of the bar's buttons, that panels opened from them scroll to. */
    public final View functionsGroup;
    public final View videosButton;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(LayoutIds.view_action_bar, this);
        this.addressField = findViewById(ViewIds.etUrl);
        this.titleView = findViewById(ViewIds.tvTitle);
        this.addressField.setOnEditorActionListener(this);
        this.siteButton = findViewById(ViewIds.ibSite);
        this.functionsGroup = findViewById(ViewIds.llFunctions);
        this.videosButton = findViewById(ViewIds.ibVideos);
        // Each button runs the listener kind of its place: back, reload, downloads, videos,
        // bookmarks, voice search, the more menu, cursor or direct navigation, close, the site panel; forward is 11.
        int[] buttons = {ViewIds.ibBack, ViewIds.ibRefresh, ViewIds.ibDownloads, ViewIds.ibVideos, ViewIds.ibFavorites,
                ViewIds.ibVoice, ViewIds.ibMenu, ViewIds.ibModeSwitch, ViewIds.ibClose, ViewIds.ibSite};
        for (byte kind = 0; kind < buttons.length; kind++) {
            findViewById(buttons[kind]).setOnClickListener(new ActionBarClickListener(this, kind));
        }
        findViewById(ViewIds.ibForward).setOnClickListener(new ActionBarClickListener(this, (byte) 11));
        instanceCount++;
    }

    /** How many bars have been made. */
    public static int instanceCount;

    /** Hides the bar, fading it out when animate. */
    public final void dismiss(boolean animate) {
        clearFocus();
        if (!animate) {
            setVisibility(GONE);
            return;
        }
        animate().alpha(0f).setDuration(200L).withEndAction(() -> {
            setVisibility(GONE);
            setAlpha(1f);
        }).start();
    }

    public final View getDownloadsButton() {
        return findViewById(ViewIds.ibDownloads);
    }

    public final View getFavoritesButton() {
        return findViewById(ViewIds.ibFavorites);
    }

    public final View getMoreButton() {
        return findViewById(ViewIds.ibMenu);
    }

    public final View getFunctionsGroup() {
        return this.functionsGroup;
    }

    public final View getVideosButton() {
        return this.videosButton;
    }

    public final View getSiteButton() {
        return this.siteButton;
    }

    /** Shows tab's title, reload as stop while it loads, and its address unless the field is being edited. */
    public final void update(WebTab tab) {
        this.titleView.setText(tab == null ? "" : tab.title);
        WordImageButton.showLoading(findViewById(ViewIds.ibRefresh), tab != null && tab.loading, R.string.reload);
        if (!this.addressField.hasFocus()) {
            this.addressField.setText(tab == null ? "" : tab.url);
        }
    }

    /** Go, Done or Enter opens the field's text; other actions are left to the field. */
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // A hardware Enter comes on its key down and again on its key up: it is taken once.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        if (actionId != EditorInfo.IME_ACTION_GO && actionId != EditorInfo.IME_ACTION_DONE && !enter) {
            return false;
        }
        String text = view.getText().toString();
        this.addressField.clearFocus();
        if (this.callback != null && text.trim().length() != 0) {
            this.callback.onUrlEntered(text);
        }
        return true;
    }
}
