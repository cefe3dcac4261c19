/*
 * Shows a navigator's history list as RecyclerView rows of date headers and entries, and acts as
 * that navigator's screen. show rebuilds the rows and copies the navigator's selection. It then
 * updates the PhoneHistoryView's empty text, search clear button and toolbar. Binding reads those
 * rows and that copied selection. A click or long click on an entry goes back to the view's
 * navigator, the long click through a sheet of MenuAction items.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylador.tvwebbrowser.activity.main.view.PhoneHistoryView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of the phone history list: each date's header, then its entries; it is the panel the
 * navigator shows them on. A click opens an entry, or selects it while a selection is made; a long
 * click offers its actions in the actions sheet.
 */
public final class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Navigator.Screen {
    public final PhoneHistoryView view;
    public final ArrayList<ListRow> rows = new ArrayList<>();
    /**
     * Starts empty, so no row is marked activated before the first show.
     */
    public Set<Long> selected = Collections.emptySet();

    public ListAdapter(PhoneHistoryView view) {
        this.view = view;
    }

    @Override
    public final void show(Navigator navigator, List<HistoryEntry> list) {
        // The selection is copied into a new set, so later changes to the navigator's set appear
        // only after the next show.
        this.selected = new LinkedHashSet<>(navigator.selected);
        this.rows.clear();
        // A null start means the first entry always gets a header, and a new header is added
        // whenever the day title differs from the previous entry's. Example: days A, A, B give
        // header A, entry, entry, header B, entry. Days A, B, A give three headers.
        String last = null;
        for (HistoryEntry entry : list) {
            String day = this.view.formatter.dayTitle(entry.time);
            if (!day.equals(last)) {
                this.rows.add(new ListRow(day));
                last = day;
            }
            this.rows.add(new EntryRow(day, entry));
        }
        notifyDataSetChanged();
        TextView empty = this.view.binding.emptyView;
        // The text tells a navigator with no entries at all apart from a list that is empty after
        // a search. It is visible only when the passed list is empty.
        empty.setText(navigator.entries.isEmpty() ? StringResources.history_is_empty : StringResources.no_history_found);
        empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // The clear button shows whenever a search query is set, even an empty one.
        this.view.binding.clearSearchButton.setVisibility(navigator.searchQuery == null ? View.GONE : View.VISIBLE);
        this.view.selection = new Selection(this.selected);
        this.view.updateToolbar(this.view.selection);
    }

    @Override
    public final void close() {
        this.view.hide();
    }

    @Override
    public final void back() {
        this.view.onBackPressed();
    }

    @Override
    public final int getItemCount() {
        return this.rows.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // 1 marks entry rows and 0 header rows; onCreateViewHolder picks the layout from the same
        // numbers.
        return this.rows.get(position) instanceof EntryRow ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? LayoutIds.view_history_row : LayoutIds.view_history_header, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListRow row = this.rows.get(position);
        // Header rows cast the whole item view to TextView, so the header layout's root must be a
        // TextView.
        if (!(row instanceof EntryRow)) {
            ((TextView) holder.itemView).setText(row.header);
            return;
        }
        HistoryEntry entry = ((EntryRow) row).entry;
        View item = holder.itemView;
        FaviconLoader.showIcon(item.findViewById(ViewIds.ivIcon), entry.url, DrawableIds.ic_globe);
        ((TextView) item.findViewById(ViewIds.tvTitle)).setText(entry.title);
        ((TextView) item.findViewById(ViewIds.tvUrl)).setText(this.view.formatter.describe(entry));
        // Selection is matched by entry id against the copy made in show.
        item.setActivated(this.selected.contains(entry.id));
        // Listeners are set anew on every bind, so a recycled view always acts on the entry it now
        // shows.
        item.setOnClickListener(v -> this.view.navigator.onEntryClicked(entry));
        item.setOnLongClickListener(v -> {
            List<PopupMenuItem> items = new ArrayList<>();
            // One sheet item per MenuAction, in enum order. Each item calls the navigator with
            // this entry and its action.
            for (MenuAction action : MenuAction.ALL_ITEMS) {
                items.add(new PopupMenuItem(action.iconRes, v.getContext().getString(action.titleRes), false, null,
                        () -> this.view.navigator.onMenuAction(entry, action), 12));
            }
            this.view.sheet.bringToFront();
            this.view.sheet.show(entry.title, entry.url, items);
            return true;
        });
    }
}
