package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.view.PhoneFindBar;

/**
 * Hears the keyboard's action key in a field; kind picks the field: 3 the phone find bar's query,
 * where it moves to the next match.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object owner;
    public final byte kind;

    public EditorActionListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (this.kind) {
            case 3: {
                FindBarCallback callback = ((PhoneFindBar) this.owner).callback;
                if (callback != null) {
                    callback.onFindNext(true);
                }
                return true;
            }
            default:
                return false;
        }
    }
}
