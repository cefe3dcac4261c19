package unnamed;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sylador.tvwebbrowser.activity.main.view.DownloadsScreenView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneDownloadsView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a downloads list: icon, file name, status (received of total while running, the size
 * when done, the error when failed), progress while running; open when done, cancel while running.
 */
public final class DownloadsAdapter extends RecyclerView.Adapter<DownloadViewHolder> {
    public final View owner;
    public List<DownloadSnapshot> items = new ArrayList<>();

    public DownloadsAdapter(View owner) {
        this.owner = owner;
    }

    public final void submit(List<DownloadSnapshot> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** Shows items, then runs done. */
    public final void submitItems(List<DownloadSnapshot> items, Runnable done) {
        submit(items);
        done.run();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DownloadsScreenView screen = this.owner instanceof DownloadsScreenView ? (DownloadsScreenView) this.owner : null;
        DownloadViewHolder holder = new DownloadViewHolder(screen, DownloadItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
        if (screen == null) {
            // On the phone panel a tap opens a done download, a long press offers the row's actions.
            holder.binding.container.setOnClickListener(v -> {
                DownloadTarget target = holder.item == null ? null : DownloadsNavigator.findTarget(holder.item);
                if (target != null) {
                    RequestSet.open(v.getContext(), target);
                }
            });
            holder.binding.container.setOnLongClickListener(v -> {
                PhoneDownloadsView phone = (PhoneDownloadsView) this.owner;
                if (holder.item != null) {
                    phone.sheet.bringToFront();
                    phone.showItemActions(holder.item.toRecord());
                }
                return true;
            });
            holder.binding.extraButton.setVisibility(View.GONE);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(DownloadViewHolder holder, int position) {
        DownloadSnapshot item = this.items.get(position);
        holder.item = item;
        DownloadRowViews views = holder.views;
        android.content.Context context = holder.itemView.getContext();
        views.icon.setImageResource(item.status == 4 ? DrawableIds.ic_error : DrawableIds.ic_downloads);
        views.title.setText(item.filename);
        boolean running = item.isInProgress();
        String received = Formatter.formatShortFileSize(context, item.bytesReceived);
        String status;
        if (running) {
            status = item.size > 0 ? context.getString(StringResources.downloaded_of, received,
                    Formatter.formatShortFileSize(context, item.size)) : received;
        } else if (item.status == 3) {
            status = Formatter.formatShortFileSize(context, item.size);
        } else if (item.status == 4) {
            status = context.getString(StringResources.download_failed) + (item.error == null ? "" : ": " + item.error);
        } else {
            status = context.getString(StringResources.download_cancelled);
        }
        views.status.setText(status);
        views.progress.setVisibility(running ? View.VISIBLE : View.GONE);
        views.progress.setIndeterminate(running && item.size <= 0);
        views.progress.setProgress(item.size > 0 ? (int) (item.bytesReceived * 1000 / item.size) : 0);
        views.buttons.get(0).setVisibility(item.status == 3 ? View.VISIBLE : View.GONE);
        views.buttons.get(1).setVisibility(running ? View.VISIBLE : View.GONE);
        // The row's actions and details are the TV screen's.
        if (holder.screen != null) {
            views.buttons.get(0).setOnClickListener(v -> holder.screen.navigator.onMenuAction(item, DownloadAction.OPEN));
            views.buttons.get(1).setOnClickListener(v -> holder.screen.navigator.onMenuAction(item, DownloadAction.CANCEL));
            holder.updateInfoText();
        }
    }
}
