package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager's scroll state as its page listener last heard it; TaskRunnable kind 26 settles it to
 * idle (0).
 */
public final class ViewPagerHolder {
    public final ViewPager.OnPageChangeListener listener;
    public int state;

    public ViewPagerHolder(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public final void setState(int state) {
        if (state != this.state) {
            this.state = state;
            this.listener.onPageScrollStateChanged(state);
        }
    }
}
