package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.TvSendScreenView;

/**
 * The send screen's buttons, kind choosing the action: 0 closes the screen, 1 makes a new address
 * for the send page (the old one stops working).
 */
public final class SendClickListener implements View.OnClickListener {
    public final TvSendScreenView view;
    public final byte kind;

    public SendClickListener(TvSendScreenView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View clicked) {
        switch (this.kind) {
            case 0:
                this.view.close();
                return;
            case 1:
                this.view.callback.site.newKey();
                return;
            default:
        }
    }
}
