package unnamed;

import android.view.View;

/** Clicks on chips; kind 5: a downloads filter chip chooses its filter for its list. */
public final class ChipClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object value;
    public final byte kind;

    public ChipClickListener(Object owner, Object value, byte kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default:
                ((FilterChipOwner) this.owner).onFilterChosen(this.value);
        }
    }
}
