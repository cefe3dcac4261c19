/*
 * Robolectric tests that drive copied androidx helper classes directly. Each test builds a small
 * host, such as an AppCompatActivity, a 100-row RecyclerView or a MenuBuilder, and calls the
 * copied class with input chosen for its branches. It then checks the result through public
 * framework state: scroll state, popup visibility, parcel contents, lifecycle callbacks or view
 * outlines. The main looper is idled explicitly wherever the code posts work.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ListPopupParts;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.constraintlayout.core.motion.utils.CurveFit;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.widget.R;
import androidx.emoji2.text.EmojiCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The androidx library copies, each on input made for it. */
@RunWith(RobolectricTestRunner.class)
public class AndroidxCopiesTest {

    /**
     * A fully set-up AppCompatActivity, used both as a Context and as the host of the content
     * views.
     */
    private static AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** A vertical list of 100 rows, 50 px each, in a 400 px tall RecyclerView. */
    private static RecyclerView rows(AppCompatActivity activity) {
        // 100 rows of 50 px give 5000 px of content in a 400 px view, so eight rows show and
        // scrolling has room.
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 100;
            }
        });
        activity.setContentView(recyclerView, new ViewGroup.LayoutParams(400, 400));
        // Idling runs the posted layout pass, so rows exist before the test scrolls or touches
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView;
    }

    @Test
    public void flingAndSmoothScrollMoveARecyclerView() {
        RecyclerView recyclerView = rows(activity());
        int[] scrolled = {0};
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                scrolled[0] += dy;
            }
        });
        // smoothScrollBy moves 300 px: the state turns SETTLING at once, and after three seconds
        // of looper time the summed dy is exactly 300 and the state is IDLE again.
        ViewFlinger flinger = new ViewFlinger(recyclerView);
        flinger.smoothScrollBy(0, 300, Integer.MIN_VALUE, null);
        assertEquals(RecyclerView.SCROLL_STATE_SETTLING, recyclerView.getScrollState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(300, scrolled[0]);
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, recyclerView.getScrollState());

        // A 4000 px/s fling adds more than 300 px to the first 300, so the total passes 600.
        flinger.fling(0, 4000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(scrolled[0] > 600);
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, recyclerView.getScrollState());
    }

    @Test
    public void longPressStartsARowDrag() {
        RecyclerView recyclerView = rows(activity());
        List<Integer> selected = new ArrayList<>();
        // Drags up or down are allowed and swipes are not; long-press drag is off in the callback,
        // so only DragGestureListener can start a drag, and onSelectedChanged records position and
        // state pairs.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                if (holder != null) {
                    selected.add(holder.getAdapterPosition());
                    selected.add(actionState);
                }
            }
        });
        helper.attachToRecyclerView(recyclerView);
        long now = SystemClock.uptimeMillis();
        // The down event at y 75 lets the helper find the touched row before the long press is
        // delivered.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 75, 0);
        recyclerView.dispatchTouchEvent(down);

        // With enabled false the long press does nothing, so nothing is selected.
        DragGestureListener disabled = new DragGestureListener(helper);
        disabled.enabled = false;
        disabled.onLongPress(down);
        assertTrue(selected.isEmpty());

        new DragGestureListener(helper).onLongPress(down);
        // The second row (y 50 to 100) is dragged: action state 2.
        assertEquals(List.of(1, ItemTouchHelper.ACTION_STATE_DRAG), selected);
    }

    @Test
    public void menuPopupShowsAndDismisses() {
        AppCompatActivity activity = activity();
        FrameLayout root = new FrameLayout(activity);
        Button anchor = new Button(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(200, 80));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        MenuBuilder menu = new MenuBuilder(activity);
        menu.add("Open");
        menu.add("Close");
        PopupHelper helper = new PopupHelper(activity, menu, anchor, false, androidx.appcompat.R.attr.popupMenuStyle, 0);
        int[] dismissed = {0};
        // Counts dismissals so the test can check the listener fires exactly once.
        helper.dismissListener = () -> dismissed[0]++;
        helper.show(10, 20, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.isShowing());
        PopupWindowImpl popup = helper.popup;
        assertEquals(2, popup.getListView().getCount());
        // The first argument of show becomes the popup's horizontal offset.
        assertEquals(10, popup.horizontalOffset);

        // A press inside the showing popup schedules its resize; the release cancels it.
        ListPopupWindow window = popup.window;
        View list = popup.getListView();
        // The listener does not consume the down event; it only schedules the window's resize
        // runnable, which the up event removes.
        PopupTouchListener touch = new PopupTouchListener(window);
        long now = SystemClock.uptimeMillis();
        assertFalse(touch.onTouch(list, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(ListPopupParts.handler(window).hasCallbacks(ListPopupParts.resizePopupRunnable(window)));
        touch.onTouch(list, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(ListPopupParts.handler(window).hasCallbacks(ListPopupParts.resizePopupRunnable(window)));

        // Dismissing clears helper.popup, so the later show builds a new popup instead of reusing
        // the old one.
        helper.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isShowing());
        assertFalse(helper.isShowing());
        assertEquals(1, dismissed[0]);
        assertNull(helper.popup);
        helper.show(0, 0, false, false);
        assertNotSame(popup, helper.popup);
        assertTrue(helper.isShowing());
    }

    @Test
    public void sparseArrayKeepsKeysSorted() throws Exception {
        // A second put on key 20 replaces "x", so the size stays 3. The loop adds the even keys
        // 100 down to 42, which is 30 keys, giving 33. Keys stay in ascending order whatever the
        // insertion order.
        LongSparseArray array = new LongSparseArray();
        array.put(30L, "c");
        array.put(10L, "a");
        array.put(20L, "x");
        array.put(20L, "b");
        assertEquals("{10=a, 20=b, 30=c}", array.toString());
        assertEquals(3, array.size());
        assertEquals("a", array.valueAt(0));
        for (long key = 100; key > 40; key -= 2) {
            array.put(key, key);
        }
        assertEquals(33, array.size());
        for (int i = 1; i < array.size; i++) {
            assertTrue(array.keys[i - 1] < array.keys[i]);
        }
        // The clone is separate: putting into it leaves the original at 33.
        LongSparseArray copy = (LongSparseArray) array.clone();
        copy.put(5L, "z");
        assertEquals(33, array.size());
        try {
            // Index 33 is one past the last entry and throws IllegalArgumentException.
            array.valueAt(33);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        LongSparseArray self = new LongSparseArray();
        // A map that holds itself prints "(this Map)" instead of recursing.
        self.put(1L, self);
        assertEquals("{1=(this Map)}", self.toString());
    }

    @Test
    public void curveFitsItsPoints() {
        // Points are given out of order and one is a duplicate, which toString keeps in sorted
        // order. With positions read as hundredths, 0.25 falls at 25, halfway from value 0 at 0 to
        // 1 at 50, giving 0.5, and 0.75 likewise gives 1.5.
        CurveBuilder curve = new CurveBuilder() {
        };
        curve.label = "alpha";
        curve.addPoint(2f, 100);
        curve.addPoint(0f, 0);
        curve.addPoint(1f, 50);
        curve.addPoint(1f, 50);
        curve.build(CurveFit.LINEAR);
        assertEquals(0.5f, curve.evaluate(0.25f), 1e-4f);
        assertEquals(1.5f, curve.evaluate(0.75f), 1e-4f);
        assertTrue(curve.toString().startsWith("alpha[0 , 0] [50 , 1] [50 , 1] [100 , 2]"));
        // Twelve more points bring the count from 4 to 16.
        for (int i = 0; i < 12; i++) {
            curve.addPoint(i, 200 + i);
        }
        assertEquals(16, curve.size);
        // Twenty points whose every pivot is the least of its range still sort.
        CurveBuilder worst = new CurveBuilder() {
        };
        for (int i = 1; i < 20; i++) {
            worst.addPoint(i, i);
        }
        // Adding 0 last after 1 to 19 makes the input the sorting worst case; 0.125 falls at
        // position 12.5, between points whose values equal their positions, so the result is 12.5.
        worst.addPoint(0f, 0);
        worst.build(CurveFit.LINEAR);
        assertEquals(12.5f, worst.evaluate(0.125f), 1e-4f);

        assertEquals(6, KeyCycleAttributes.attrs.get(R.styleable.KeyCycle_wavePeriod));
        assertEquals(21, KeyCycleAttributes.attrs.get(R.styleable.KeyCycle_wavePhase));
    }

    @Test
    public void appLocalesFollowTheStoredOnes() throws Exception {
        Context context = activity().getApplicationContext();
        // The stored record names fr-CA; running the task with kind 0 copies it into
        // LocaleManager, enables the metadata holder service and marks the framework sync as
        // checked.
        try (FileOutputStream out = context.openFileOutput(AppLocalesStorage.RECORD_FILE, Context.MODE_PRIVATE)) {
            out.write("<?xml version='1.0' encoding='utf-8'?><locales application_locales=\"fr-CA\"/>".getBytes(StandardCharsets.UTF_8));
        }
        ComponentName holder = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
        new LocaleInitTask(context, (byte) 0).run();
        LocaleManager localeManager = context.getSystemService(LocaleManager.class);
        assertEquals("fr-CA", localeManager.getApplicationLocales().toLanguageTags());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager().getComponentEnabledSetting(holder));
        assertTrue(AppLocalesStorage.frameworkSyncChecked);

        // Once synced, a later run leaves the locales alone.
        try (FileOutputStream out = context.openFileOutput(AppLocalesStorage.RECORD_FILE, Context.MODE_PRIVATE)) {
            out.write("<locales application_locales=\"de\"/>".getBytes(StandardCharsets.UTF_8));
        }
        new LocaleInitTask(context, (byte) 0).run();
        assertEquals("fr-CA", localeManager.getApplicationLocales().toLanguageTags());
    }

    @Test
    public void backStackStateSurvivesAParcel() {
        // The state cannot be built from a record that is not on the back stack, so the first
        // attempt throws IllegalStateException.
        BackStackRecord record = new BackStackRecord();
        record.name = "details";
        record.transition = 4097;
        record.breadCrumbTitle = "Details";
        record.reorderingAllowed = true;
        LifecycleRecord add = new LifecycleRecord(1, new Fragment());
        add.enterAnim = 11;
        add.exitAnim = 12;
        add.popEnterAnim = 13;
        add.popExitAnim = 14;
        add.currentMaxState = Lifecycle.State.STARTED;
        record.ops.add(add);
        record.ops.add(new LifecycleRecord(3, null, 0));
        try {
            new BackStackState(record);
            fail();
        } catch (IllegalStateException expected) {
        }
        record.addToBackStack = true;

        Parcel parcel = Parcel.obtain();
        new BackStackState(record).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BackStackState copy = BackStackState.CREATOR.createFromParcel(parcel);
        // Each op is written as six ints, and the first op's last four are its animations 11 to
        // 14. The old states default to RESUMED, while the current states keep the first op's
        // STARTED. One tag is stored per op.
        assertArrayEquals(new int[] {1, 0, 11, 12, 13, 14, 3, 1, 0, 0, 0, 0}, copy.ops);
        int resumed = Lifecycle.State.RESUMED.ordinal();
        assertArrayEquals(new int[] {resumed, resumed}, copy.oldStates);
        assertArrayEquals(new int[] {Lifecycle.State.STARTED.ordinal(), resumed}, copy.curStates);
        assertEquals(2, copy.fragmentTags.size());
        assertEquals("details", copy.name);
        assertEquals(4097, copy.transition);
        assertEquals("Details", copy.breadCrumbTitle.toString());
        assertTrue(copy.reorderingAllowed);
        assertEquals(3, BackStackState.CREATOR.newArray(3).length);
    }

    @Test
    public void lifecycleCallbacksFollowStartAndStop() {
        // The owner lambda must refer to the registry before it exists, so it reads it through a
        // one-slot array filled right after.
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> registry[0];
        registry[0] = new LifecycleRegistry(owner);
        ActivityStateTracker tracker = new ActivityStateTracker();
        int[] stops = {0};
        registry[0].addObserver(new LifecycleCallback(tracker, (byte) 0));
        registry[0].addObserver(new LifecycleCallback((CoroutineFrame) () -> stops[0]++, (byte) 1));
        // Rising to RESUMED passes ON_START, which marks the tracker started; falling back to
        // CREATED passes ON_STOP, which clears it and calls the stop frame once.
        registry[0].setCurrentState(Lifecycle.State.RESUMED);
        assertTrue(tracker.started);
        assertEquals(0, stops[0]);
        registry[0].setCurrentState(Lifecycle.State.CREATED);
        assertFalse(tracker.started);
        assertEquals(1, stops[0]);
        assertEquals(5, LifecycleEventMap.$SwitchMap$unnamed$LifecycleEvent[Lifecycle.Event.ON_STOP.ordinal()]);
    }

    @Test
    public void emojiListenersHearSuccessOrFailure() {
        List<String> heard = new ArrayList<>();
        EmojiCompat.InitCallback callback = new EmojiCompat.InitCallback() {
            @Override
            public void onInitialized() {
                heard.add("ready");
            }

            @Override
            public void onFailed(Throwable throwable) {
                heard.add("failed: " + throwable.getMessage());
            }
        };
        // Clearing the caller's list after construction still yields two "ready" calls, so the
        // notifier keeps its own copy of the listeners. Mode 1 calls onInitialized, and mode 2
        // calls onFailed with the given throwable.
        List<EmojiCompat.InitCallback> callbacks = new ArrayList<>(List.of(callback, callback));
        ListenerNotifier ready = new ListenerNotifier(callbacks, 1, null);
        callbacks.clear();
        ready.run();
        new ListenerNotifier(List.of(callback), 2, new IllegalStateException("no font")).run();
        assertEquals(List.of("ready", "ready", "failed: no font"), heard);
    }

    @Test
    public void themeColorsTypefacesAndOutlines() {
        AppCompatActivity activity = activity();
        ThemeUtils.checkAppCompatTheme(new View(activity), activity);
        int accent = ThemeUtils.resolveThemeColor(activity, androidx.appcompat.R.attr.colorAccent);
        TypedValue disabledAlpha = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.disabledAlpha, disabledAlpha, true);
        int disabled = ThemeUtils.getDisabledThemeAlphaColor(activity, androidx.appcompat.R.attr.colorAccent);
        // A disabled colour keeps the accent's RGB and scales its alpha by the theme's
        // disabledAlpha, rounded; for example, alpha 255 and disabledAlpha 0.5 give 128.
        assertEquals(accent & 0xffffff, disabled & 0xffffff);
        assertEquals(Math.round(((accent >>> 24) & 0xff) * disabledAlpha.getFloat()), disabled >>> 24);

        AppCompatButton button = new AppCompatButton(activity);
        // The kind byte chooses the cast: 0 for a button, 1 for an edit text, 2 for a text view.
        // So kind 0 given a plain AppCompatTextView throws ClassCastException.
        new TypefaceApplier(button, (byte) 0).accept(Typeface.MONOSPACE);
        assertSame(Typeface.MONOSPACE, button.getTypeface());
        AppCompatEditText edit = new AppCompatEditText(activity);
        new TypefaceApplier(edit, (byte) 1).accept(Typeface.SERIF);
        assertSame(Typeface.SERIF, edit.getTypeface());
        AppCompatTextView text = new AppCompatTextView(activity);
        new TypefaceApplier(text, (byte) 2).accept(Typeface.SANS_SERIF);
        assertSame(Typeface.SANS_SERIF, text.getTypeface());
        try {
            new TypefaceApplier(text, (byte) 0).accept(Typeface.SERIF);
            fail();
        } catch (ClassCastException expected) {
        }

        ImageFilterButton image = new ImageFilterButton(activity);
        // On a 100 x 60 view a round percent of 1 gives a radius of half the shorter side, 30;
        // kind 1 uses the absolute round of 12 instead.
        image.layout(0, 0, 100, 60);
        image.setRoundPercent(1f);
        Outline outline = new Outline();
        new RoundedOutlineProvider(image, (byte) 0).getOutline(image, outline);
        assertEquals(30f, outline.getRadius(), 0.01f);
        image.setRound(12f);
        new RoundedOutlineProvider(image, (byte) 1).getOutline(image, outline);
        assertEquals(12f, outline.getRadius(), 0.01f);
    }

    @Test
    public void listSelectionAndAxisOffsets() throws Exception {
        assertTrue(AbsListViewReflection.reflectionAvailable);
        ListView list = new ListView(activity());
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, List.of("a", "b", "c")));
        // Setting the next selected position through the reflected method changes the list's
        // selected item to 2.
        AbsListViewReflection.setNextSelectedPositionIntMethod.invoke(list, 2);
        assertEquals(2, list.getSelectedItemPosition());

        RtlSpacingHelper spacing = new RtlSpacingHelper();
        // In LTR, start goes to left and an end of Integer.MIN_VALUE leaves right at 0; in RTL,
        // start 7 goes to right and end 9 to left.
        spacing.setRelative(5, Integer.MIN_VALUE);
        assertEquals(5, spacing.left);
        assertEquals(0, spacing.right);
        spacing.isRtl = true;
        spacing.setRelative(7, 9);
        assertEquals(9, spacing.left);
        assertEquals(7, spacing.right);
        assertEquals(7, spacing.start);
        assertTrue(spacing.isRelative);
    }
}
