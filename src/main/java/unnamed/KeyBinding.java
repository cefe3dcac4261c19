package unnamed;

import android.content.Context;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** A key, with the modifiers held with it, pressed briefly or held (longPress). */
public final class KeyBinding {
    /** The modifier flags a binding shows, with their names. */
    public static final Map<Integer, String> KEY_MAP = new LinkedHashMap<>();

    static {
        KEY_MAP.put(KeyEvent.META_CTRL_ON, "Ctrl");
        KEY_MAP.put(KeyEvent.META_ALT_ON, "Alt");
        KEY_MAP.put(KeyEvent.META_SHIFT_ON, "Shift");
        KEY_MAP.put(KeyEvent.META_META_ON, "Meta");
    }

    public final int keyCode;
    public final int modifiers;
    public final boolean longPress;

    public KeyBinding(int keyCode, int modifiers, boolean longPress) {
        this.keyCode = keyCode;
        this.modifiers = modifiers;
        this.longPress = longPress;
    }

    /** Reads what toString() wrote: code:modifiers:0 or 1. */
    public static KeyBinding parse(String text) {
        String[] parts = text.split(":");
        return new KeyBinding(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), parts[2].equals("1"));
    }

    /** The modifiers and the key, as "Ctrl+F5", and "(Long press)" after a held key. */
    public final String describe(Context context) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<Integer, String> modifier : KEY_MAP.entrySet()) {
            if ((this.modifiers & modifier.getKey()) != 0) {
                text.append(modifier.getValue()).append('+');
            }
        }
        String name = KeyEvent.keyCodeToString(this.keyCode);
        text.append(name.startsWith("KEYCODE_") ? name.substring(8) : name);
        if (this.longPress) {
            text.append(" (").append(context.getString(StringResources.long_press)).append(')');
        }
        return text.toString();
    }

    /** The keys described and joined by commas, or the "off" text for none. */
    public static String formatKeys(Context context, List<KeyBinding> keys) {
        if (keys.isEmpty()) {
            return context.getString(StringResources.settings_off);
        }
        ArrayList<String> names = new ArrayList<>();
        for (KeyBinding key : keys) {
            names.add(key.describe(context));
        }
        return String.join(", ", names);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof KeyBinding)) return false;
        KeyBinding other = (KeyBinding) obj;
        return this.keyCode == other.keyCode && this.modifiers == other.modifiers && this.longPress == other.longPress;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.keyCode, this.modifiers, this.longPress);
    }

    @Override
    public final String toString() {
        return this.keyCode + ":" + this.modifiers + ":" + (this.longPress ? 1 : 0);
    }
}
