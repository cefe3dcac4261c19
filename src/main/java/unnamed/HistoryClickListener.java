package unnamed;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.HistoryScreenView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneHistoryView;

import java.util.Collections;

import kotlin.Unit;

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
        if (this.target instanceof PhoneHistoryView) {
            onPhoneClick((PhoneHistoryView) this.target);
            return;
        }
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

    /**
     * The phone history panel's buttons: 0 steps back, 1 starts a search, 2 selects all shown
     * entries, 3 deletes the selected ones, 4 clears the search, 5 searches by voice.
     */
    private void onPhoneClick(PhoneHistoryView view) {
        EditText field = view.binding.searchField;
        switch (this.kind) {
            case 0:
                view.navigator.goBack();
                return;
            case 1:
                view.searchMode = true;
                view.updateToolbar(view.selection != null ? view.selection : new Selection(Collections.emptySet()));
                field.requestFocus();
                // The keyboard shows once the focus has reached the field (ActionRunner kind 21).
                field.post(new ActionRunner(field, (byte) 21));
                return;
            case 2:
                view.navigator.selectAll();
                return;
            case 3:
                view.navigator.deleteSelected();
                return;
            case 4:
                field.setText("");
                return;
            default:
                try {
                    ((MainActivity) DownloadInstaller.findActivity(view)).listenForWords("history_voice", words -> {
                        field.setText(words);
                        return Unit.INSTANCE;
                    });
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(view.getContext(), StringResources.voice_search_not_found, Toast.LENGTH_SHORT).show();
                }
        }
    }
}
