package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The keys bound to each action, kept in the settings under SHORTCUT_ and the action's name. An
 * action never bound has its default key, if any.
 */
public final class KeyBindings {
    public final SharedPreferences prefs;

    public KeyBindings(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static KeyBindings get(Context context) {
        return new KeyBindings(AppSettings.Companion.get(context).prefs);
    }

    public static String name(BindableAction action) {
        return SettingKey.SHORTCUT.name() + "_" + action.name();
    }

    public final List<KeyBinding> getKeys(BindableAction action) {
        String text = this.prefs.getString(name(action), null);
        if (text == null) {
            KeyBinding key = getDefaultKey(action);
            return key == null ? Collections.emptyList() : Collections.singletonList(key);
        }
        ArrayList<KeyBinding> keys = new ArrayList<>();
        for (String part : text.split(",")) {
            if (!part.isEmpty()) {
                keys.add(KeyBinding.parse(part));
            }
        }
        return keys;
    }

    public final void setKeys(BindableAction action, List<KeyBinding> keys) {
        ArrayList<String> parts = new ArrayList<>();
        for (KeyBinding key : keys) {
            parts.add(key.toString());
        }
        this.prefs.edit().putString(name(action), String.join(",", parts)).apply();
    }

    public final KeyBinding getDefaultKey(BindableAction action) {
        return action.defaultKeyCode == 0 ? null : new KeyBinding(action.defaultKeyCode, 0, false);
    }

    /** The action key is bound to, or null. */
    public final BindableAction findItem(KeyBinding key) {
        for (BindableAction action : BindableAction.values()) {
            if (getKeys(action).contains(key)) {
                return action;
            }
        }
        return null;
    }

    /** The bound key pressed down, until it is released; flagged long once its long press has run. */
    public KeyBinding pressed;

    /**
     * Runs on controller the action bound to event's key: a short press's on release, a long press's
     * once the key is held. True for every event of a bound key, which nothing else then takes.
     */
    public final boolean dispatch(KeyEvent event, ScreenController controller) {
        int code = KeyCaptureDialog.keyCodeOf(event);
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            KeyBinding key = new KeyBinding(code, event.getModifiers(), false);
            boolean bound = findItem(key) != null || findItem(new KeyBinding(code, key.modifiers, true)) != null;
            this.pressed = bound ? key : null;
            return bound;
        }
        KeyBinding key = this.pressed;
        if (key == null || key.keyCode != code) {
            return false;
        }
        BindableAction action = null;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            this.pressed = null;
            // The modifiers held at key down count, as when the key was bound.
            action = key.longPress ? null : findItem(key);
        } else if (event.isLongPress() && findItem(new KeyBinding(code, key.modifiers, true)) != null) {
            this.pressed = new KeyBinding(code, key.modifiers, true);
            action = findItem(this.pressed);
        }
        if (action != null) {
            action.run(controller);
        }
        return true;
    }
}
