package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Consumer;

/**
 * Applies a Typeface to view by kind: 0 for AppCompatButton, 1 for AppCompatEditText, any other
 * value for AppCompatTextView. Built with a typeface and style, it is the task that sets them on
 * the view once posted there.
 */
public final class TypefaceApplier implements Consumer, Runnable {
    public final byte kind;
    public final TextView view;
    public final Typeface typeface;
    public final int style;

    public TypefaceApplier(TextView view, byte kind) {
        this.kind = kind;
        this.view = view;
        this.typeface = null;
        this.style = 0;
    }

    public TypefaceApplier(TextView view, Typeface typeface, int style) {
        this.kind = 3;
        this.view = view;
        this.typeface = typeface;
        this.style = style;
    }

    @Override
    public final void run() {
        this.view.setTypeface(this.typeface, this.style);
    }

    @Override
    public final void accept(Object tf) {
        switch (kind) {
            // The view must be the subclass matching kind, or the cast throws ClassCastException.
            default: {
                ((AppCompatTextView) view).setTypeface((Typeface) tf);
                return;
            }
            case 1: {
                ((AppCompatEditText) view).setTypeface((Typeface) tf);
                return;
            }
            case 0: {
                ((AppCompatButton) view).setTypeface((Typeface) tf);
                return;
            }
        }
    }
}
