/*
 * Runs one of several screen actions on a ScreenController, picked by the type byte fixed at
 * construction, so one instance can serve as both a Kotlin callback and a Runnable. Through
 * invoke, the side-effect kinds report completion with Unit and the default kind produces a value;
 * run simply discards that result.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.HistoryScreenView;
import com.sylador.tvwebbrowser.activity.main.view.TvSendScreenView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Cases that only cause side effects return the shared Unit.INSTANCE; the default case returns a new
 * SuppliedValue.
 */
public final class ScreenSupplier implements Function0<Object>, Runnable {
    /**
     * Values 0 to 5 select an action; every other value, negative ones included, reaches the
     * default case.
     */
    public final byte type;
    public final ScreenController screen;

    public ScreenSupplier(ScreenController controller, byte type) {
        this.type = type;
        this.screen = controller;
    }

    /** A popup menu row runs its kind. */
    @Override
    public final void run() {
        invoke();
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ScreenController screenController = this.screen;
        switch (this.type) {
            case 0:
                screenController.showFindInPage();
                return unit;
            case 1:
                screenController.showHistory();
                return unit;
            case 2:
                MainActivity mainActivity = screenController.activity;
                TvSendScreenView sendScreen = screenController.holder.sendScreen;
                // The send screen is opened only if it is not already visible, but the permission
                // check below runs either way.
                if (sendScreen.getVisibility() != View.VISIBLE) {
                    screenController.showSendScreen();
                }
                // Local network permission is checked only on SDK 37 and later, and requested
                // only when it is not granted.
                if (Build.VERSION.SDK_INT >= 37) {
                    if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACCESS_LOCAL_NETWORK") != PackageManager.PERMISSION_GRANTED) {
                        // The permission result arrives later through the activity callback; this
                        // method returns without waiting for it.
                        PermissionRequester.request(mainActivity, new ActivityResultContracts.RequestPermission(), "android.permission.ACCESS_LOCAL_NETWORK", new MainActivityCallback(mainActivity, (byte) 0));
                    }
                }
                return unit;
            case 3:
                screenController.showSettings();
                return unit;
            case 4:
                // Kinds 4 and 5 both close the popup menu before the activity switches profile.
                screenController.popupMenu.hide();
                screenController.activity.switchProfile();
                return unit;
            case 5:
                screenController.popupMenu.hide();
                screenController.activity.switchProfile();
                return unit;
            default:
                // No SettingsModel is built here; the lambda builds a new one for the activity
                // each time it is called, and every invoke returns a fresh SuppliedValue.
                return new SuppliedValue(screenController.activity, () -> new SettingsModel(screenController.activity));
        }
    }
}
