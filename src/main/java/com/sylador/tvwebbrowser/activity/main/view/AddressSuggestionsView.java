/*
 * Builds one horizontal line per suggestion row: a weighted text view that opens the row, and a
 * fill button that passes on only the row's text. Both child types share this view as their click
 * listener, and onClick tells them apart by the type of their tag.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kotlin.jvm.functions.Function1;
import unnamed.AddressSuggestions;
import unnamed.StringResources;

/**
 * The suggestions for the address being typed, one row each: a click on the row opens it, its fill
 * button puts it in the address field. Hidden while there are none.
 */
public final class AddressSuggestionsView extends LinearLayout implements View.OnClickListener {
    /**
     * Receives the whole clicked AddressSuggestions.Row; onFill receives only a row's text.
     */
    public Function1 onOpen;
    public Function1 onFill;

    public AddressSuggestionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public final void setOnOpen(Function1 onOpen) {
        this.onOpen = onOpen;
    }

    public final void setOnFill(Function1 onFill) {
        this.onFill = onFill;
    }

    public final void show(List<AddressSuggestions.Row> rows) {
        // Old lines are removed first, so each call replaces the list rather than adding to it.
        removeAllViews();
        for (AddressSuggestions.Row row : rows) {
            LinearLayout line = new LinearLayout(getContext());
            TextView text = new TextView(getContext());
            text.setText(row.text);
            text.setTag(row);
            text.setOnClickListener(this);
            line.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            Button fill = new Button(getContext());
            fill.setText(StringResources.search_suggestion_fill);
            // The tag here is the String text, not the row; this difference is what sends the
            // click to onFill.
            fill.setTag(row.text);
            fill.setOnClickListener(this);
            line.addView(fill);
            addView(line);
        }
        // An empty list leaves no children, and the view is hidden.
        setVisibility(rows.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        // Only the text views carry a Row tag, so a fill button's click falls to the else branch.
        // A callback that is not set simply drops the click.
        if (tag instanceof AddressSuggestions.Row) {
            if (this.onOpen != null) {
                this.onOpen.invoke(tag);
            }
        } else if (this.onFill != null) {
            this.onFill.invoke(tag);
        }
    }
}
