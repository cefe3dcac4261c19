/*
 * Shows an anchored panel listing detected video requests, flags the one whose URL matches
 * playingUrl, and opens a per-row action menu. The raw items list is wrapped into VideoRow entries
 * by buildAdapterItems, and setPlaying resubmits them to the adapter whenever the playing URL
 * changes. showAt opens the panel, marks the anchor activated and scrolls to the row for a given
 * URL, while onDismissed hides the popup menu and clears the anchor state. The menu field must be
 * assigned before onDismissed or showItemMenu runs, because both throw when it is unset.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sylador.tvwebbrowser.TVBro;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AppContextHolder;
import unnamed.AppSettings;
import unnamed.AppSettingsCompanion;
import unnamed.AttrIds;
import unnamed.BrowserViewCallbacks;
import unnamed.DimenIds;
import unnamed.DividerDecoration;
import unnamed.DrawableIds;
import unnamed.EngineEntry;
import unnamed.LayoutIds;
import unnamed.PopupMenuItem;
import unnamed.PositionRunnable;
import unnamed.ScrollOnLayoutListener;
import unnamed.StreamType;
import unnamed.StringResources;
import unnamed.VideoMenuAction;
import unnamed.VideoRequest;
import unnamed.VideoRow;
import unnamed.VideoUtils;
import unnamed.VideosAdapter;
import unnamed.VideosPanelBinding;
import unnamed.ViewIds;
import unnamed.WebEngineRegistry;

/**
 * Panel listing the videos detected on the current page
 */
public final class VideosPanelView extends AnchoredOverlayView {
    public final VideosPanelBinding binding;
    public final VideosAdapter adapter;
    /**
     * Starts empty; each element is cast to VideoRequest when rows are built.
     */
    public List items;
    /**
     * Null means no row is flagged as playing, because a URL never equals null.
     */
    public String playingUrl;
    public BrowserViewCallbacks presenter;
    /**
     * Not set by any constructor; it has to be assigned from outside before use.
     */
    public PopupMenuView menu;

    public VideosPanelView(Context context) {
        this(context, null);
    }

