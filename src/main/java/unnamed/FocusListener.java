package unnamed;

import android.view.View;

/** Kind 1: a download row's focus changed: its details show while it has focus. */
public final class FocusListener implements View.OnFocusChangeListener {
    public final Object owner;
    public final byte kind;

    public FocusListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ((DownloadViewHolder) this.owner).updateInfoText();
    }
}
