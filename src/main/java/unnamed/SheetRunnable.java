package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.PhoneActionsSheet;

/**
 * A bottom sheet's animation step, kind choosing it: 0 ends a hide, the sheet (owner) goes; 1
 * slides the actions sheet's panel up from below, 2 the panel that owner is.
 */
public final class SheetRunnable implements Runnable {
    public final Object owner;
    public final byte kind;

    public SheetRunnable(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((View) this.owner).setVisibility(View.GONE);
                return;
            case 1:
                slideUp(((PhoneActionsSheet) this.owner).views.llSheet);
                return;
            default:
                slideUp((View) this.owner);
        }
    }

    /** Runs once the panel has its height: it starts that far down and rises in 200 ms. */
    private static void slideUp(View panel) {
        panel.setTranslationY(panel.getHeight());
        panel.setVisibility(View.VISIBLE);
        panel.animate().translationY(0f).setDuration(200L).start();
    }
}
