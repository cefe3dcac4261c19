/*
 * Looks up the laid-out row for the position in the videos panel's list and gives focus to its
 * llMain view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sylador.tvwebbrowser.activity.main.view.VideosPanelView;

/** Kind 1 focuses the videos panel's row at position, once the list has laid it out. */
public final class PositionRunnable implements Runnable {
    public final VideosPanelView panel;
    public final int position;
    public final byte kind;

    public PositionRunnable(VideosPanelView panel, int position, byte kind) {
        this.panel = panel;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // findViewHolderForAdapterPosition returns null when that row is not laid out, for example
        // while it is scrolled off screen. In that case nothing takes focus.
        RecyclerView.ViewHolder holder = this.panel.binding.rvItems.findViewHolderForAdapterPosition(this.position);
        View row = holder == null ? null : holder.itemView.findViewById(ViewIds.llMain);
        if (row != null) {
            row.requestFocus();
        }
    }
}
