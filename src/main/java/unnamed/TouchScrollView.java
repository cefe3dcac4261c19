package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A scrolling container that shows its touched child pressed; TaskRunnable kind 9 clears the press
 * once scrolling takes over.
 */
public class TouchScrollView extends FrameLayout {
    /** The child shown pressed, or null. */
    public View pressed;

    public TouchScrollView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setPressed(child == this.pressed);
        }
    }
}
