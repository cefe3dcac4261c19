/*
 * Connects find in page to the screen. getFindableEngine hands over the current tab's engine when
 * that engine can find. updateFindResult sets controller.findState from each result, then mirrors
 * the result onto the phone find bar. The switch has only a default branch, so the phone bar is
 * updated for every kind.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sylador.tvwebbrowser.activity.main.view.PhoneFindBar;

/**
 * Gives find in page the current tab's engine and shows its results on a find bar; kind 1 picks
 * the phone bar (BrowserViewCallbacks serves the TV bar). A null result closes the bar.
 */
public final class FindBarsListener implements FindableProvider, FindResultListener {
    public final ScreenController controller;
    public final byte kind;

    public FindBarsListener(ScreenController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final FindableEngine getFindableEngine() {
        WebEngine engine = this.controller.currentEngine();
        // An engine that cannot find gives null, which FindInPageController treats as nothing to
        // search.
        return engine instanceof FindableEngine ? (FindableEngine) engine : null;
    }

    @Override
    public final void updateFindResult(FindResult result) {
        // Set before any bar work, so the active flag follows whether find is open even when the
        // bar is closed by the early return.
        this.controller.findState.setActive(result != null);
        switch (this.kind) {
            default: {
                PhoneFindBar bar = this.controller.holder.phoneFindBar;
                if (result == null) {
                    // The keyboard is hidden through the query field's window token before the bar
                    // goes, and the return skips showing counts.
                    InputMethodManager imm = (InputMethodManager) bar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(bar.binding.query.getWindowToken(), 0);
                    bar.setVisibility(View.GONE);
                    return;
                }
                bar.setVisibility(View.VISIBLE);
                // The text is rewritten only when it differs, so a result echoing what was just
                // typed leaves the cursor alone.
                if (!bar.binding.query.getText().toString().equals(result.query)) {
                    setQuery(bar.binding.query, result.query);
                }
                show(bar.binding, result);
            }
        }
    }

    private static void setQuery(EditText field, String query) {
        field.setText(query);
        // Puts the cursor after the last character; for query "cat" the selection is 3.
        field.setSelection(query.length());
    }

    /** The count, hidden without a label; previous and next dimmed without matches. */
    private static void show(FindBarBinding views, FindResult result) {
        String label = result.label(views.root.getResources());
        views.count.setText(label);
        views.count.setVisibility(label != null ? View.VISIBLE : View.GONE);
        boolean hasMatches = result.hasMatches();
        // 255 is fully opaque and 102 is 40% of it, dimming both arrows when total is 0.
        views.previous.setImageAlpha(hasMatches ? 255 : 102);
        views.next.setImageAlpha(hasMatches ? 255 : 102);
    }
}
