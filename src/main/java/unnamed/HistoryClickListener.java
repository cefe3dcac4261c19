package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.sylador.tvwebbrowser.activity.main.view.HistoryScreenView;

/**
 * The history screens' buttons, chosen by kind; on the TV history screen: 0 back closes it, 1
 * clears all history once confirmed, 2 selects all shown entries, 3 deletes the selected ones, 4
 * clears the search.
 */
public final class HistoryClickListener implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public HistoryClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View button) {
        HistoryScreenView view = (HistoryScreenView) this.target;
        Navigator navigator = view.navigator;
        switch (this.kind) {
            case 0:
                view.close();
                return;
            case 1:
                new AlertDialog.Builder(view.getContext())
                        .setMessage(StringResources.msg_delete_history_all)
                        .setPositiveButton(StringResources.clear_all, (dialog, which) -> navigator.clearAll())
                        .setNegativeButton(StringResources.cancel, null)
                        .show();
                return;
            case 2:
                navigator.selectAll();
                return;
            case 3:
                navigator.deleteSelected();
                return;
            case 4:
                view.viewHolder.etSearch.setText("");
                view.restoreFocus();
                return;
            default:
        }
    }
}
