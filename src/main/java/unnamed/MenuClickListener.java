/*
 * Opens a panel's actions sheet with a single clear-all item when its menu button is clicked.
 * Target is the downloads view for kind 4 and the history view for every other kind. Choosing the
 * item opens a confirm dialog, and only that dialog's positive button reaches the view's
 * navigator.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.sylador.tvwebbrowser.activity.main.view.PhoneDownloadsView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneHistoryView;

import java.util.List;

/**
 * A panel's menu button, by kind: 6 offers the phone history's actions in its actions sheet
 * (clear all history once confirmed), 4 the phone downloads' (remove the ended downloads once
 * confirmed, their files too when the box is checked).
 */
public final class MenuClickListener implements View.OnClickListener {
    public final Object target;
    public final Context context;
    public final byte kind;

    public MenuClickListener(Object target, Context context, byte kind) {
        this.target = target;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(View button) {
        // Only kind 4 is the downloads panel. Any other kind casts target to PhoneHistoryView, so
        // a wrong target type fails with ClassCastException.
        if (this.kind == 4) {
            PhoneDownloadsView downloads = (PhoneDownloadsView) this.target;
            // A fresh check box is made on each click and becomes the dialog's view. Its checked
            // state is read only when the positive button fires.
            CheckBox deleteFiles = new CheckBox(this.context);
            deleteFiles.setText(StringResources.also_delete_files);
            // bringToFront lifts the sheet above its sibling views before it shows.
            downloads.sheet.bringToFront();
            // The sheet gets a title and a null subtitle, unlike entry sheets, which pass the
            // entry's url.
            downloads.sheet.show(this.context.getString(StringResources.downloads), null, List.of(
                    new PopupMenuItem(DrawableIds.ic_delete, this.context.getString(StringResources.clear_all), false, null,
                            () -> new AlertDialog.Builder(this.context)
                                    .setTitle(StringResources.clear_all_downloads_title)
                                    .setView(deleteFiles)
                                    .setPositiveButton(StringResources.remove_from_list, (dialog, which) ->
                                            downloads.navigator.removeFinished(downloads.navigator.rows, deleteFiles.isChecked()))
                                    .setNegativeButton(StringResources.cancel, null)
                                    .show(), 12)));
            return;
        }
        PhoneHistoryView view = (PhoneHistoryView) this.target;
        view.sheet.bringToFront();
        // Clearing history asks with a message only; it offers no option box.
        view.sheet.show(this.context.getString(StringResources.history), null, List.of(
                new PopupMenuItem(DrawableIds.ic_delete, this.context.getString(StringResources.clear_all), false, null,
                        () -> new AlertDialog.Builder(this.context)
                                .setMessage(StringResources.msg_delete_history_all)
                                .setPositiveButton(StringResources.clear_all, (dialog, which) -> view.navigator.clearAll())
                                .setNegativeButton(StringResources.cancel, null)
                                .show(), 12)));
    }
}
