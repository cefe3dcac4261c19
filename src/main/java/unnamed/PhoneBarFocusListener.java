package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.PhoneBar;

/**
 * The phone bar's focus changes, by kind: 3 ends editing when the address field loses focus.
 */
public final class PhoneBarFocusListener implements View.OnFocusChangeListener {
    public final PhoneBar bar;
    public final byte kind;

    public PhoneBarFocusListener(PhoneBar bar, byte kind) {
        this.bar = bar;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (this.kind == 3 && !hasFocus) {
            this.bar.stopEditing();
        }
    }
}
