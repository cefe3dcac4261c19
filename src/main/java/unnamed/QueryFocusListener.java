package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.TvFindBarView;

/**
 * Hears a query field's focus; kind picks the field: 6 the TV find bar's, which shows the
 * keyboard when it gains focus.
 */
public final class QueryFocusListener implements View.OnFocusChangeListener {
    public final Object owner;
    public final byte kind;

    public QueryFocusListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 6:
                if (hasFocus) {
                    ((TvFindBarView) this.owner).showKeyboard();
                }
                return;
            default:
        }
    }
}
