package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * A line that shows one message at a time, with an icon before it.
 */
public final class MessageBar {
    public final TextView view;

    public MessageBar(TextView view) {
        this.view = view;
    }

    public final void show(int icon, CharSequence text) {
        this.view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        this.view.setText(text);
        this.view.setVisibility(View.VISIBLE);
    }
}
