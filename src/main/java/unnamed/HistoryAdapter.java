/*
 * submit flattens a list of history entries into rows, putting a header row before each run of
 * entries with the same day title. The RecyclerView then reads only those rows: view type 1 for
 * entries, 0 for headers. The selected ids set each entry's activated state, and clicks go to the
 * screen's navigator and item menu.
 */
package unnamed;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylador.tvwebbrowser.activity.main.view.HistoryScreenView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The rows of the TV history list: each date's header, then its entries, newest first. A click
 * opens an entry, or selects it while a selection is made; a long click opens its menu.
 */
public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final HistoryScreenView view;
    public List<HistoryEntry> historyEntries = new ArrayList<>();
    /**
     * Built from historyEntries by submit; changing it any other way puts the two out of step.
     */
    public final ArrayList<ListRow> rows = new ArrayList<>();
    public Set<Long> selected = Collections.emptySet();

    public HistoryAdapter(HistoryScreenView view) {
        this.view = view;
    }

    /**
     * A header is added only when an entry's title differs from the one before, so entries must
     * come grouped by day. For example, today 10:00, today 09:00, yesterday gives Today, entry,
     * entry, Yesterday, entry. An empty list gives no rows, and a day that shows up again later
     * gets a second header.
     */
    public final void submit(List<HistoryEntry> entries, Set<Long> selected) {
        this.historyEntries = entries;
        this.selected = selected;
        this.rows.clear();
        String last = null;
        for (HistoryEntry entry : entries) {
            String day = dayTitle(entry.time);
            if (!day.equals(last)) {
                this.rows.add(new ListRow(day));
                last = day;
            }
            this.rows.add(new EntryRow(day, entry));
        }
        // The whole list was rebuilt, so every row is rebound rather than diffed.
        notifyDataSetChanged();
    }

    /** Today, yesterday, or the date. */
    public final String dayTitle(long time) {
        // Compares calendar year and day of year in the default time zone, not a 24-hour window.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        if (sameDay(day, today)) {
            return this.view.getContext().getString(StringResources.today);
        }
        // Calendar.add rolls the year over, so on January 1 yesterday is December 31 of the year
        // before.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(day, today)) {
            return this.view.getContext().getString(StringResources.yesterday);
        }
        return DateFormat.getDateInstance(DateFormat.LONG).format(new Date(time));
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public final ListRow getRow(int position) {
        return this.rows.get(position);
    }

    @Override
    public final int getItemCount() {
        return this.rows.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return this.rows.get(position) instanceof EntryRow ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? LayoutIds.view_history_row : LayoutIds.view_history_header, parent, false);
        // ViewHolder is abstract, so an empty subclass is enough to hold the inflated row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListRow row = this.rows.get(position);
        if (!(row instanceof EntryRow)) {
            ((TextView) holder.itemView).setText(row.header);
            return;
        }
        HistoryEntry entry = ((EntryRow) row).entry;
        View item = holder.itemView;
        FaviconLoader.showIcon(item.findViewById(ViewIds.ivIcon), entry.url, DrawableIds.ic_globe);
        ((TextView) item.findViewById(ViewIds.tvTitle)).setText(entry.title);
        String time = DateUtils.formatDateTime(item.getContext(), entry.time, DateUtils.FORMAT_SHOW_TIME);
        ((TextView) item.findViewById(ViewIds.tvUrl)).setText(item.getContext().getString(StringResources.history_time_and_address, time, entry.url));
        // Holders are recycled, so the selection state is set on every bind, both on and off.
        item.setActivated(this.selected.contains(entry.id));
        // The listeners are set again on each bind so a recycled view acts on its current entry
        // and not an old one.
        item.setOnClickListener(v -> this.view.navigator.onEntryClicked(entry));
        item.setOnLongClickListener(v -> {
            this.view.showItemMenu(entry, v);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }
}
