/*
 * Finds the downloads screen's views, builds one filter button per choice, and passes clicks to
 * the navigator, which loads the rows and hands them back through show(). The constructor lists
 * the filter buttons as null followed by each DownloadFilter value, and show() rebuilds that same
 * order so it can find the active button by index. open() enables BACK handling, starts the
 * navigator and puts focus on the back button. close() stops the navigator and hides any popup.
 * navigator and popupMenu are assigned from outside and must be set before the screen is used.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionMeta;
import unnamed.AppContextHolder;
import unnamed.AttrIds;
import unnamed.AudioRouteMonitor;
import unnamed.BackCallback;
import unnamed.DownloadAction;
import unnamed.DownloadFilter;
import unnamed.DownloadSnapshot;
import unnamed.DownloadsAdapter;
import unnamed.DownloadsNavigator;
import unnamed.FocusTarget;
import unnamed.ImageLoadingState;
import unnamed.LayoutIds;
import unnamed.PendingCallback;
import unnamed.PopupMenuItem;
import unnamed.RunnableTask;
import unnamed.ViewIds;

/**
 * The TV downloads screen: the downloads, newest first, with filters by kind of file above them
 * and a button that removes the ended ones. A row opens its file; its menu button (or a long
 * press, or the menu key) offers its actions. Hidden until opened.
 */
public final class DownloadsScreenView extends LinearLayout {
    public final ImageButton backButton;
    public final ImageButton clearButton;
    public final LinearLayout filters;
    public final RecyclerView list;
    public final TextView emptyText;
    public final DownloadsAdapter adapter = new DownloadsAdapter(this);
    /**
     * It is enabled only between open() and close().
     */
    public final BackCallback backCallback = new BackCallback(this, (byte) 24);
    public final ArrayList<TextView> filterButtons = new ArrayList<>();
    /**
     * Every click handler, open() and close() use it without a null check.
     */
    public DownloadsNavigator navigator;
    public PopupMenuView popupMenu;
    /** Set by the bar's downloads button: shows the screen with its first listing. */
    public unnamed.AnchorLayoutTask pendingAnchor;
    /** The list (handler) and the title, for RunnableTask kind 13's focus. */
    public final AudioRouteMonitor binding;
    /** A pending change of the shown rows, cancelled when focus moves on. */
    public ImageLoadingState pendingState;

    public DownloadsScreenView(Context context) {
        this(context, null);
    }

    public DownloadsScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        setClickable(true);
        setBackgroundColor(AppContextHolder.resolveColor(context, AttrIds.tbColorDsSurface));
        LayoutInflater.from(context).inflate(LayoutIds.view_downloads_screen, this);
        this.backButton = findViewById(ViewIds.ibBack);
        this.clearButton = findViewById(ViewIds.ibClear);
        this.filters = findViewById(ViewIds.llFilters);
        this.list = findViewById(ViewIds.rvItems);
        this.emptyText = findViewById(ViewIds.tvEmpty);
        // The list and the title view go into this helper, which RunnableTask kind 13 uses after
        // each listing.
        this.binding = new AudioRouteMonitor(this.list, findViewById(ViewIds.tvTitle), null, (byte) 1);
        this.list.setLayoutManager(new LinearLayoutManager(context));
        // With no item animator, refreshed rows appear without change animations.
        this.list.setItemAnimator(null);
        this.list.setAdapter(this.adapter);
        this.backButton.setOnClickListener(v -> close());
        this.clearButton.setOnClickListener(v -> this.navigator.confirmRemoveFinished());
        List<DownloadFilter> choices = new ArrayList<>();
        // null comes first, ahead of each DownloadFilter value. Its button is the one show()
        // activates when the filter passed in is null.
        choices.add(null);
        choices.addAll(List.of(DownloadFilter.values()));
        // 12 dp is turned into pixels. At density 2.0 that gives 24 px of padding at the sides and
        // 12 px at the top and bottom.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (DownloadFilter filter : choices) {
            TextView button = new TextView(context);
            button.setText(DownloadFilter.title(filter));
            button.setTextColor(0xFFFFFFFF);
            button.setPadding(padding, padding / 2, padding, padding / 2);
            button.setBackgroundResource(unnamed.R.drawable.ds_row_bg);
            button.setFocusable(true);
            // Each lambda captures its own filter, so a button always applies the choice it was
            // built for.
            button.setOnClickListener(v -> this.navigator.applyFilter(filter));
            this.filters.addView(button);
            this.filterButtons.add(button);
        }
    }

    public final boolean isOpen() {
        return getVisibility() == VISIBLE;
    }

    public final void open() {
        setVisibility(VISIBLE);
        this.backCallback.setEnabled(true);
        this.navigator.load();
        // Focus is requested after the load starts, so the screen opens with focus on the back
        // button.
        this.backButton.requestFocus();
    }

    public final void close() {
        setVisibility(GONE);
        this.backCallback.setEnabled(false);
        this.navigator.stop();
        this.popupMenu.hide();
    }

    /** Shows items, the chosen filter's button activated; a focused row keeps focus where it moves. */
    public final void show(List<DownloadSnapshot> items, DownloadFilter filter) {
        // The pending anchor runs only on the first show() after it is set, and is then cleared.
        if (this.pendingAnchor != null) {
            this.pendingAnchor.run();
            this.pendingAnchor = null;
        }
        // The focused row's key is read before submit() replaces the adapter's items, because the
        // position points into the old list.
        View focused = this.list.getFocusedChild();
        int position = focused == null ? RecyclerView.NO_POSITION : this.list.getChildAdapterPosition(focused);
        // A row at position 3 with id 42 gives FocusTarget("d42", 3). With no focused row,
        // getChildAdapterPosition gives NO_POSITION (-1), so the target is null.
        FocusTarget target = position < 0 ? null : new FocusTarget("d" + this.adapter.items.get(position).id, position);
        this.adapter.submit(items);
        // The task runs right after submit(), on the same call, with the target taken from the old
        // rows.
        new RunnableTask(this, target, (byte) 13).run();
        // The empty message shows exactly when the new list has no items.
        this.emptyText.setVisibility(items.isEmpty() ? VISIBLE : GONE);
        List<DownloadFilter> order = new ArrayList<>();
        order.add(null);
        order.addAll(List.of(DownloadFilter.values()));
        for (int i = 0; i < this.filterButtons.size(); i++) {
            // Button i is activated only when its choice equals filter, so passing null activates
            // just the first button.
            this.filterButtons.get(i).setActivated(order.get(i) == filter);
        }
    }

    /** The row's actions, in a popup menu under its menu button. */
    public final void onItemButtonClick(DownloadSnapshot item, View anchor) {
        List<PopupMenuItem> items = new ArrayList<>();
        // The navigator's requests decide which actions the row offers, and in what order.
        for (DownloadAction action : this.navigator.getRequests().buildActions(item)) {
            items.add(new PopupMenuItem(ActionMeta.icon(action), getContext().getString(ActionMeta.label(action)), true, null,
                    new PendingCallback(this, item, action, (byte) 24), 8));
        }
        PopupMenuView.show(this.popupMenu, anchor, items, null, 0, null, 0, 248);
    }
}
