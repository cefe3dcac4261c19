package unnamed;

/** Runs a player controls layout step after the layout pass: kind 1 the minimal-mode switch, any other kind the width change. */
public final class DeferredPanelTask implements Runnable {
    public final OverlayMenuPanel panel;
    public final byte kind;

    public DeferredPanelTask(OverlayMenuPanel panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                this.panel.updateLayoutForSizeChange();
                return;
            default:
                this.panel.onLayoutWidthChanged();
        }
    }
}
