package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Consumer;

/**
 * Applies a Typeface to view by kind: 0 for AppCompatButton, 1 for AppCompatEditText, any other
 * value for AppCompatTextView.
 */
public final class TypefaceApplier implements Consumer {
    public final byte kind;
    public final TextView view;

    public TypefaceApplier(TextView view, byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void accept(Object tf) {
        byte currentKind = kind;
        TextView textView = view;
        switch (currentKind) {
            // The view must be the subclass matching kind, or the cast throws ClassCastException.
            default: {
                ((AppCompatTextView) textView).setTypeface((Typeface) tf);
                return;
            }
            case 1: {
                ((AppCompatEditText) textView).setTypeface((Typeface) tf);
                return;
            }
            case 0: {
                ((AppCompatButton) textView).setTypeface((Typeface) tf);
                return;
            }
        }
    }
}
