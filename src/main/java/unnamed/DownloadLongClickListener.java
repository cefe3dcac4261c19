package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.DownloadsScreenView;

/** Kind 1: a long press on a download's row opens its actions menu. */
public final class DownloadLongClickListener implements View.OnLongClickListener {
    public final DownloadViewHolder owner;
    public final DownloadsScreenView screen;
    public final byte kind;

    public DownloadLongClickListener(DownloadViewHolder owner, DownloadsScreenView screen, byte kind) {
        this.owner = owner;
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.owner.item == null) {
            return false;
        }
        this.screen.onItemButtonClick(this.owner.item, this.owner.binding.extraButton);
        return true;
    }
}
