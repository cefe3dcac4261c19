package unnamed;

import android.view.inputmethod.InputMethodManager;

import com.sylador.tvwebbrowser.activity.main.view.TvFindBarView;

/**
 * Shows the soft keyboard once more for a field; kind picks the field: 8 the TV find bar's query.
 */
public final class ShowKeyboardRunnable implements Runnable {
    public final Object owner;
    public final InputMethodManager imm;
    public final byte kind;

    public ShowKeyboardRunnable(Object owner, InputMethodManager imm, byte kind) {
        this.owner = owner;
        this.imm = imm;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 8:
                this.imm.showSoftInput(((TvFindBarView) this.owner).views.query, InputMethodManager.SHOW_IMPLICIT);
                return;
            default:
        }
    }
}
