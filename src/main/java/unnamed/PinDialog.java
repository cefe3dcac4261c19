package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The kids profile's PIN dialog: a keypad of digit buttons (the remote's digit keys type too),
 * dots for the digits typed, a message line and, while wrong PINs lock it, the time left. In
 * confirm mode it asks a new PIN twice and hands it to onPinSet; otherwise the PIN typed is checked
 * against the stored one and onResult hears Boolean.TRUE when it is right.
 */
public final class PinDialog {
    public static final int LENGTH = 4;
    public final Context context;
    public final boolean confirming;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TextView promptView;
    public final TextView dotsView;
    public final TextView messageView;
    public final TextView waitText;
    public final List<Button> buttons = new ArrayList<>();
    public final AlertDialog dialog;
    public final StringBuilder input = new StringBuilder();
    /** In confirm mode, the PIN typed first, until it is typed again. */
    public String firstPin;
    public boolean finished;
    public boolean locked;
    public Function1 onPinSet;
    public Function1 onResult;
    /** The stored PIN's lock-out: an ObjectHolder of kind 13, on the wall clock. */
    public Object pinStore;

    public PinDialog(Context context, boolean confirming) {
        this.context = context;
        this.confirming = confirming;
        this.pinStore = new ObjectHolder(new ObjectWrapper(AppSettings.Companion.get(context).prefs),
                (Function0<Long>) () -> System.currentTimeMillis(), (byte) 13);
        int gap = context.getResources().getDimensionPixelSize(DimenIds.ds_pin_key_gap);
        int size = context.getResources().getDimensionPixelSize(DimenIds.ds_pin_key_size);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(gap, gap, gap, gap);
        this.promptView = addText(root);
        this.dotsView = addText(root);
        this.messageView = addText(root);
        this.waitText = addText(root);
        GridLayout keys = new GridLayout(context);
        keys.setColumnCount(3);
        for (String key : "1 2 3 4 5 6 7 8 9 ⌫ 0".split(" ")) {
            Button button = new Button(context);
            button.setText(key);
            button.setOnClickListener(v -> {
                if (key.equals("⌫")) {
                    delete();
                } else {
                    type(key.charAt(0));
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(gap, gap, gap, gap);
            keys.addView(button, params);
            this.buttons.add(button);
        }
        root.addView(keys);
        this.dialog = new AlertDialog.Builder(context)
                .setTitle(confirming ? StringResources.pin_choose_title : StringResources.profile_main)
                .setView(root)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        this.dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                type((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                delete();
                return true;
            }
            return false;
        });
        updatePrompt();
        refresh();
    }

    private static TextView addText(LinearLayout root) {
        TextView view = new TextView(root.getContext());
        view.setGravity(Gravity.CENTER);
        root.addView(view);
        return view;
    }

    public final void show() {
        this.dialog.show();
        this.buttons.get(0).requestFocus();
    }

    /** Adds a digit; the last one of the PIN submits it. Ignored while locked or once done. */
    public final void type(char digit) {
        if (this.locked || this.finished || this.input.length() >= LENGTH) {
            return;
        }
        this.input.append(digit);
        this.messageView.setText("");
        refresh();
        if (this.input.length() == LENGTH) {
            submit(this.input.toString());
        }
    }

    public final void delete() {
        if (this.input.length() > 0) {
            this.input.setLength(this.input.length() - 1);
            refresh();
        }
    }

    public final void clearInput() {
        this.input.setLength(0);
        refresh();
    }

    /** Asks for a new PIN, for it again, or for the stored one. */
    public final void updatePrompt() {
        this.promptView.setText(!this.confirming ? StringResources.pin_enter
                : this.firstPin == null ? StringResources.pin_choose : StringResources.pin_repeat);
    }

    /** One dot a digit: filled for those typed. */
    public final void refresh() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            dots.append(i < this.input.length() ? "● " : "○ ");
        }
        this.dotsView.setText(dots.toString().trim());
    }

    /**
     * Locks the keypad while the stored PIN's lock-out lasts: TaskRunnable kind 20, posted here,
     * shows the time left each second and unlocks the keypad at its end.
     */
    public final void showLockout(long remaining) {
        this.locked = true;
        for (Button button : this.buttons) {
            button.setEnabled(false);
        }
        this.messageView.setText("");
        this.handler.removeCallbacksAndMessages(null);
        this.handler.post(new TaskRunnable(this, (byte) 20));
    }

    /** RunnableTask kind 28 checks pin here: it stores a new PIN, or tells onResult. */
    public final void submit(String pin) {
        new RunnableTask(this, pin, (byte) 28).run();
    }
}
