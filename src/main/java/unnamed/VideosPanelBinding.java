package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of the page's videos panel: the panel, its list and the words shown when it is empty. */
public final class VideosPanelBinding {
    public final View root;
    public final LinearLayout llPanel;
    public final RecyclerView rvItems;
    public final TextView tvEmpty;

    public VideosPanelBinding(View root, LinearLayout llPanel, RecyclerView rvItems, TextView tvEmpty) {
        this.root = root;
        this.llPanel = llPanel;
        this.rvItems = rvItems;
        this.tvEmpty = tvEmpty;
    }
}
