package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.sylador.tvwebbrowser.activity.main.view.DownloadsScreenView;
import com.sylador.tvwebbrowser.activity.main.view.HistoryScreenView;

/**
 * Runs after a list has scrolled, chosen by kind: 4 focuses the history row at position, 1 the TV
 * downloads row, trying again on the next frame, up to tries times, while the row is not laid out yet.
 */
public final class ScrollRunnable implements Runnable {
    public final Object target;
    public final int position;
    public final int tries;
    public final byte kind;

    public ScrollRunnable(Object target, int position, int tries, byte kind) {
        this.target = target;
        this.position = position;
        this.tries = tries;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                RecyclerView list = this.kind == 1 ? ((DownloadsScreenView) this.target).list
                        : ((HistoryScreenView) this.target).viewHolder.rvItems;
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                } else if (this.tries > 1) {
                    list.post(new ScrollRunnable(this.target, this.position, this.tries - 1, this.kind));
                }
        }
    }
}
