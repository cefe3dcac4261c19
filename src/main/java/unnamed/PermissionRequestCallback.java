package unnamed;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

import org.mozilla.geckoview.GeckoSession;

/**
 * Hears which of the Android permissions asked for were granted; kind picks who is told: 17 a
 * Gecko permission callback, granted only when every permission was.
 */
public final class PermissionRequestCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final String[] permissions;
    public final Object target;
    public final byte kind;

    public PermissionRequestCallback(String[] permissions, Object target, byte kind) {
        this.permissions = permissions;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> granted) {
        switch (this.kind) {
            case 17: {
                GeckoSession.PermissionDelegate.Callback callback = (GeckoSession.PermissionDelegate.Callback) this.target;
                for (String permission : this.permissions) {
                    if (!Boolean.TRUE.equals(granted.get(permission))) {
                        callback.reject();
                        return;
                    }
                }
                callback.grant();
                return;
            }
            default:
        }
    }
}
