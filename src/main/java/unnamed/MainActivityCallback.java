package unnamed;

import android.widget.Toast;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind selects the handler. obj is a DownloadInfo for kind 3 and a Boolean for every other kind.
 */
public final class MainActivityCallback implements Function1 {
    public final byte kind;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity, byte b) {
        this.kind = b;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (b) {
            case 0: {
                boolean granted = ((Boolean) obj).booleanValue();
                boolean started = MainActivity.started;
                // On grant, the current tab's URL is loaded again. On denial, a long toast is
                // shown (1 is Toast.LENGTH_LONG).
                if (granted) {
                    WebTab browserTab = mainActivity.getTabsModel().currentTab.value;
                    if (browserTab != null) {
                        mainActivity.loadUrl(browserTab.getUrl());
                    }
                } else {
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.local_network_access_denied), 1).show();
                }
                return unit;
            }
            case 1: {
                boolean mainMode = ((Boolean) obj).booleanValue();
                boolean started = MainActivity.started;
                // mainMode true stands for any mode other than KIDS. A refresh happens only when
                // that disagrees with the current mode, and never while finishing or switching.
                if (!mainActivity.isFinishing() && !mainActivity.switchingMode && mainMode != (mainActivity.screenMode != ScreenMode.KIDS)) {
                    mainActivity.refreshMode();
                }
                return unit;
            }
            case 2: {
                boolean confirmed = ((Boolean) obj).booleanValue();
                boolean started = MainActivity.started;
                if (confirmed) {
                    // Both keys are written before resolveMode runs, so the resolved mode already
                    // sees kids_active as "0".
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
                boolean started = MainActivity.started;
                downloadInfo.getClass();
                ScreenController shellController = mainActivity.screen;
                // screen must be initialised before a download arrives; otherwise this throws.
                if (shellController != null) {
                    shellController.handleDownload(downloadInfo);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            }
            default: {
                boolean keepScreenOn = ((Boolean) obj).booleanValue();
                boolean started = MainActivity.started;
                if (keepScreenOn) {
                    // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.
                    mainActivity.getWindow().addFlags(128);
                } else {
                    mainActivity.getWindow().clearFlags(128);
                }
                return unit;
            }
        }
    }
}
