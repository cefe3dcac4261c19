package unnamed;

import android.graphics.Typeface;

/**
 * The font state of a text view's helper (appcompat's AppCompatTextHelper keeps it private):
 * whether a font loads asynchronously, the typeface it gave, and the style to set it with.
 */
public final class TextFontHelper {
    public boolean asyncFontPending;
    public Typeface fontTypeface;
    public int style;
}
