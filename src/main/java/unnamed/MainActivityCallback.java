/*
 * Single-argument callback whose kind picks one of five reactions in the main activity. It can
 * reload after a local-network permission result, refresh the screen mode when an observed mode
 * flag disagrees with it, clear the kids-mode state after confirmation and switch mode if needed,
 * pass a new download to the screen, or toggle the keep-screen-on window flag. Each branch casts
 * the argument to the type it expects and returns Unit.
 */
package unnamed;

import android.view.WindowManager;
import android.widget.Toast;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityCallback implements Function1 {
    public final byte kind;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0: {
                boolean granted = ((Boolean) obj).booleanValue();
                // On grant, the current tab's URL is loaded again. On denial, a long toast is
                // shown.
                if (granted) {
                    WebTab browserTab = mainActivity.getTabsModel().currentTab.value;
                    if (browserTab != null) {
                        mainActivity.loadUrl(browserTab.getUrl());
                    }
                } else {
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.local_network_access_denied), Toast.LENGTH_LONG).show();
                }
                return unit;
            }
            case 1: {
                boolean mainMode = ((Boolean) obj).booleanValue();
                // mainMode is compared with whether the current mode is not KIDS. For example,
                // true while in KIDS gives true != false, so the mode is refreshed. Nothing
                // happens while the activity is finishing or a switch is running.
                if (!mainActivity.isFinishing() && !mainActivity.switchingMode && mainMode != (mainActivity.screenMode != ScreenMode.KIDS)) {
                    mainActivity.refreshMode();
                }
                return unit;
            }
            case 2: {
                boolean confirmed = ((Boolean) obj).booleanValue();
                if (confirmed) {
                    // main_left_at is stored as null along with kids_active set to 0. The resolved
                    // mode is then applied only when no switch is running and it differs from the
                    // current one.
                    mainActivity.getModeState().storage.putAll(MapsKt.mapOf(new Pair("kids_active", "0"), new Pair("main_left_at", null)));
                    if (!mainActivity.switchingMode) {
                        ScreenMode screenMode = mainActivity.resolveMode();
                        if (screenMode != mainActivity.screenMode) {
                            mainActivity.switchMode(screenMode, null);
                        }
                    }
                }
                return unit;
            }
            case 3: {
                DownloadInfo downloadInfo = (DownloadInfo) obj;
                // getClass acts as a null check, throwing NullPointerException for a null
                // download.
                downloadInfo.getClass();
                ScreenController screen = mainActivity.screen;
                // screen must be initialised before a download arrives; otherwise this throws.
                if (screen != null) {
                    screen.handleDownload(downloadInfo);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            }
            default: {
                // Kind 4 and every higher kind land here.
                boolean keepScreenOn = ((Boolean) obj).booleanValue();
                if (keepScreenOn) {
                    mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                return unit;
            }
        }
    }
}
