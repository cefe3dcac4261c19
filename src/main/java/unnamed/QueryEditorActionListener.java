package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.view.TvFindBarView;

/**
 * Hears the keyboard's action key in a query field; kind picks the field: 6 the TV find bar's,
 * where it hides the keyboard and moves to the next match.
 */
public final class QueryEditorActionListener implements TextView.OnEditorActionListener {
    public final Object owner;
    public final byte kind;

    public QueryEditorActionListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (this.kind) {
            case 6: {
                TvFindBarView bar = (TvFindBarView) this.owner;
                bar.hideKeyboard();
                if (bar.callback != null) {
                    bar.callback.onFindNext(true);
                }
                return true;
            }
            default:
                return false;
        }
    }
}
