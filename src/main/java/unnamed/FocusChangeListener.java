package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hears a view's focus; kind picks the view: 4 the phone find bar's query, which asks for the soft
 * keyboard when it gains focus (RunnableTask kind 27, once the bar is shown).
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final Object owner;
    public final byte kind;

    public FocusChangeListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 4:
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    view.post(new RunnableTask(this.owner, imm, (byte) 27));
                }
                return;
            default:
        }
    }
}
