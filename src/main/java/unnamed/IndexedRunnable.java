package unnamed;

import com.sylador.tvwebbrowser.activity.main.view.PhoneTabSwitcher;

/**
 * Work with an index, by kind: 4 gives the phone tab switcher's grid that many columns.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int index;
    public final byte kind;

    public IndexedRunnable(Object target, int index, byte kind) {
        this.target = target;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((PhoneTabSwitcher) this.target).layoutManager.setSpanCount(this.index);
    }
}
