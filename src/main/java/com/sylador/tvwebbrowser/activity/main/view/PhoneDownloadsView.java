/*
 * Shows the downloads list as a full-screen panel that fades in and out. The constructor inflates
 * the layout and binds seven child views. It sets up the list with the adapter and a divider
 * decoration, and wires the toolbar buttons. It also starts an engine entry if one is registered,
 * and binds the downloads client when the app holder reports it is initialized. The navigator
 * decides what the list shows: showFolder opens a folder and fades the panel in, a chosen chip
 * sets its filter, and hide clears it while fading out. The navigator and sheet fields are not set
 * here, so they must be assigned before showFolder, hide, a chip or an item action is used.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sylador.tvwebbrowser.TVBro;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionMeta;
import unnamed.ActionRunner;
import unnamed.AppContextHolder;
import unnamed.AttrIds;
import unnamed.BackCallback;
import unnamed.DividerDecoration;
import unnamed.DownloadAction;
import unnamed.DownloadItem;
import unnamed.DownloadsAdapter;
import unnamed.DimenIds;
import unnamed.DownloadFilter;
import unnamed.EngineEntry;
import unnamed.FilterChipOwner;
import unnamed.ItemFormatter;
import unnamed.LayoutIds;
import unnamed.MenuClickListener;
import unnamed.PendingCallback;
import unnamed.PhoneDownloadsViews;
import unnamed.PopupMenuItem;
import unnamed.RequestSet;
import unnamed.ToolbarClickListener;
import unnamed.ViewIds;
import unnamed.WebEngineRegistry;

import kotlin.collections.CollectionsKt;

/**
 * Phone panel for browsing downloads. Hidden by default; {@link #showFolder}
 * fades it in and {@link #hide} fades it out again.
 */
public final class PhoneDownloadsView extends RelativeLayout implements FilterChipOwner {

    /** Per-item overflow menu. */
    public PhoneActionsSheet sheet;
    /**
     * Holds the current rows and filter; showFolder opens it, hide clears it, and it builds the
     * actions offered for an item.
     */
    public RequestSet navigator;
    /**
     * Reset to null each time a folder is shown.
     */
    public List items;

    /**
     * Holds the child views found in the constructor; setInsets pads its list view.
     */
    public final PhoneDownloadsViews binding;
    public final ItemFormatter formatter;
    /**
     * onDownloadUpdated scans its items to find which rows to redraw.
     */
    public final DownloadsAdapter adapter;

    /** The filters the chip row shows: the chips are built anew only when these change. */
    public List shownFilters;

    /** Enabled while the view is visible. */
    public final BackCallback backCallback;

    /**
     * Does nothing unless visible. The sheet is hidden, the navigator cleared and the back
     * callback disabled before the fade starts, so back presses stop reaching this view at once.
     * The view fades to alpha 0 while sliding down by 5% of its height over 200 ms, e.g. 40 px for
     * an 800 px tall view; cancel() first stops any fade-in still running.
     */
    public void hide() {
        if (getVisibility() != VISIBLE) return;
        sheet.hide();
        navigator.clear();
        backCallback.setEnabled(false);
        animate().cancel();
        animate().alpha(0f)
                .translationY(getHeight() * 0.05f)
                .setDuration(200L)
                .withEndAction(new ActionRunner(this, (byte) 8))
                .start();
    }

    public PhoneDownloadsView(Context context) {
        this(context, null);
    }

