/*
 * Waits for the list's next layout, then posts a PositionRunnable of kind 1 with the panel and
 * position, so the work runs after that layout pass ends.
 */
package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.VideosPanelView;

/** Focuses the videos panel's row at position after the list's next layout, once. */
public final class ScrollOnLayoutListener implements View.OnLayoutChangeListener {
    public final VideosPanelView panel;
    public final int position;

    public ScrollOnLayoutListener(VideosPanelView panel, int position) {
        this.panel = panel;
        this.position = position;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        // Removing itself first keeps each later layout from posting again.
        view.removeOnLayoutChangeListener(this);
        view.post(new PositionRunnable(this.panel, this.position, (byte) 1));
    }
}
