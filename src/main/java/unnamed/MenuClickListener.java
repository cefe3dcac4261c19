package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.sylador.tvwebbrowser.activity.main.view.PhoneHistoryView;

import java.util.List;

/**
 * A panel's menu button, by kind: 6 offers the phone history's actions in its actions sheet
 * (clear all history once confirmed).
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
        PhoneHistoryView view = (PhoneHistoryView) this.target;
        view.sheet.bringToFront();
        view.sheet.show(this.context.getString(StringResources.history), null, List.of(
                new PopupMenuItem(DrawableIds.ic_delete, this.context.getString(StringResources.clear_all), false, null,
                        () -> new AlertDialog.Builder(this.context)
                                .setMessage(StringResources.msg_delete_history_all)
                                .setPositiveButton(StringResources.clear_all, (dialog, which) -> view.navigator.clearAll())
                                .setNegativeButton(StringResources.cancel, null)
                                .show(), 12)));
    }
}
