package unnamed;

import androidx.core.view.WindowInsetsCompat;

/** A root view's window insets as androidx keeps them (its implementation is private there). */
public final class RootInsets {
    public final WindowInsetsCompat impl;

    public RootInsets(WindowInsetsCompat impl) {
        this.impl = impl;
    }
}
