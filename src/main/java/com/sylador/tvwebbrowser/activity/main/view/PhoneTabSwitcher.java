/*
 * A full-screen grid of tab cards that is shown and hidden over the browser UI. The constructor
 * inflates the layout, checks that each required child view is present and wires the RecyclerView
 * to a GridLayoutManager, spacing decoration, adapter and scroller. show() turns on the back
 * callback, subscribes to the controller's tab list and current tab, refreshes every card, scrolls
 * to the current tab and fades in. hide() undoes the subscriptions and fades out. The enabled
 * state of the back callback acts as the shown flag, and controller must be assigned before show()
 * or hide() touches it, or an uninitialized-property exception is thrown.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityScope;
import unnamed.SwitcherListener;
import unnamed.AttrIds;
import com.sylador.tvwebbrowser.TVBro;
import unnamed.TabsModel;
import unnamed.SwitcherClickListener;
import unnamed.LifecycleActivity;
import unnamed.GridSpacingDecoration;
import unnamed.PhoneTabSwitcherCallback;
import unnamed.LayoutIds;
import unnamed.WebTab;
import unnamed.DimenIds;
import unnamed.IndexedRunnable;
import unnamed.DownloadInstaller;
import unnamed.CollectionUtils;
import unnamed.ActionRunner;
import unnamed.TabsAdapter;
import unnamed.AppContextHolder;
import unnamed.SuspendBlock;
import unnamed.AppLog;
import unnamed.ViewIds;
import unnamed.BackCallback;
import unnamed.ScrollDistanceCalculator;
import unnamed.PhoneTabSwitcherBinding;
import unnamed.LifecycleScopes;
import unnamed.RecyclerScroller;

public final class PhoneTabSwitcher extends LinearLayout {
    public PhoneTabSwitcherCallback callback;
    public TabsModel controller;
    public final TabsAdapter adapter = new TabsAdapter(this);
    /**
     * Starts at two columns; onSizeChanged swaps in a width-based count once the real width is
     * known.
     */
    public final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
    public final int rowHeight = getResources().getDimensionPixelSize(DimenIds.ds_phone_switcher_row_height);
    public final int minCardWidth = getResources().getDimensionPixelSize(DimenIds.ds_phone_tab_card_min_width);
    /**
     * Enabled only while the switcher is shown: show() returns early when it is already enabled,
     * and hide() acts only when it is enabled, so repeated calls do nothing.
     */
    public final BackCallback backCallback = new BackCallback(this, (byte) 14);
    /**
     * Both listeners are kept as fields so that hide() removes the very instances that show()
     * registered.
     */
    public final SwitcherListener tabsListener = new SwitcherListener(this, (byte) 0);
    public final SwitcherListener selectionListener = new SwitcherListener(this, (byte) 1);
    public final PhoneTabSwitcherBinding binding;

    public PhoneTabSwitcher(Context context) {
        this(context, null);
    }

    public static final ActivityScope scopeOf(PhoneTabSwitcher phoneTabSwitcher) {
        return phoneTabSwitcher.getScope();
    }

    /**
     * Walks from this view to its hosting activity and takes that activity's lifecycle scope; the
     * cast throws if the activity is not a LifecycleActivity.
     */
    private final ActivityScope getScope() {
        Activity activity = DownloadInstaller.findActivity(this);
        return LifecycleScopes.lifecycleScope((LifecycleActivity) activity);
    }

    public final BackCallback getBackCallback() {
        return this.backCallback;
    }

    public final PhoneTabSwitcherCallback getCallback() {
        return this.callback;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentWidth = w - getPaddingLeft() - getPaddingRight();
        PhoneTabSwitcherBinding binding = this.binding;
        // Columns are the usable width divided by the minimum card width, rounded down: for a
        // 1080px width, no outer padding, 20px list padding on each side and a 300px minimum,
        // (1080 - 40) / 300 = 3.
        int spanCount = (contentWidth - binding.rvTabs.getPaddingLeft() - binding.rvTabs.getPaddingRight()) / this.minCardWidth;
        // Never fewer than two columns
        if (spanCount < 2) {
            spanCount = 2;
        }
        if (this.layoutManager.getSpanCount() != spanCount) {
            // Only a real change is applied, and it goes through a posted runnable, so it runs
            // later on the UI thread rather than inside this size callback.
            post(new IndexedRunnable(this, spanCount, (byte) 4));
        }
    }

    public final void setCallback(PhoneTabSwitcherCallback callback) {
        this.callback = callback;
    }

    /**
     * Left, top and right insets pad the whole view. The bottom inset is given only to the bottom
     * row, which grows by that amount: a 56px row with a 48px inset becomes 104px tall, so its
     * content stays above the system bar.
     */
    public final void setInsets(int left, int top, int right, int bottom) {
        setPadding(left, top, right, 0);
        View bottomRow = this.binding.llBottomRow;
        bottomRow.setPadding(bottomRow.getPaddingLeft(), bottomRow.getPaddingTop(), bottomRow.getPaddingRight(), bottom);
        ViewGroup.LayoutParams layoutParams = bottomRow.getLayoutParams();
        layoutParams.height = this.rowHeight + bottom;
        bottomRow.setLayoutParams(layoutParams);
    }

    public PhoneTabSwitcher(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ScrollDistanceCalculator scrollDistanceCalculator = new ScrollDistanceCalculator(this);
        setOrientation(VERTICAL);
        setBackgroundColor(AppContextHolder.resolveColor(context, AttrIds.tbColorDsBgPage));
        setClickable(true);
        LayoutInflater.from(context).inflate(LayoutIds.view_phone_tab_switcher, this);
        // id always holds the last ID looked up, so if a lookup returns null the failure message
        // below names exactly the view that is missing.
        int id = ViewIds.btnCloseAll;
        TextView btnCloseAll = (TextView) ViewBindings.findChildViewById(this, id);
        if (btnCloseAll != null) {
            id = ViewIds.btnDone;
            TextView btnDone = (TextView) ViewBindings.findChildViewById(this, id);
            if (btnDone != null) {
                id = ViewIds.ibIncognito;
                ImageButton ibIncognito = (ImageButton) ViewBindings.findChildViewById(this, id);
                if (ibIncognito != null) {
                    id = ViewIds.llBottomRow;
                    LinearLayout llBottomRow = (LinearLayout) ViewBindings.findChildViewById(this, id);
                    if (llBottomRow != null) {
                        id = ViewIds.llNewTab;
                        LinearLayout llNewTab = (LinearLayout) ViewBindings.findChildViewById(this, id);
                        if (llNewTab != null) {
                            id = ViewIds.rvTabs;
                            RecyclerView rvTabs = (RecyclerView) ViewBindings.findChildViewById(this, id);
                            if (rvTabs != null) {
                                id = ViewIds.tvTitle;
                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(this, id);
                                if (tvTitle != null) {
                                    this.binding = new PhoneTabSwitcherBinding(this, btnCloseAll, btnDone, ibIncognito, llBottomRow, llNewTab, rvTabs, tvTitle);
                                    // Starts hidden; show() is what makes it visible.
                                    setVisibility(GONE);
                                    int gridGap = getResources().getDimensionPixelSize(DimenIds.ds_phone_switcher_grid_gap);
                                    // Half a grid gap is taken off the outer padding: with 16px
                                    // padding and an 8px gap the list gets 12px on the left, right
                                    // and bottom, and none on top.
                                    int listPadding = getResources().getDimensionPixelSize(DimenIds.ds_phone_switcher_padding) - (gridGap / 2);
                                    rvTabs.setPadding(listPadding, 0, listPadding, listPadding);
                                    rvTabs.addItemDecoration(new GridSpacingDecoration(gridGap, (byte) 0));
                                    rvTabs.setLayoutManager(this.layoutManager);
                                    rvTabs.setAdapter(this.adapter);
                                    new RecyclerScroller(scrollDistanceCalculator).attach(rvTabs);
                                    // The incognito button's initial state comes from the
                                    // application object, which must already be initialized or
                                    // construction fails here.
                                    TVBro appContext = AppContextHolder.appContext;
                                    if (appContext == null) {
                                        AppLog.failState("AppContext is not initialized");
                                        throw null;
                                    }
                                    ibIncognito.setActivated(appContext.isIncognito());
                                    ibIncognito.setOnClickListener(new SwitcherClickListener(this, (byte) 0));
                                    btnCloseAll.setOnClickListener(new SwitcherClickListener(this, (byte) 1));
                                    llNewTab.setOnClickListener(new SwitcherClickListener(this, (byte) 2));
                                    btnDone.setOnClickListener(new SwitcherClickListener(this, (byte) 3));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        AppLog.fail("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        throw null;
    }

    public final void hide() {
        // Returns early once the view is no longer VISIBLE.
        if (getVisibility() != VISIBLE) {
            return;
        }
        BackCallback backCallback = this.backCallback;
        if (backCallback.isEnabled()) {
            backCallback.setEnabled(false);
            TabsModel controller = this.controller;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            controller.tabs.removeObserver(this.tabsListener);
            TabsModel selectionController = this.controller;
            if (selectionController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            selectionController.currentTab.removeObserver(this.selectionListener);
            // A 150 ms fade to transparent. The end action runs only if this fade completes,
            // because show() cancels any pending animation.
            animate().alpha(0.0f).setDuration(150L).withEndAction(new ActionRunner(this, (byte) 11)).start();
        }
    }

    public final void show() {
        BackCallback backCallback = this.backCallback;
        if (backCallback.isEnabled()) {
            return;
        }
        // Cancels a fade-out that may still be running, so its end action cannot fire after the
        // switcher has been shown again.
        animate().cancel();
        backCallback.setEnabled(true);
        TabsModel controller = this.controller;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        controller.tabs.observe(true, this.tabsListener);
        TabsModel selectionController = this.controller;
        if (selectionController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        selectionController.currentTab.observe(false, this.selectionListener);
        TabsAdapter tabsAdapter = this.adapter;
        int size = tabsAdapter.items.size();
        // Rebinds every card that is already in the adapter, so cards drawn while the switcher was
        // hidden show current state.
        tabsAdapter.notifyItemRangeChanged(0, size, null);
        TabsModel currentController = this.controller;
        if (currentController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        WebTab currentTab = currentController.currentTab.value;
        // If the current tab is null or not in the list, the index is -1 and the grid keeps its
        // scroll position.
        int index = CollectionUtils.indexOf(currentTab, currentController.tabs);
        if (index != -1) {
            this.layoutManager.scrollToPosition(index);
        }
        setVisibility(VISIBLE);
        // Alpha is reset to 0 before the 150 ms fade-in, so the fade always starts from fully
        // transparent, even when a fade-out was cancelled partway.
        setAlpha(0.0f);
        animate().alpha(1.0f).setDuration(150L).start();
        if (currentTab != null) {
            // Starts a coroutine in the activity's lifecycle scope for the current tab; it is
            // skipped when there is no current tab.
            DownloadInstaller.launch(getScope(), null, new SuspendBlock(currentTab, this, null, (byte) 13), 3);
        }
    }
}
