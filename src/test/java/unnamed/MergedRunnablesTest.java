/*
 * Drives TaskRunnable and ActionRunner against real AndroidX widgets and lifecycle objects inside
 * one Robolectric activity. Each case builds a target, runs the runner built from that target and
 * a byte code, and then checks a visible effect. The test shares a single activity, so later cases
 * replace its content view. Some cases assert nothing and pass as long as run() returns without
 * throwing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The library kinds of TaskRunnable and ActionRunner that reach library members their libraries keep to themselves. */
@RunWith(RobolectricTestRunner.class)
public class MergedRunnablesTest {
    @Test
    public void libraryKindsReachTheirLibrariesParts() {
        Activity activity = Robolectric.setupActivity(androidx.appcompat.app.AppCompatActivity.class);
        ViewPager pager = new ViewPager(activity);
        List<Integer> states = new ArrayList<>();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                states.add(state);
            }
        });
        // The expected [1, 0] is the dragging state 1 set here, followed by ViewPager's idle state
        // 0 after the run.
        LibraryMembersKt.setScrollState(pager, 1);
        new TaskRunnable(pager, (byte) 27).run();
        assertEquals(List.of(1, 0), states);

        RecyclerView list = new RecyclerView(activity);
        // The grid has two spans and vertical orientation (1), and it is attached to the list
        // before its runner runs.
        StaggeredGridLayoutManager grid = new StaggeredGridLayoutManager(2, 1);
        list.setLayoutManager(grid);
        // No assertion follows this run. This case, the scroller case and the toolbar case below
        // pass when run() does not throw.
        new TaskRunnable(grid, (byte) 22).run();

        DrawerLayout drawer = new DrawerLayout(activity);
        View content = new View(activity);
        drawer.addView(content, new DrawerLayout.LayoutParams(-1, -1));
        View left = new FrameLayout(activity);
        drawer.addView(left, new DrawerLayout.LayoutParams(200, -1, android.view.Gravity.LEFT));
        activity.setContentView(drawer);
        // The drawer is measured and laid out by hand at 800 by 600, so the 200-pixel left drawer
        // has real bounds before the drag callback acts on it.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 800, 600);
        // tryCaptureView returns true for every child and every pointer id.
        ViewDragHelper helper = ViewDragHelper.create(drawer, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int id) {
                return true;
            }
        });
        new TaskRunnable(new androidx.drawerlayout.widget.DrawerDragCallback(drawer, helper, 3), (byte) 8).run();
        assertTrue(androidx.drawerlayout.widget.DrawerDragCallback.isPeeking((DrawerLayout.LayoutParams) left.getLayoutParams()));

        RecyclerScroller scroller = new RecyclerScroller(new ScrollDistanceCalculator(null));
        scroller.attach(list);
        new TaskRunnable(scroller, (byte) 15).run();

        androidx.appcompat.widget.Toolbar toolbar = new androidx.appcompat.widget.Toolbar(activity);
        new TaskRunnable(toolbar, (byte) 24).run();

        MotionLayout motion = new MotionLayout(activity);
        Carousel carousel = new Carousel(activity);
        motion.addView(carousel);
        activity.setContentView(motion);
        // Draining the main looper runs the work that was posted while the MotionLayout attached,
        // before the carousel gets its adapter.
        ShadowLooper.idleMainLooper();
        List<Integer> shown = new ArrayList<>();
        // The adapter reports three items and records each index passed to onNewItem. The run must
        // report exactly one new item, index 0.
        carousel.setAdapter(new Carousel.Adapter() {
            @Override
            public int count() {
                return 3;
            }

            @Override
            public void populate(View view, int index) {
            }

            @Override
            public void onNewItem(int index) {
                shown.add(index);
            }
        });
        new TaskRunnable(carousel, (byte) 4).run();
        assertEquals(List.of(0), shown);

        ProcessLifecycleTracker tracker = new ProcessLifecycleTracker();
        // The registry is moved to RESUMED and both sent flags start cleared. After the run it
        // must sit at CREATED, the state a Lifecycle registry reaches from RESUMED once ON_PAUSE
        // and ON_STOP are dispatched.
        tracker.registry.dispatch(androidx.lifecycle.Lifecycle.Event.ON_RESUME);
        tracker.pauseSent = false;
        tracker.stopSent = false;
        new ActionRunner(tracker, (byte) 17).run();
        assertEquals(androidx.lifecycle.Lifecycle.State.CREATED, tracker.registry.getCurrentState());

        SphericalGLSurfaceView spherical = new SphericalGLSurfaceView();
        // A SurfaceTexture on texture name 0 and a Surface over it give the view a live surface,
        // which the run must set to null.
        spherical.surfaceTexture = new android.graphics.SurfaceTexture(0);
        spherical.surface = new android.view.Surface(spherical.surfaceTexture);
        new ActionRunner(spherical, (byte) 22).run();
        assertNull(spherical.surface);
    }
}
