package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The address field of the TV action bar and the phone bar.
 */
public final class AddressEditText extends AppCompatEditText {
    public AddressEditText(Context context) {
        super(context);
    }

    public AddressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