    public VideosPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.view_page_videos_panel, this);
        LinearLayout llPanel = (LinearLayout) requireView(ViewIds.llPanel);
        RecyclerView rvItems = (RecyclerView) requireView(ViewIds.rvItems);
        TextView tvEmpty = (TextView) requireView(ViewIds.tvEmpty);
        VideosPanelBinding bind = new VideosPanelBinding(this, llPanel, rvItems, tvEmpty);
        this.binding = bind;
        VideosAdapter videosAdapter = new VideosAdapter(this);
        this.adapter = videosAdapter;
        // Clips the panel's children to its outline, so the list cannot draw past the panel's
        // shape.
        llPanel.setClipToOutline(true);

        RecyclerView recyclerView = rvItems;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With no item animator, resubmitted lists replace rows without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(videosAdapter);
        recyclerView.addItemDecoration(new DividerDecoration(recyclerView, videosAdapter, AttrIds.tbColorDsLine, DimenIds.ds_border_hairline));
        this.items = CollectionsKt.emptyList();
    }

    /** Looks up a child of the inflated layout; a missing one is a fatal error. */
    private View requireView(int id) {
        View view = ViewBindings.findChildViewById(this, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        }
        return view;
    }

    public final ArrayList buildAdapterItems() {
        ArrayList arrayList = new ArrayList(this.items.size());
        for (Object obj : this.items) {
            // Rows are flagged by URL equality, so several requests sharing the playing URL are
            // all marked as playing.
            arrayList.add(new VideoRow((VideoRequest) obj, ((VideoRequest) obj).url.equals(this.playingUrl)));
        }
        return arrayList;
    }

    public final void showAt(View anchor, View scrollToAnchor, final String url) {
        // A second call while open does nothing: the anchor is not reactivated and the list is not
        // scrolled again.
        if (isOpen()) {
            return;
        }
        // The anchor stays activated until onDismissed clears it.
        anchor.setActivated(true);
        int dimensionPixelSize = getResources().getDimensionPixelSize(DimenIds.ds_site_panel_gap);
        VideosAdapter listAdapter = this.adapter;
        VideosPanelBinding views = this.binding;
        // The view handed to showAnchored depends on the row count: tvEmpty when the adapter has
        // no rows, rvItems otherwise.
        showAnchored(anchor, dimensionPixelSize, listAdapter.getItemCount() == 0 ? views.tvEmpty : views.rvItems, scrollToAnchor, getResources().getDimensionPixelSize(DimenIds.ds_bookmarks_panel_margin_bottom));
        if (listAdapter.getItemCount() != 0) {
            List list = listAdapter.getCurrentList();
            Iterator it = list.iterator();
            int i = 0;
            // Linear search for the first row whose video URL equals url, giving -1 when none
            // does; with rows a, b, c and url b the index is 1.
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                } else {
                    if (((VideoRow) it.next()).video.url.equals(url)) {
                        break;
                    } else {
                        i++;
                    }
                }
            }
            // A missing or null url falls back to the first row, so the list still scrolls to a
            // valid position.
            if (i < 0) {
                i = 0;
            }
            final int position = i;
            final RecyclerView recyclerView = views.rvItems;
            recyclerView.scrollToPosition(position);
            // If the list is already laid out with no pending layout, the follow-up for the
            // position is posted; otherwise it waits in a layout-change listener until the next
            // layout.
            if (recyclerView.isLaidOut() && !recyclerView.isLayoutRequested()) {
                recyclerView.post(new PositionRunnable(this, position, (byte) 1));
            } else {
                recyclerView.addOnLayoutChangeListener(new ScrollOnLayoutListener(this, position));
            }
        }
    }

    @Override
    public View getPanel() {
        return this.binding.llPanel;
    }

    @Override
    public final void onDismissed() {
        PopupMenuView popupMenuView = this.menu;
        if (popupMenuView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menu");
            throw null;
        }
        // The item popup is closed together with the panel so it does not outlive it.
        popupMenuView.hide();
        View anchor = getAnchor();
        if (anchor != null) {
            anchor.setActivated(false);
        }
    }

    public final void setPlaying(String url) {
        // Equal values, including both null, skip the rebuild, so repeated calls cost nothing.
        if (Intrinsics.areEqual(url, this.playingUrl)) {
            return;
        }
        this.playingUrl = url;
        ArrayList adapterItems = buildAdapterItems();
        this.adapter.submitList(adapterItems, null);
    }

    public final void showItemMenu(VideoRequest video, View view) {
        boolean restricted = AppContextHolder.restrictedMode;
        // Uses the active engine entry, falling back to the pending one, and notifies its engine
        // before the menu is built.
        EngineEntry engineHolder = WebEngineRegistry.active;
        if (engineHolder == null) {
            engineHolder = WebEngineRegistry.pending;
        }
        if (engineHolder != null) {
            engineHolder.engine.onMenuOpening();
        }
        // The download setting is read only in restricted mode and needs the application context,
        // throwing IllegalStateException if that is not initialized.
        boolean downloadsAllowed = false;
        if (AppContextHolder.restrictedMode) {
            AppSettingsCompanion settings = AppSettings.Companion;
            TVBro appContext = AppContextHolder.appContext;
            if (appContext == null) {
                throw new IllegalStateException("AppContext is not initialized");
            }
            downloadsAllowed = settings.get(appContext).isDownloadEnabled();
        }
        String playTitle = getContext().getString(StringResources.play_in_built_in_player);
        // Play is always the first entry and copy link always follows; opening in an external app
        // is added only outside restricted mode.
        PopupMenuItem playItem = new PopupMenuItem(DrawableIds.ic_play, playTitle, false, null, new VideoMenuAction(this, video, (byte) 0), 12);
        ArrayList<PopupMenuItem> arrayList = CollectionsKt.arrayListOf(playItem);
        if (!restricted) {
            String openTitle = getContext().getString(StringResources.open_in_external_application);
            arrayList.add(new PopupMenuItem(DrawableIds.ic_open_in_new, openTitle, false, null, new VideoMenuAction(this, video, (byte) 1), 12));
        }
        String copyTitle = getContext().getString(StringResources.copy_link);
        arrayList.add(new PopupMenuItem(DrawableIds.ic_link, copyTitle, false, null, new VideoMenuAction(this, video, (byte) 2), 12));
        // Download appears only when allowed (unrestricted, or restricted with downloads enabled)
        // and the stream is a file or counts as downloadable; restricted with downloads disabled
        // leaves just play and copy.
        if ((!restricted || downloadsAllowed) && (video.type == StreamType.FILE || VideoUtils.isDownloadable(video))) {
            String downloadTitle = getContext().getString(StringResources.download);
            arrayList.add(new PopupMenuItem(DrawableIds.ic_downloads, downloadTitle, false, null, new VideoMenuAction(this, video, (byte) 3), 12));
        }
        PopupMenuView popupMenuView = this.menu;
        if (popupMenuView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menu");
            throw null;
        }
        PopupMenuView.show(popupMenuView, view, arrayList, null, 0, null, 0, 248);
    }
}
