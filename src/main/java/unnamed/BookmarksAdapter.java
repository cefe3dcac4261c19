/*
 * Binds each bookmark row to a recycled row view and sends its clicks to one of two panels: the TV
 * panel when built with the first constructor, the phone panel with the second. Each constructor
 * sets one of panel and phonePanel and leaves the other null. New lists arrive through
 * submitItems, and observable.notifyChanged redraws the current one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylador.tvwebbrowser.activity.main.view.BookmarksPanelView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneBookmarksView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the bookmarks panel: a click opens a row, a long click opens its menu.
 */
public final class BookmarksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final BookmarksPanelView panel;
    /** The phone panel, whose rows open on a click and open in the editor on a long click. */
    public final PhoneBookmarksView phonePanel;
    public List<BookmarkFolder> items = new ArrayList<>();
    /** What the TV helper tells of a whole new list. */
    public final Changes observable = new Changes();

    public BookmarksAdapter(BookmarksPanelView panel) {
        this.panel = panel;
        this.phonePanel = null;
    }

    public BookmarksAdapter(PhoneBookmarksView phonePanel) {
        this.panel = null;
        this.phonePanel = phonePanel;
    }

    /**
     * Lets a holder of just this object redraw every row.
     */
    public final class Changes {
        public final void notifyChanged() {
            notifyDataSetChanged();
        }
    }

    /** Shows a new list of rows. */
    public final void submitItems(List<BookmarkFolder> rows) {
        // A copy, so later changes to the caller's list stay out of the rows until the next
        // submit.
        this.items = new ArrayList<>(rows);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty subclass; one layout serves folders
        // and bookmarks alike.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_bookmark_row, parent, false)) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookmarkFolder row = this.items.get(position);
        View view = holder.itemView;
        FaviconLoader.showIcon(view.findViewById(ViewIds.ivIcon), row.item.isFolder() ? null : row.item.url, row.item.isFolder() ? DrawableIds.ic_folder : DrawableIds.ic_globe);
        ((TextView) view.findViewById(ViewIds.tvTitle)).setText(row.item.title);
        TextView url = view.findViewById(ViewIds.tvUrl);
        url.setText(row.item.url);
        url.setVisibility(row.item.isFolder() ? View.GONE : View.VISIBLE);
        // Listeners are set again on each bind because holders are recycled; each captures this
        // bind's row, so a reused view never opens an earlier row.
        if (this.phonePanel != null) {
            view.setOnClickListener(v -> this.phonePanel.navigator.open(row));
            view.setOnLongClickListener(v -> {
                this.phonePanel.navigator.edit(row.item);
                // True consumes the long click, so no plain click follows it.
                return true;
            });
            return;
        }
        view.setOnClickListener(v -> this.panel.navigator.open(row));
        view.setOnLongClickListener(v -> {
            this.panel.showItemMenu(row, v);
            return true;
        });
    }
}
