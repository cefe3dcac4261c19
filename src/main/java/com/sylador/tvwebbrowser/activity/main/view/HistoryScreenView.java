/*
 * A hidden-by-default, full-screen vertical panel that lists history entries and lets the user
 * search, select, delete and act on them. The constructor inflates a fixed layout, collects its
 * children into one holder and wires the list to a HistoryAdapter with sticky headers and divider
 * lines. The panel counts as open only while it is VISIBLE: close hides it, and focusSearch
 * applies its own rules only while it is open. The popupMenu, navigator and onClosed fields must
 * be assigned before close or showItemMenu runs, because both throw when a needed field is still
 * null. scrollToItem maps an entry key or index onto adapter rows and falls back to restoreFocus
 * when there is nothing to scroll to.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;


import com.sylador.tvwebbrowser.widgets.NearestFocusRecyclerView;
import com.sylador.tvwebbrowser.widgets.datedlist.StickyHeaderLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import unnamed.AppContextHolder;
import unnamed.AttrIds;
import unnamed.BackCallback;
import unnamed.DimenIds;
import unnamed.EditorActionListener;
import unnamed.EntryRow;
import unnamed.HistoryAdapter;
import unnamed.HistoryClickListener;
import unnamed.HistoryEntry;
import unnamed.HistoryHelper;
import unnamed.HistoryScreenViews;
import unnamed.HistoryStore;
import unnamed.LayoutIds;
import unnamed.LineDecoration;
import unnamed.ListRow;
import unnamed.MenuAction;
import unnamed.Navigator;
import unnamed.OnClosedListener;
import unnamed.PendingCallback;
import unnamed.PopupMenuItem;
import unnamed.ScreenScope;
import unnamed.ScrollRunnable;
import unnamed.SearchTextWatcher;
import unnamed.SelectionListener;
import unnamed.StickyHeaderCallback;
import unnamed.ViewIds;

public final class HistoryScreenView extends LinearLayout {

    /**
     * Holds every required child found during construction; the constructor throws rather than
     * leave it unset, so later methods read its views without null checks.
     */
    public final HistoryScreenViews viewHolder;

    public final HistoryStore historyStore;
    public final BackCallback backCallback;

    public static final int STATE_IDLE = 0;

    /**
     * Built with this panel; scrollToItem reads both its historyEntries list and its row list,
     * whose indices differ because not every row is an entry.
     */
    public final HistoryAdapter adapter = new HistoryAdapter(this);
    public ScreenScope listener;
    public SelectionListener selectionListener;
    public OnClosedListener onClosed;
    public HistoryHelper helper;
    public Navigator navigator;

    /**
     * Must be assigned before close or showItemMenu, which throw an uninitialized-property
     * exception named "menu" while it is null.
     */
    public PopupMenuView popupMenu;

    public HistoryScreenView(Context context) {
        this(context, null);
    }

    public HistoryScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.historyStore = new HistoryStore(context);
        // close disables this callback again whenever the panel is hidden.
        this.backCallback = new BackCallback(this, (byte) 4);

        setOrientation(LinearLayout.VERTICAL);
        // Starting GONE makes isOpen false, so focusSearch uses the default search until the panel
        // is shown.
        setVisibility(View.GONE);
        // A clickable view consumes touches that no child takes, so they don't fall through to
        // views behind the panel.
        setClickable(true);
        setBackgroundColor(AppContextHolder.resolveColor(context, AttrIds.tbColorDsSurface));
        LayoutInflater.from(context).inflate(LayoutIds.view_history_screen, this);

        // id is updated before each lookup, so if a lookup fails it still holds that view's ID for
        // the exception message.
        int id = ViewIds.etSearch;
        EditText etSearch = (EditText) ViewBindings.findChildViewById(this, id);
        if (etSearch != null) {
            id = ViewIds.ibBack;
            ImageButton ibBack = (ImageButton) ViewBindings.findChildViewById(this, id);
            if (ibBack != null) {
                id = ViewIds.ibClearSearch;
                ImageButton ibClearSearch = (ImageButton) ViewBindings.findChildViewById(this, id);
                if (ibClearSearch != null) {
                    id = ViewIds.ibVoice;
                    ImageButton ibVoice = (ImageButton) ViewBindings.findChildViewById(this, id);
                    if (ibVoice != null) {
                        id = ViewIds.llClearAll;
                        LinearLayout llClearAll = (LinearLayout) ViewBindings.findChildViewById(this, id);
                        if (llClearAll != null) {
                            id = ViewIds.llDelete;
                            LinearLayout llDelete = (LinearLayout) ViewBindings.findChildViewById(this, id);
                            if (llDelete != null) {
                                id = ViewIds.llHeader;
                                LinearLayout llHeader = (LinearLayout) ViewBindings.findChildViewById(this, id);
                                if (llHeader != null) {
                                    id = ViewIds.llSearch;
                                    LinearLayout llSearch = (LinearLayout) ViewBindings.findChildViewById(this, id);
                                    if (llSearch != null) {
                                        id = ViewIds.llSelectAll;
                                        LinearLayout llSelectAll = (LinearLayout) ViewBindings.findChildViewById(this, id);
                                        if (llSelectAll != null) {
                                            id = ViewIds.rvItems;
                                            NearestFocusRecyclerView rvItems =
                                                    (NearestFocusRecyclerView) ViewBindings.findChildViewById(this, id);
                                            if (rvItems != null) {
                                                id = ViewIds.tvEmpty;
                                                TextView tvEmpty = (TextView) ViewBindings.findChildViewById(this, id);
                                                if (tvEmpty != null) {
                                                    id = ViewIds.tvFound;
                                                    TextView tvFound = (TextView) ViewBindings.findChildViewById(this, id);
                                                    if (tvFound != null) {
                                                        id = ViewIds.tvTitle;
                                                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(this, id);
                                                        if (tvTitle != null) {
                                                            this.viewHolder = new HistoryScreenViews(this,
                                                                    etSearch,
                                                                    ibBack,
                                                                    ibClearSearch,
                                                                    ibVoice,
                                                                    llClearAll,
                                                                    llDelete,
                                                                    llHeader,
                                                                    llSearch,
                                                                    llSelectAll,
                                                                    rvItems,
                                                                    tvEmpty,
                                                                    tvFound,
                                                                    tvTitle);

                                                            // One callback instance serves as both the layout
                                                            // manager's sticky-header source and an item
                                                            // decoration.
                                                            StickyHeaderCallback stickyHeaderCallback = new StickyHeaderCallback(adapter);
                                                            StickyHeaderLayoutManager stickyHeaderLayoutManager =
                                                                    new StickyHeaderLayoutManager(context, stickyHeaderCallback);
                                                            rvItems.setLayoutManager(stickyHeaderLayoutManager);
                                                            // With no item animator, adapter changes are applied
                                                            // at once, without animation.
                                                            rvItems.setItemAnimator(null);
                                                            // Decorations draw in the order they are added, so
                                                            // the sticky header decoration draws after these
                                                            // divider lines.
                                                            rvItems.addItemDecoration(new LineDecoration(rvItems, adapter, AttrIds.tbColorDsLine, DimenIds.ds_border_hairline));
                                                            rvItems.addItemDecoration(stickyHeaderCallback);
                                                            rvItems.setAdapter(adapter);

                                                            ibBack.setOnClickListener(new HistoryClickListener(this, (byte) 0));
                                                            llClearAll.setOnClickListener(new HistoryClickListener(this, (byte) 1));
                                                            llSelectAll.setOnClickListener(new HistoryClickListener(this, (byte) 2));
                                                            llDelete.setOnClickListener(new HistoryClickListener(this, (byte) 3));
                                                            ibClearSearch.setOnClickListener(new HistoryClickListener(this, (byte) 4));
                                                            ibVoice.setOnClickListener(new HistoryClickListener(this, (byte) 5));
                                                            etSearch.addTextChangedListener(new SearchTextWatcher(this, (byte) 2));
                                                            etSearch.setOnEditorActionListener(new EditorActionListener(this, (byte) 1));
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; the message names the first missing view, taken
        // from id.
        Intrinsics.throwNpe("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        throw null;
    }

    /**
     * The search field gets focus only if its row is visible and it holds at least one character;
     * an empty field or a hidden row sends focus to the back button.
     */
    public final void restoreFocus() {
        if (viewHolder.llSearch.getVisibility() == View.VISIBLE &&
                viewHolder.etSearch.length() > 0) {
            viewHolder.etSearch.requestFocus();
        } else {
            viewHolder.ibBack.requestFocus();
        }
    }

    /**
     * A key matches an entry written as "h" plus its id, e.g. id 42 matches "h42". With no key, or
     * no match, the index becomes position clamped to the last entry: three entries and position
     * 10 give index 2.
     */
    public final void scrollToItem(int position, String itemKey) {
        List<HistoryEntry> entries = adapter.historyEntries;
        
        int targetIndex = -1;
        if (itemKey != null) {
            for (int i = 0; i < entries.size(); i++) {
                if (("h" + entries.get(i).getId()).equals(itemKey)) {
                    targetIndex = i;
                    break;
                }
            }
        }
        if (targetIndex == -1) {
            targetIndex = Math.min(position, entries.size() - 1);
        }
        // An empty list makes the clamp yield -1, and a negative position with no match also lands
        // here; both restore focus instead of scrolling.
        if (targetIndex < 0){
            restoreFocus();
            return;
        }
        
        // Entry indices are not row indices, so the rows are searched for an EntryRow with the
        // same id; if one non-entry row comes first, entry 0 sits at row 1.
        long id = entries.get(targetIndex).getId();
        Integer posOverride = null;
        IntIterator it = RangesKt.until(0, adapter.getItemCount()).iterator();
        while (it.hasNext()) {
            int i = ((Number) it.next()).intValue();
            ListRow row = adapter.getRow(i);
            if (row instanceof EntryRow) {
                HistoryEntry entry = ((EntryRow) row).entry;
                if (entry != null && entry.getId() == id) {
                    posOverride = i;
                    break;
                }
            }
        }
        if (posOverride != null) {
            int rowPosition = posOverride;
            
            // The jump happens first; the posted runnable runs on a later turn of the main thread,
            // after that scroll has had a chance to lay out.
            viewHolder.rvItems.scrollToPosition(rowPosition);
            viewHolder.rvItems.post(new ScrollRunnable(this, rowPosition, 3, (byte) 4));
            return;
        }
        
    }

    /**
     * Does nothing when already hidden. Otherwise it hides the keyboard and menu, resets the
     * navigator, hides the panel and disables back handling, then notifies onClosed last.
     */
    public final void close() {
        if (!isOpen()) return;
        hideKeyboard();
        if (popupMenu == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menu");
            throw null;
        }
        popupMenu.hide();
        if (navigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
            throw null;
        }
        navigator.reset();
        setVisibility(View.GONE);
        backCallback.setEnabled(false);
        if (onClosed == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onClosed");
            throw null;
        }
        onClosed.invoke();
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        
        // Flag 0 asks for the keyboard to be hidden unconditionally for this view's window.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public final boolean isOpen() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Shows nothing while the navigator has a pending action. Full mode offers every MenuAction;
     * otherwise only open-in-new-tab and copy-link appear. Each item carries a callback bound to
     * this entry and its action.
     */
    public final void showItemMenu(HistoryEntry entry, View anchor) {
        if (navigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
            throw null;
        }
        if (navigator.pendingAction != null) return;
        Iterable<MenuAction> enumEntries = navigator.allActionsEnabled ? MenuAction.ALL_ITEMS
                : CollectionsKt.listOf(new MenuAction[]{MenuAction.OPEN_IN_NEW_TAB, MenuAction.COPY_LINK});
        // Presizes the list to the size of the collection, or to 10 when the size is not known.
        List list = new ArrayList(CollectionsKt.collectionSizeOrDefault(enumEntries, 10));
        for (MenuAction menuAction : enumEntries) {
            list.add(new PopupMenuItem(menuAction.iconRes,
                    Objects.requireNonNull(getContext().getString(menuAction.titleRes)), false, null,
                    new PendingCallback(this, entry, menuAction, (byte) 7), 12));
        }
        if (popupMenu == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menu");
            throw null;
        }
        PopupMenuView.show(popupMenu, anchor, list, null, 0, null, 0, 248);
    }

    @Override
    public final View focusSearch(View focused, int direction) {
        if (!isOpen()) {
            return super.focusSearch(focused, direction);
        }
        View next = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        if (next == null) {
            return focused;
        }
        // Any move other than up, a hidden search row or a null focused view keeps the normal
        // result.
        if (direction != View.FOCUS_UP || viewHolder.llSearch.getVisibility() != View.VISIBLE
        || focused == null) {
            
            return next;
        }
        
        // Moving up from the list into the header focuses the search field.
        View view = focused;
        // Walks up from the focused view; view ends non-null only if focused is rvItems or lies
        // inside it.
        while (view != null && view != viewHolder.rvItems) {
            
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
        }
        
        View candidate = next;
        // The same walk decides whether the proposed target sits inside the header row.
        while (candidate != null && candidate != viewHolder.llHeader) {
            ViewParent parent = candidate.getParent();
            if (parent instanceof View) {
                candidate = (View) parent;
            } else {
                candidate = null;
            }
        }
        // Both walks must succeed before the header target is replaced by the search field.
        if (view != null && candidate != null) {
            next = viewHolder.etSearch;
        }
        return next;
    }

    

    public final BackCallback getBackCallback() {
        return backCallback;
    }
}
