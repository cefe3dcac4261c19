package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/** What a download's row shows: icon, title, status, progress, its action buttons and its menu button. */
public final class DownloadRowViews {
    public final ImageView icon;
    public final TextView title;
    public final TextView status;
    public final ProgressBar progress;
    public final List<ImageButton> buttons;
    public final ImageButton menuButton;

    public DownloadRowViews(ImageView icon, TextView title, TextView status, ProgressBar progress, List<ImageButton> buttons,
            ImageButton menuButton) {
        this.icon = icon;
        this.title = title;
        this.status = status;
        this.progress = progress;
        this.buttons = buttons;
        this.menuButton = menuButton;
    }
}
