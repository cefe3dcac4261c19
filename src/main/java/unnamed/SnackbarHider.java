package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.PhoneSnackbar;

/**
 * The phone snackbar's end steps, by kind: 0 hides it (its timeout); 1 and 2 end a swipe-out or a
 * fade-out: it is gone, back in place and opaque for the next show.
 */
public final class SnackbarHider implements Runnable {
    public final PhoneSnackbar snackbar;
    public final byte kind;

    public SnackbarHider(PhoneSnackbar snackbar, byte kind) {
        this.snackbar = snackbar;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            this.snackbar.hide();
            return;
        }
        this.snackbar.setVisibility(View.GONE);
        this.snackbar.setTranslationX(0f);
        this.snackbar.setAlpha(1f);
    }
}
