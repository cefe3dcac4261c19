/*
 * Click handler for a download row that acts on the holder's current item and does nothing while
 * that item is null. Kind 0 opens the item through the panel's navigator at the target
 * DownloadsNavigator finds, skipping items with no target; other kinds forward the item and the
 * row's extra button to the panel.
 */
package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.DownloadsScreenView;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadsPanelClickListener implements View.OnClickListener {
    public final byte kind;
    public final DownloadViewHolder owner;
    public final DownloadsScreenView panelView;

    public DownloadsPanelClickListener(DownloadViewHolder owner, DownloadsScreenView panelView, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.panelView = panelView;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind != 0) {
            DownloadSnapshot download = this.owner.item;
            if (download != null) {
                this.panelView.onItemButtonClick(download, this.owner.binding.extraButton);
            }
        } else {
            DownloadSnapshot download = this.owner.item;
            if (download != null) {
                DownloadsNavigator navigator = this.panelView.navigator;
                // A missing navigator is reported as an uninitialized property.
                if (navigator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                    // Never reached, because the call above always throws.
                    throw null;
                }
                // The navigator is checked first, so an unset navigator throws even for an item
                // that has no target.
                DownloadTarget target = DownloadsNavigator.findTarget(download);
                if (target != null) {
                    navigator.open(download, target);
                }
            }
        }
    }
}
