/*
 * Handles a click on one of the update dialog's buttons. The dialog is always dismissed first.
 * Kind 0 then starts a coroutine in the activity's lifecycle scope that calls the update
 * repository's showUpdateDialog. Any other kind opens the settings screen.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * A button of the update dialog, by kind: 0 downloads the offered version and hands it to the
 * installer; 1 opens the settings.
 */
public final class UpdateButtonListener implements DialogInterface.OnClickListener {
    /**
     * onClick casts first to MainActivity and second to UpdateChecker without checking, so the
     * pair must hold exactly those types.
     */
    public final SeekTable callbacks;
    public final byte kind;

    public UpdateButtonListener(SeekTable callbacks, byte kind) {
        this.callbacks = callbacks;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.kind == 0) {
            MainActivity activity = (MainActivity) this.callbacks.first;
            AppUpdater updater = ((UpdateChecker) this.callbacks.second).updateRepository;
            // The coroutine is bound to the activity's lifecycle scope, so it is cancelled when
            // the activity is destroyed. The lambda passes its scope and continuation straight on.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> updater.showUpdateDialog(activity, scope, continuation));
        } else {
            ((MainActivity) this.callbacks.first).screen.showSettings();
        }
    }
}
