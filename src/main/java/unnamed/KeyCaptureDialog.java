/*
 * Dialog that records the next key press and binds it to one BindableAction in KeyBindings.
 * onCreate shows the current keys and offers Clear, Cancel and Default buttons; onKeyDown saves
 * the modifier state and starts tracking, onKeyLongPress stores a long-press binding in
 * pendingKey, and onKeyUp commits either that pending binding or a short press built from the
 * saved modifiers. D-pad keys bypass capture and reach the normal AlertDialog handling, and a key
 * already bound to another action needs a second press to be moved.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class KeyCaptureDialog extends AlertDialog {
    public final BindableAction item;
    /**
     * Modifier state from the last accepted key down, paired with the key code at key up for a
     * short press.
     */
    public int modifiers;
    /**
     * Key most recently reported as taken by another action; releasing the same key again confirms
     * the move.
     */
    public KeyBinding lastConflictKey;
    /**
     * Set by onKeyLongPress and cleared on the next key up, so a long press replaces the
     * short-press binding for that release.
     */
    public KeyBinding pendingKey;
    public final KeyBindings store;

    public KeyCaptureDialog(Context context, BindableAction item) {
        super(context, 0);
        this.item = item;
        store = KeyBindings.get(context);
    }

    /**
     * Falls back to the hardware scan code when the key code is 0, so keys without a mapped key
     * code still get a number to bind.
     */
    public static int keyCodeOf(KeyEvent event) {
        if (event.getKeyCode() != 0) {
            return event.getKeyCode();
        }
        return event.getScanCode();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String message;
        var pattern = new Object[1];
        var item = this.item;
        setTitle(item.titleRes);
        var store = this.store;
        List keys = store.getKeys(item);
        message = getContext().getString(StringResources.settings_press_key);
        int id = StringResources.settings_key_now_s;
        var context = getContext();
        context.getClass();
        pattern[0] = KeyBinding.formatKeys(context, keys);
        message = message + "\n\n" + getContext().getString(id, pattern);
        // The note about the three-key maximum appears only once the action already has three or
        // more keys.
        if (keys.size() >= 3) {
            message = message + "\n" + getContext().getString(StringResources.settings_keys_max_d, Integer.valueOf(3));
        }
        // setMessage sets the text of the view too, if it exists yet.
        setMessage(message);
        if (!store.getKeys(item).isEmpty()) {
            // Ids -3, -2 and -1 are AlertDialog's neutral, negative and positive buttons; Clear is
            // added only when keys exist and Default only when the store has a default key.
            setButton(-3, getContext().getString(StringResources.clear), new KeyDialogButtonListener(this, (byte) 0));
        }
        String cancel = getContext().getString(StringResources.cancel);
        setButton(-2, cancel, (DialogInterface.OnClickListener) null);
        if (store.getDefaultKey(item) != null) {
            setButton(-1, getContext().getString(StringResources.settings_keys_default), new KeyDialogButtonListener(this, (byte) 1));
        }
        // Message and buttons are set before super.onCreate, which builds the dialog's views from
        // them.
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        event.getClass();
        if (DpadKeyCodes.KEY_CODES.contains(keyCodeOf(event))) {
            return super.onKeyDown(keyCode, event);
        }
        // Lone modifier keys and auto-repeats are consumed without touching modifiers, so a held
        // key keeps the state from its first down event.
        if (KeyEvent.isModifierKey(keyCodeOf(event)) || event.getRepeatCount() != 0) {
            return true;
        }
        modifiers = event.getModifiers();
        // startTracking is what lets Android deliver onKeyLongPress for this key.
        event.startTracking();
        return true;
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        event.getClass();
        if (DpadKeyCodes.KEY_CODES.contains(keyCodeOf(event))) {
            return super.onKeyLongPress(keyCode, event);
        }
        // The long-press binding takes modifiers from this event, not from the saved field.
        pendingKey = new KeyBinding(keyCodeOf(event), event.getModifiers(), true);
        return true;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        event.getClass();
        if (DpadKeyCodes.KEY_CODES.contains(keyCodeOf(event))) {
            return super.onKeyUp(keyCode, event);
        }
        if (KeyEvent.isModifierKey(keyCodeOf(event))) {
            return true;
        }
        var keyToSave = this.pendingKey;
        if (keyToSave == null) {
            // A short press pairs the key code from key up with modifiers saved at key down.
            keyToSave = new KeyBinding(keyCodeOf(event), modifiers, false);
        }
        // Cleared before either outcome so a long press cannot carry over into the next capture.
        pendingKey = null;
        KeyBindings store = this.store;
        BindableAction conflictingItem = store.findItem(keyToSave);
        BindableAction item = this.item;
        // A key bound to another item is only taken over when it is pressed a second time.
        if (conflictingItem != null && conflictingItem != item && !Intrinsics.areEqual(lastConflictKey, keyToSave)) {
            // Example: key X belongs to action A and this dialog edits B. The first release shows
            // the taken message and stores X here; a second release of X then matches and takes
            // the else branch, which moves X from A to B.
            lastConflictKey = keyToSave;
            Context context = getContext();
            var args = new Object[2];
            int resId = StringResources.settings_key_taken_s_s;
            var keyContext = getContext();
            keyContext.getClass();
            args[0] = keyToSave.describe(keyContext);
            args[1] = getContext().getString(conflictingItem.titleRes);
            String text = context.getString(resId, args);
            setMessage(text);
        } else {
            item.getClass();
            BindableAction currentItem = store.findItem(keyToSave);
            // When the key is already bound to this action, neither list changes and the dialog
            // just closes.
            if (currentItem != item) {
                if (currentItem != null) {
                    // The key is removed from its previous action before being appended here, so
                    // this path never leaves one key bound to two actions.
                    store.setKeys(currentItem, CollectionsKt.minus(store.getKeys(currentItem), keyToSave));
                }
                store.setKeys(item, CollectionsKt.plus(store.getKeys(item), keyToSave));
            }
            dismiss();
        }
        return true;
    }
}
