package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

/**
 * Kind 0 rounds by a share of the button size; any other kind uses the fixed radius getRound().
 */
public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final byte kind;

    public final ImageFilterButton button;

    public RoundedOutlineProvider(ImageFilterButton button, byte kind) {
        this.kind = kind;
        this.button = button;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        ImageFilterButton imageFilterButton = this.button;
        switch (this.kind) {
            case 0:
                // Example: 100 by 60 with round percent 1.0 gives radius 30, a fully rounded short
                // side.
                int width = imageFilterButton.getWidth();
                int height = imageFilterButton.getHeight();
                // radius as a fraction of half the shorter side
                outline.setRoundRect(0, 0, width, height, Math.min(width, height) * imageFilterButton.getRoundPercent() / 2.0f);
                return;
            default:
                outline.setRoundRect(0, 0, imageFilterButton.getWidth(), imageFilterButton.getHeight(), imageFilterButton.getRound());
                return;
        }
    }
}
