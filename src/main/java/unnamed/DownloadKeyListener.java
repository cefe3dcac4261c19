package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.DownloadsScreenView;

/** Kind 1: the menu key on a download's row or its buttons opens the row's actions menu. */
public final class DownloadKeyListener implements View.OnKeyListener {
    public final DownloadViewHolder owner;
    public final DownloadsScreenView screen;
    public final byte kind;

    public DownloadKeyListener(DownloadViewHolder owner, DownloadsScreenView screen, byte kind) {
        this.owner = owner;
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_MENU || this.owner.item == null) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            this.screen.onItemButtonClick(this.owner.item, this.owner.binding.extraButton);
        }
        return true;
    }
}
