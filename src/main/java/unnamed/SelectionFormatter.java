package unnamed;

import android.content.Context;

/**
 * A history panel's title: its name, or how many entries are selected.
 */
public final class SelectionFormatter {
    private SelectionFormatter() {
    }

    public static String format(Context context, Selection selection) {
        if (!selection.isSelecting()) {
            return context.getString(StringResources.history);
        }
        int count = selection.ids.size();
        return context.getResources().getQuantityString(Plurals.selected_count, count, count);
    }
}
