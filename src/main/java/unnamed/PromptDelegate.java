/*
 * Turns GeckoView choice prompts into AppCompat alert dialogs on the main activity and completes a
 * GeckoResult with the page's answer. onChoicePrompt wraps each choice in a PromptChoiceItem. The
 * dialog's listeners store a confirmed answer in a one-slot array, and only the dismiss listener
 * completes the result, so each way of closing the dialog answers the page. createLayout and
 * createSpinner are static helpers: a padded dialog body, and a spinner of media sources labelled
 * from a parallel name array.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.webengine.gecko.GeckoWebEngine;

import java.util.ArrayList;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

/**
 * Shows a tab's page prompts as dialogs on the screen's activity and answers the page with what
 * was chosen.
 */
public final class PromptDelegate implements GeckoSession.PromptDelegate {
    /**
     * Supplies the navigation callback; without one there is no activity to host a dialog.
     */
    public final GeckoWebEngine engine;

    public PromptDelegate(GeckoWebEngine engine) {
        this.engine = engine;
    }

    /** The dialog's body: a column with the message, if any, under the title. */
    public static LinearLayout createLayout(AlertDialog.Builder builder, String title, String message) {
        Context context = builder.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels: density 2.0 gives 32 px and 2.625 gives 42. The cast truncates
        // any fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        builder.setTitle(title);
        // With a null message the column starts empty and holds only what callers add later.
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            layout.addView(text);
        }
        builder.setView(layout);
        // The layout is returned so views can be appended below the message, as createSpinner does
        // with its spinner.
        return layout;
    }

    /** A spinner of sources, each shown by its name, added to layout. */
    public static Spinner createSpinner(Context context, LinearLayout layout,
            GeckoSession.PermissionDelegate.MediaSource[] sources, String[] names) {
        // Both overrides index names by adapter position, so names must be in the same order as
        // sources and at least as long. The text the base adapter set is replaced.
        ArrayAdapter<GeckoSession.PermissionDelegate.MediaSource> adapter =
                new ArrayAdapter<GeckoSession.PermissionDelegate.MediaSource>(context, android.R.layout.simple_spinner_item) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // The cast holds because simple_spinner_item inflates a single TextView;
                        // the dropdown layout below is also a TextView.
                        TextView view = (TextView) super.getView(position, convertView, parent);
                        view.setText(names[position]);
                        return view;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                        view.setText(names[position]);
                        return view;
                    }
                };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.addAll(sources);
        Spinner spinner = new Spinner(context);
        spinner.setAdapter(adapter);
        layout.addView(spinner);
        return spinner;
    }

    /**
     * Lists the choices: a tap picks one; for a multiple choice the checked ones are confirmed
     * with OK. Closing the dialog otherwise dismisses the prompt.
     */
    @Override
    public final GeckoResult<GeckoSession.PromptDelegate.PromptResponse> onChoicePrompt(GeckoSession session,
            GeckoSession.PromptDelegate.ChoicePrompt prompt) {
        // Without a callback the prompt is dismissed at once through an already completed result,
        // and no dialog is built.
        NavigationCallback callback = this.engine.getCallback();
        if (callback == null) {
            return GeckoResult.fromValue(prompt.dismiss());
        }
        MainActivity activity = callback.handler.activity;
        PromptChoiceItem[] items = new PromptChoiceItem[prompt.choices.length];
        String[] labels = new String[items.length];
        boolean[] checked = new boolean[items.length];
        // Index of the first preselected choice for the single-choice list, or -1 for none. For
        // example, selected flags false, true, true give 1.
        int selected = -1;
        for (int i = 0; i < items.length; i++) {
            items[i] = new PromptChoiceItem(prompt.choices[i]);
            labels[i] = items[i].label;
            checked[i] = items[i].selected;
            if (checked[i] && selected < 0) {
                selected = i;
            }
        }
        GeckoResult<GeckoSession.PromptDelegate.PromptResponse> result = new GeckoResult<>();
        // A one-element array lets the lambdas store the answer. It stays null until a choice is
        // confirmed, which is how the dismiss listener tells a pick from a cancel.
        GeckoSession.PromptDelegate.PromptResponse[] answer = new GeckoSession.PromptDelegate.PromptResponse[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(prompt.title);
        if (prompt.type == GeckoSession.PromptDelegate.ChoicePrompt.TYPE_MULTIPLE) {
            // Toggles write into the items themselves, so the OK handler reads each item's current
            // selected flag.
            builder.setMultiChoiceItems(labels, checked, (dialog, which, isChecked) -> items[which].selected = isChecked)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // Collects ids in choice order; with nothing checked the page is confirmed
                        // with an empty array.
                        ArrayList<String> ids = new ArrayList<>();
                        for (PromptChoiceItem item : items) {
                            if (item.selected) {
                                ids.add(item.choice.id);
                            }
                        }
                        answer[0] = prompt.confirm(ids.toArray(new String[0]));
                    });
        } else {
            // A tap confirms that choice and closes the dialog at once, so this list needs no OK
            // button.
            builder.setSingleChoiceItems(labels, selected, (dialog, which) -> {
                answer[0] = prompt.confirm(items[which].choice);
                dialog.dismiss();
            });
        }
        AlertDialog dialog = builder.create();
        // Runs on every close, including back and the OK button. Those handlers run before the
        // dismiss, so answer[0] is already set when a choice was made.
        dialog.setOnDismissListener(d -> result.complete(answer[0] != null ? answer[0] : prompt.dismiss()));
        dialog.show();
        // Returned while still pending; only the dismiss listener completes it.
        return result;
    }
}
