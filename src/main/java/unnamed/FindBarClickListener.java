package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.PhoneFindBar;
import com.sylador.tvwebbrowser.activity.main.view.TvFindBarView;

/**
 * A find bar's buttons. On the TV bar kind 0 is voice, 1 previous, 2 next, 3 close; the phone bar
 * has no voice button, so its kinds 0 to 2 are previous, next and close.
 */
public final class FindBarClickListener implements View.OnClickListener {
    public final Object bar;
    public final byte kind;

    public FindBarClickListener(Object bar, byte kind) {
        this.bar = bar;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FindBarCallback callback;
        int action = this.kind;
        if (this.bar instanceof TvFindBarView) {
            callback = ((TvFindBarView) this.bar).callback;
        } else {
            callback = ((PhoneFindBar) this.bar).callback;
            action++;
        }
        if (callback == null) {
            return;
        }
        switch (action) {
            case 0:
                callback.onVoiceSearch();
                return;
            case 1:
                callback.onFindNext(false);
                return;
            case 2:
                callback.onFindNext(true);
                return;
            default:
                callback.onFindClose();
        }
    }
}
