package unnamed;

import android.os.Build;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.HistoryScreenView;
import com.sylador.tvwebbrowser.activity.main.view.TvSendScreenView;

/**
 * Cases that only cause side effects return the shared an2.a; the default case returns a new
 * SuppliedValue.
 */
public final class ScreenSupplier implements AxisSource {
    public final byte type;
    public final ScreenController screen;

    public ScreenSupplier(ScreenController fm, byte b) {
        this.type = b;
        this.screen = fm;
    }

    @Override // unnamed.AxisSource
    public final Object a() {
        byte b = this.type;
        an2 unit = an2.a;
        ScreenController screenController = this.screen;
        switch (b) {
            case 0:
                screenController.l();
                return unit;
            case 1:
                ScreenHolder screenHolder = screenController.h;
                // Resets the history screen to an empty search: visible, back handling enabled,
                // text cleared, list emptied.
                screenHolder.t.a();
                HistoryScreenView historyScreenView = screenHolder.q;
                historyScreenView.setVisibility(0);
                historyScreenView.backCallback.b(true);
                historyScreenView.helper = null;
                ((EditText) historyScreenView.viewHolder.a).setText("");
                historyScreenView.adapter.m(lb0.h, null);
                Navigator navigator = historyScreenView.navigator;
                // A missing navigator ends in an exception rather than a silent skip.
                if (navigator != null) {
                    navigator.j();
                    navigator.f(null);
                    navigator.f = DownloadInstaller.x(navigator.c, null, new NavigatorTask(navigator, null, (byte) 4), 3);
                } else {
                    StringEquals.L("navigator");
                    throw null;
                }
                return unit;
            case 2:
                MainActivity mainActivity = screenController.b;
                // Case 2 does nothing while q.a is true.
                if (!screenController.q.a) {
                    TvSendScreenView callBackHolder = screenController.h.u;
                    TrackerMatcher j = callBackHolder.h;
                    int i = 0;
                    // Setup runs only when the screen is not yet visible, so a repeat call does
                    // not relaunch its tasks.
                    if (callBackHolder.getVisibility() != 0) {
                        callBackHolder.setVisibility(0);
                        callBackHolder.backCallback.b(true);
                        callBackHolder.address = null;
                        ((ImageView) j.i).setImageDrawable(null);
                        TvSendCallbackHolder tvSendCallbackHolder = callBackHolder.callback;
                        if (tvSendCallbackHolder != null) {
                            tvSendCallbackHolder.a.G.f();
                            ScreenScope screenScope = callBackHolder.linkProvider;
                            if (screenScope == null) {
                                StringEquals.L("scope");
                                throw null;
                            }
                            // Starts tasks 0 and 1 in the screen scope and keeps both in
                            // pendingTasks.
                            callBackHolder.pendingTasks = IndexOverflow.R(new i11[]{DownloadInstaller.x(screenScope, null, new TvSendTask(callBackHolder, null, (byte) i), 3), DownloadInstaller.x(screenScope, null, new TvSendTask(callBackHolder, null, (byte) 1), 3)});
                            ((ImageButton) j.h).requestFocus();
                        } else {
                            StringEquals.L("callback");
                            throw null;
                        }
                    }
                    // Local network permission is checked only on SDK 37 and later, and requested
                    // only when the check result is nonzero.
                    if (Build.VERSION.SDK_INT >= 37) {
                        if (km2.r(mainActivity, "android.permission.ACCESS_LOCAL_NETWORK") != 0) {
                            ResultCallback resultCallback = new ResultCallback((byte) 3);
                            PermissionRequester.a(mainActivity, resultCallback, "android.permission.ACCESS_LOCAL_NETWORK", new FallbackAction((byte) 10));
                        }
                    }
                }
                return unit;
            case 3:
                screenController.s(null);
                return unit;
            case 4:
                screenController.popupMenu.hide();
                screenController.activity.switchProfile();
                return unit;
            // Same action as case 4.
            case 5:
                screenController.popupMenu.hide();
                screenController.activity.switchProfile();
                return unit;
            default:
                return new SuppliedValue(screenController.a, new SettingsTask(screenController, (byte) 0));
        }
    }
}
