/*
 * Builds the hidden, clickable full-screen send overlay from an inflated layout. It binds eight
 * child views and wires the back and new-link buttons. Coroutine jobs for the screen are kept in
 * pendingTasks. When the screen is visible, close() cancels those jobs, resets the list, hides the
 * screen, disables the back callback, deactivates the overlay controller and then hands focus back
 * to the action bar or to the current tab's web view. While visible, focusSearch() confines D-pad
 * movement to the overlay's own descendants.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ThemeUtils;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import androidx.viewbinding.ViewBindings;
import unnamed.AttrIds;
import unnamed.BackCallback;
import unnamed.LayoutIds;
import unnamed.OverlayController;
import unnamed.ScreenController;
import unnamed.ScreenHolder;
import unnamed.SendClickListener;
import unnamed.TvSendCallbackHolder;
import unnamed.TvSendScreenBinding;
import unnamed.ViewIds;
import unnamed.WebEngine;
import unnamed.WebTab;

/**
 * Full-screen overlay that shows a QR code and an address for sending to the browser.
 * Running {@link Job}s for this screen are cancelled when it closes.
 */
public final class TvSendScreenView extends LinearLayout {

    @NonNull public final TvSendScreenBinding views;
    @NonNull public final BackCallback backCallback = new BackCallback(this, (byte) 17);

    /**
     * Assigned from outside. close() reads callback.screenController without a null check, so it
     * must be set before a visible screen is closed.
     */
    public TvSendCallbackHolder callback;

    /**
     * It starts as Kotlin's shared empty list. close() replaces the list rather than clearing it,
     * which works whether or not the stored list can be modified.
     */
    @NonNull public List<Job> pendingTasks = (List) EmptyList.INSTANCE;
    @Nullable public CoroutineScope taskScope;
    @Nullable public String address;

    public TvSendScreenView(@NonNull Context context) {
        this(context, null);
    }

    public TvSendScreenView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
        // Starts hidden. close() acts, and focusSearch() applies its own rule, only while the view
        // is VISIBLE.
        setVisibility(GONE);
        setClickable(true);
        setBackgroundColor(ThemeUtils.getThemeAttrColor(context, AttrIds.tbColorDsSurface));
        LayoutInflater.from(context).inflate(LayoutIds.view_tv_send_screen, this);

        // missingId tracks the ID being looked up, so the throw at the end reports the first
        // missing child by resource name.
        int missingId = ViewIds.ibBack;
        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(this, missingId);
        if (backButton != null) {
            missingId = ViewIds.ivQr;
            ImageView qrImage = (ImageView) ViewBindings.findChildViewById(this, missingId);
            if (qrImage != null) {
                missingId = ViewIds.llNewLink;
                LinearLayout newLinkButton = (LinearLayout) ViewBindings.findChildViewById(this, missingId);
                if (newLinkButton != null) {
                    missingId = ViewIds.pbQr;
                    ProgressBar qrProgress = (ProgressBar) ViewBindings.findChildViewById(this, missingId);
                    if (qrProgress != null) {
                        missingId = ViewIds.tvAddress;
                        TextView addressView = (TextView) ViewBindings.findChildViewById(this, missingId);
                        if (addressView != null) {
                            missingId = ViewIds.tvCloud;
                            TextView cloudView = (TextView) ViewBindings.findChildViewById(this, missingId);
                            if (cloudView != null) {
                                missingId = ViewIds.tvLocal;
                                TextView localView = (TextView) ViewBindings.findChildViewById(this, missingId);
                                if (localView != null) {
                                    missingId = ViewIds.tvReceived;
                                    TextView receivedView = (TextView) ViewBindings.findChildViewById(this, missingId);
                                    if (receivedView != null) {
                                        // Reached only after all eight lookups return non-null
                                        // views; the final views field is assigned only on this
                                        // path.
                                        views = new TvSendScreenBinding(this, backButton, qrImage, newLinkButton, qrProgress,
                                                addressView, cloudView, localView, receivedView);

                                        // The back button gets click code 0 and the new-link row
                                        // gets code 1.
                                        backButton.setOnClickListener(new SendClickListener(this, (byte) 0));
                                        newLinkButton.setOnClickListener(new SendClickListener(this, (byte) 1));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    public final void close() {
        if (getVisibility() == View.VISIBLE) {
            // Cancel the tasks still running for this screen.
            for (Job it : this.pendingTasks) {
                // Each job is cancelled with a null cause, so it receives a default cancellation.
                it.cancel(null);
            }
            // Resetting to the empty list means a later close() has no old jobs to cancel again.
            this.pendingTasks = (List) EmptyList.INSTANCE;

            this.setVisibility(View.GONE);
            this.backCallback.setEnabled(false);

            final ScreenController screen = this.callback.screenController;

            OverlayController overlay = screen.overlayController;
            ScreenHolder screenHolder = screen.holder;

            // The overlay is deactivated before focus is moved, so the focus request below happens
            // with the overlay already switched off.
            overlay.setActive(false);

            // Focus returns to the TV action bar if it is shown, otherwise to the current tab's web
            // view. With no tab, engine or view, nothing requests focus.
            if (screenHolder.bar.getVisibility() == View.VISIBLE) {
                screenHolder.bar.requestFocus();
            } else {
                WebTab tab = screen.tabsModel.currentTab.value;
                if (tab != null) {
                    WebEngine webEngine = tab.getWebEngine();
                    if (webEngine != null) {
                        View view = webEngine.getView();
                        if (view != null) view.requestFocus();
                    }
                }
            }
        }
    }

    @NonNull
    public BackCallback getBackCallback() {
        return this.backCallback;
    }

    @Override
    @Nullable
    public View focusSearch(@Nullable View focused, int direction) {
        if (getVisibility() == View.VISIBLE) {
            // The search is rooted at this view, so the result is a descendant of the overlay.
            // When nothing is found, focus stays where it is instead of leaving the screen.
            final View next = FocusFinder.getInstance().findNextFocus(this, focused, direction);
            return (next != null) ? next : focused;
        }
        // When the screen is hidden, the normal search up the parent chain applies.
        return super.focusSearch(focused, direction);
    }
}
