/*
 * Holds the views of one find bar so the bar code can reach them by name. The phone constructor
 * takes a pill as the field and sets voice to null; the TV constructor takes a voice button and an
 * AddressFieldLayout. Both hand off to one private constructor that stores every view.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.view.AddressFieldLayout;

/**
 * The views of a find bar: the phone bar's field sits in a pill, the TV bar's beside a voice
 * button (null on the phone).
 */
public final class FindBarBinding {
    public final LinearLayout root;
    public final EditText query;
    public final ImageButton close;
    public final ImageButton next;
    public final ImageButton previous;
    /**
     * Null when built by the phone constructor, so code shared by both bars must check it before
     * use.
     */
    public final ImageButton voice;
    public final LinearLayout field;
    public final TextView count;

    public FindBarBinding(LinearLayout root, EditText query, ImageButton close, ImageButton next,
            ImageButton previous, LinearLayout pill, TextView count) {
        this(root, query, close, next, previous, null, pill, count);
    }

    public FindBarBinding(LinearLayout root, EditText query, ImageButton close, ImageButton next,
            ImageButton previous, ImageButton voice, AddressFieldLayout field, TextView count) {
        // The cast only retypes the field so both public constructors can share the private one.
        this(root, query, close, next, previous, voice, (LinearLayout) field, count);
    }

    private FindBarBinding(LinearLayout root, EditText query, ImageButton close, ImageButton next,
            ImageButton previous, ImageButton voice, LinearLayout field, TextView count) {
        this.root = root;
        this.query = query;
        this.close = close;
        this.next = next;
        this.previous = previous;
        this.voice = voice;
        this.field = field;
        this.count = count;
    }
}
