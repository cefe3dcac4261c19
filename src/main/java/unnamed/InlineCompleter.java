package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;

/**
 * Watches an address field while it is edited: each text the user types is queried for
 * suggestions, and the completion step (queryRunnable) is posted for it. A deletion suppresses
 * completion until the next typing.
 */
public final class InlineCompleter implements TextWatcher {
    public final EditText editText;
    /** Gives the AddressSuggestions.InlineCompletion that extends a text, or null. */
    public final Function1 inlineCompletion;
    public final Function1 query;
    public boolean active;
    public AddressSuggestions.InlineCompletion completion;
    public boolean suppressed;
    /** True only while a completion is written into the field. */
    public boolean applying;
    public String pendingQuery;
    /** Completes pendingQuery from the suggestions at hand. */
    public Runnable queryRunnable;

    public InlineCompleter(EditText editText, Function1 inlineCompletion, Function1 query) {
        this.editText = editText;
        this.inlineCompletion = inlineCompletion;
        this.query = query;
        this.queryRunnable = new ActionRunner(this, (byte) 3);
        editText.addTextChangedListener(this);
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        if (!this.applying && this.active) {
            this.suppressed = count < before;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.applying || !this.active) {
            return;
        }
        this.completion = null;
        String text = editable.toString();
        this.query.invoke(text);
        if (!this.suppressed && this.queryRunnable != null) {
            this.pendingQuery = text;
            this.editText.removeCallbacks(this.queryRunnable);
            this.editText.post(this.queryRunnable);
        }
    }
}
