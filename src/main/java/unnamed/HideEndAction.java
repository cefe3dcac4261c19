package unnamed;

import android.view.View;

/** Kind 0: the phone bookmarks panel's fade out ended; it goes. */
public final class HideEndAction implements Runnable {
    public final View view;
    public final byte kind;

    public HideEndAction(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.GONE);
    }
}
