/*
 * Bundles the send screen's views into one immutable holder, so code that updates the screen
 * reaches each view through a named field. TvSendTask writes the address into addressView and a
 * local-network note into localView. It shows qrProgress while the QR bitmap for qrImage is
 * encoded, and puts the last received link into receivedView.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of the send screen.
 */
public final class TvSendScreenBinding {
    public final View root;
    public final ImageButton backButton;
    public final ImageView qrImage;
    public final LinearLayout newLinkButton;
    public final ProgressBar qrProgress;
    public final TextView addressView;
    public final TextView cloudView;
    public final TextView localView;
    public final TextView receivedView;

    public TvSendScreenBinding(View root, ImageButton backButton, ImageView qrImage, LinearLayout newLinkButton,
            ProgressBar qrProgress, TextView addressView, TextView cloudView, TextView localView, TextView receivedView) {
        this.root = root;
        this.backButton = backButton;
        this.qrImage = qrImage;
        this.newLinkButton = newLinkButton;
        this.qrProgress = qrProgress;
        this.addressView = addressView;
        this.cloudView = cloudView;
        this.localView = localView;
        this.receivedView = receivedView;
    }
}
