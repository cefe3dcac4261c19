package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row that holds a text field of the TV bars with what is shown beside it.
 */
public final class AddressFieldLayout extends LinearLayout {
    public AddressFieldLayout(Context context) {
        super(context);
    }

    public AddressFieldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
