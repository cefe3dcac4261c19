package unnamed;

import android.view.View;

/**
 * Runs after a tab moved by offset places; kind 2 gives focus back to the moved tab in the TV tab
 * strip, which was built anew for the new order.
 */
public final class TabMoveRunnable implements Runnable {
    public final ScreenController controller;
    public final WebTab tab;
    public final int offset;
    public final byte kind;

    public TabMoveRunnable(ScreenController controller, WebTab tab, int offset, byte kind) {
        this.controller = controller;
        this.tab = tab;
        this.offset = offset;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                View view = this.controller.holder.tabsView.findViewWithTag(this.tab);
                if (view != null) {
                    view.requestFocus();
                }
            }
        }
    }
}