    public PhoneDownloadsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.view_phone_downloads, this);

        // Look up the child views; a missing one is reported by its resource name.
        int id = ViewIds.ibBack;
        // Each lookup stores its resource id in id before searching, so if a child is missing the
        // exception below names that exact one; e.g. a missing ibFolder leaves id at
        // ViewIds.ibFolder.
        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(this, id);
        if (backButton != null) {
            id = ViewIds.ibFolder;
            ImageButton folderButton = (ImageButton) ViewBindings.findChildViewById(this, id);
            if (folderButton != null) {
                id = ViewIds.ibMenu;
                ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(this, id);
                if (menuButton != null) {
                    id = ViewIds.llFilters;
                    LinearLayout filtersLayout = (LinearLayout) ViewBindings.findChildViewById(this, id);
                    if (filtersLayout != null) {
                        id = ViewIds.rvItems;
                        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(this, id);
                        if (list != null) {
                            id = ViewIds.svFilters;
                            HorizontalScrollView filtersScroll =
                                    (HorizontalScrollView) ViewBindings.findChildViewById(this, id);
                            if (filtersScroll != null) {
                                id = ViewIds.tvEmpty;
                                TextView emptyView = (TextView) ViewBindings.findChildViewById(this, id);
                                if (emptyView != null) {
                                    binding = new PhoneDownloadsViews(this, backButton, folderButton, menuButton,
                                            filtersLayout, list, filtersScroll, emptyView);
                                    formatter = new ItemFormatter(context);
                                    adapter = new DownloadsAdapter(this);
                                    backCallback = new BackCallback(this, (byte) 9);

                                    // Clickable so that touches on empty parts of the panel are
                                    // consumed by it; the panel stays GONE until showFolder runs.
                                    setBackgroundColor(AppContextHolder.resolveColor(context, AttrIds.tbColorDsBgChrome));
                                    setClickable(true);
                                    setVisibility(GONE);

                                    list.setLayoutManager(new LinearLayoutManager(context));
                                    // Disable item-change animations.
                                    list.setItemAnimator(null);
                                    // Draws hairline dividers between rows, using the line color
                                    // attribute and the hairline dimension; the decoration is also
                                    // given the adapter.
                                    list.addItemDecoration(
                                            new DividerDecoration(list, adapter, AttrIds.tbColorDsLine,
                                                    DimenIds.ds_border_hairline));
                                    list.setAdapter(adapter);

                                    backButton.setOnClickListener(new ToolbarClickListener(this, (byte) 0));
                                    folderButton.setOnClickListener(new ToolbarClickListener(this, (byte) 1));

                                    // This copy is taken before the engine start and the client
                                    // bind below, and only this copy decides the folder button's
                                    // visibility further down: the button shows only when it was
                                    // false.
                                    boolean initialized = AppContextHolder.initialized;
                                    EngineEntry active = WebEngineRegistry.active;
                                    // The active entry wins; the pending one is used only when
                                    // none is active, and nothing starts if both are null.
                                    if (active == null) {
                                        active = WebEngineRegistry.pending;
                                    }
                                    if (active != null) active.engine.start();
                                    // Checked again rather than reusing the copy above; when true,
                                    // a missing app context throws, otherwise the downloads client
                                    // is bound.
                                    if (AppContextHolder.initialized) {
                                        TVBro appContext = AppContextHolder.appContext;
                                        if (appContext == null) {
                                            throw new IllegalStateException("AppContext is not initialized");
                                        }
                                        appContext.component.downloadsClient.getValue().bind();
                                    }

                                    folderButton.setVisibility(!initialized ? VISIBLE : GONE);

                                    menuButton.setOnClickListener(new MenuClickListener(this, context, (byte) 4));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
    }

    /** A chip was chosen: the list shows the downloads that filter lets through. */
    @Override
    public void onFilterChosen(Object filter) {
        // Shows the navigator's current rows again so the new filter applies without reopening the
        // folder.
        navigator.filter = (DownloadFilter) filter;
        navigator.show(navigator.rows);
    }

    /** Redraws the row of the download id. */
    public void onDownloadUpdated(Long id) {
        // Checks every item rather than stopping at the first match, so each row with a matching
        // id is redrawn; a null id matches none.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (id != null && adapter.items.get(i).id == id) adapter.notifyItemChanged(i);
        }
    }

    public BackCallback getBackCallback() {
        return backCallback;
    }

    /** Top, left and right insets pad the view; the bottom inset pads the list. */
    public void setInsets(int left, int top, int right, int bottom) {
        // The bottom inset pads the list rather than the panel, so the panel reaches the bottom
        // edge while the list keeps that space after its last row, e.g. 48 px for a 48 px inset.
        setPadding(left, top, right, 0);
        binding.itemsView.setPadding(0, 0, 0, bottom);
    }

    /**
     * Opens the folder on every call, even when the view is already shown. The fade-in runs only
     * when the view is hidden or a hide is in progress, which the disabled back callback shows
     * while the view is still VISIBLE.
     */
    public void showFolder(Long folderId) {
        items = null;
        navigator.open(folderId);
        if (getVisibility() != VISIBLE || !backCallback.isEnabled()) {
            backCallback.setEnabled(true);
            // Stops a running fade-out; a ViewPropertyAnimator end action runs only when its
            // animation ends normally, so cancelling here keeps the fade-out's end action from
            // running after the view is shown again.
            animate().cancel();
            setVisibility(VISIBLE);
            setAlpha(0f);
            // Starts fully transparent and 5% of its height lower, then rises into place over 200
            // ms.
            setTranslationY(getHeight() * 0.05f);
            animate().alpha(1f).translationY(0f)
                    .setDuration(200L)
                    .start();
        }
    }

    public void showItemActions(DownloadItem item) {
        List<DownloadAction> actions = navigator.buildActions(item);
        // Sized to the action count up front; each action becomes one menu entry with its icon,
        // its label string, and a callback carrying both the item and the action.
        List<PopupMenuItem> entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(actions, 10));
        for (DownloadAction action : actions) {
            entries.add(new PopupMenuItem(
                    ActionMeta.icon(action),
                    java.util.Objects.requireNonNull(getContext().getString(ActionMeta.label(action))),
                    false, null,
                    new PendingCallback(this, item, action, (byte) 9), 12));
        }
        // The sheet title is the file name and its subtitle is the formatter's description of the
        // item.
        sheet.show(item.filename, ItemFormatter.describe(formatter, item, true, true), entries);
    }
}
