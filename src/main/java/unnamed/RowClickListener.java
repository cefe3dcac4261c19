package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.PhoneMenuSheet;
import com.sylador.tvwebbrowser.activity.main.view.PhoneSnackbar;

import kotlin.jvm.functions.Function0;

/**
 * A click on a row that runs action, kind choosing the owner: 7 is a row of the phone main menu,
 * which hides the sheet first; 9 is the phone snackbar's button, which hides the bar first.
 */
public final class RowClickListener implements View.OnClickListener {
    public final Object owner;
    public final Function0<?> action;
    public final byte kind;

    public RowClickListener(Object owner, Function0<?> action, byte kind) {
        this.owner = owner;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 9:
                ((PhoneSnackbar) this.owner).hide();
                if (this.action != null) {
                    this.action.invoke();
                }
                return;
            default:
                ((PhoneMenuSheet) this.owner).hide();
                this.action.invoke();
        }
    }
}
