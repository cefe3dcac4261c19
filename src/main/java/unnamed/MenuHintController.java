package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import java.util.Objects;

/**
 * The player's hint: while active, hint shows until hintUntil, five seconds from the start and
 * from each key pressed, beside label (the site player's name in site mode). Each change is told
 * to the listener, which also gets the keys.
 */
public final class MenuHintController implements RefreshTask {
    /** Shows the hint and label given (null hides either) and acts on a player key. */
    public interface Listener {
        void onHint(String hint, String label);

        boolean onKey(KeyEvent event);
    }

    public final Listener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Refreshes again when the hint's time is up (ActionRunner kind 26). */
    public final Runnable refreshTask = new ActionRunner(this, (byte) 26);
    public String hint;
    public String label;
    public boolean active;
    public boolean shown;
    public long hintUntil;

    public MenuHintController(Listener listener) {
        this.listener = listener;
    }

    /** Becoming active shows the hint for five seconds. */
    public final void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            this.hintUntil = active ? SystemClock.elapsedRealtime() + 5000 : 0;
            refresh();
        }
    }

    public final void setLabel(String label) {
        if (!Objects.equals(this.label, label)) {
            this.label = label;
            refresh();
        }
    }

    /** Tells the listener what shows now, and comes back when the hint's time is up. */
    @Override
    public final void refresh() {
        this.handler.removeCallbacks(this.refreshTask);
        long now = SystemClock.elapsedRealtime();
        this.shown = this.active && this.hint != null && now < this.hintUntil;
        if (this.shown) {
            this.handler.postDelayed(this.refreshTask, this.hintUntil - now);
        }
        this.listener.onHint(this.shown ? this.hint : null, this.active ? this.label : null);
    }

    /** Nothing is handled while inactive; a key pressed shows the hint again. */
    public final boolean onKey(KeyEvent event) {
        if (!this.active) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            this.hintUntil = Math.max(this.hintUntil, SystemClock.elapsedRealtime() + 5000);
            refresh();
        }
        return this.listener.onKey(event);
    }
}
