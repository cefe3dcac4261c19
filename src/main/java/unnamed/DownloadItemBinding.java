package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

/** The views of a download's row (view_download_row). */
public final class DownloadItemBinding {
    public final LinearLayout root;
    public final LinearLayout container;
    public final ImageView icon;
    public final TextView titleText;
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final TextView infoText;
    public final ImageButton primaryButton;
    public final ImageButton secondaryButton;
    public final ImageButton extraButton;

    public DownloadItemBinding(LinearLayout root) {
        this.root = root;
        this.container = ViewBindings.findChildViewById(root, ViewIds.llContainer);
        this.icon = ViewBindings.findChildViewById(root, ViewIds.ivIcon);
        this.titleText = ViewBindings.findChildViewById(root, ViewIds.tvTitle);
        this.statusText = ViewBindings.findChildViewById(root, ViewIds.tvStatus);
        this.progressBar = ViewBindings.findChildViewById(root, ViewIds.pbProgress);
        this.infoText = ViewBindings.findChildViewById(root, ViewIds.tvInfo);
        this.primaryButton = ViewBindings.findChildViewById(root, ViewIds.ibPrimary);
        this.secondaryButton = ViewBindings.findChildViewById(root, ViewIds.ibSecondary);
        this.extraButton = ViewBindings.findChildViewById(root, ViewIds.ibMenu);
    }

    public static DownloadItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new DownloadItemBinding((LinearLayout) inflater.inflate(LayoutIds.view_download_row, parent, false));
    }
}
