/*
 * Adapts one of three handler routines to a flow collector. emit casts each emitted value and
 * applies either find-result logic or download-event logic to the target selected by kind. A find
 * result updates the controller's state only when its id matches the current state's id. A
 * download event becomes a snackbar on the phone UI, unless its downloads view is visible, or a
 * popup on the root layout of the other UI. Equality and hash codes come from getFunctionDelegate.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.sylador.tvwebbrowser.activity.main.view.PhoneDownloadsView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneSnackbar;

import kotlin.Function;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowCollector;

// kind selects the wrapped handler: 0 find results, 1 phone UI downloads, otherwise TV UI downloads
public final class DownloadEventRelay implements FlowCollector, FunctionAdapter {
    public final byte kind;
    /**
     * Cast on each call to FindInPageController, PhoneUi or ScreenController according to kind.
     */
    public final Object target;

    public DownloadEventRelay(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Describes the wrapped handler as a function reference. equals and hashCode compare these
     * references, so two relays for the same target and handler are treated as equal.
     */
    @Override
    public final Function getFunctionDelegate() {
        Object target = this.target;
        switch (kind) {
            case 0:
                // Each reference has arity 1, matching the single argument its handler takes.
                return new FunctionReferenceImpl(1, (FindInPageController) target, FindInPageController.class, "onResult", "onResult(Lcom/sylador/tvwebbrowser/webengine/FindResult;)V", 0);
            case 1:
                return new FunctionReferenceImpl(1, (PhoneUi) target, PhoneUi.class, "onDownloadEvent", "onDownloadEvent(Lcom/sylador/tvwebbrowser/browser/DownloadEvent;)V", 0);
            default:
                return new FunctionReferenceImpl(1, (ScreenController) target, ScreenController.class, "onDownloadEvent", "onDownloadEvent(Lcom/sylador/tvwebbrowser/browser/DownloadEvent;)V", 0);
        }
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object target = this.target;
        Unit result = null;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                FindResult findResult = (FindResult) obj;
                FindInPageController findController = (FindInPageController) target;
                FindState findState = findController.state;
                // A null result, or a result arriving with no active find state, is dropped. A
                // result whose id differs from the state's id is also ignored.
                if (!(findState == null || findResult == null)) {
                    if (Intrinsics.areEqual(findResult.id, findState.id)) {
                        // withResult builds a new state from the old one and the result, and
                        // setState receives it.
                        FindState updated = FindState.withResult(findState, findResult);
                        findController.setState(updated);
                    }
                }
                return unit;
            case 1:
                DownloadEvent event = (DownloadEvent) obj;
                PhoneUi phoneController = (PhoneUi) target;
                Context context = phoneController.context;
                PhoneScreenHolder phoneViews = phoneController.views;
                PhoneDownloadsView phoneDownloadsView = phoneViews.downloadsView;
                PhoneSnackbar phoneSnackbar = phoneViews.snackbar;
                // When the downloads list is already on screen, no snackbar is shown.
                if (phoneDownloadsView.getVisibility() != View.VISIBLE) {
                    DownloadSnapshot activeDownload = event.download;
                    if (event instanceof DownloadFinished) {
                        DownloadItem record = activeDownload.toRecord();
                        boolean isApk;
                        // A file counts as an installable package when its name ends in .apk,
                        // ignoring case, or when its MIME type is the Android package archive
                        // type. For example, "App.APK" qualifies whatever its MIME type is.
                        if (StringsKt.endsWith(record.getFilename(), ".apk", true) || Intrinsics.areEqual(record.getMimeType(), "application/vnd.android.package-archive")) {
                            isApk = true;
                        } else {
                            isApk = false;
                        }
                        int icon = DrawableIds.ic_check;
                        String message = context.getString(StringResources.download_complete);
                        message.getClass();
                        // The action label reads install for packages and open otherwise, and
                        // OpenDownloadAction receives the same flag.
                        phoneSnackbar.show(icon, message, activeDownload.filename, context.getString(isApk ? StringResources.install : StringResources.open), new OpenDownloadAction(isApk, phoneController, activeDownload));
                    } else if (event instanceof DownloadFailed) {
                        int icon = DrawableIds.ic_error;
                        String message = context.getString(StringResources.download_failed_named, new Object[]{activeDownload.filename});
                        message.getClass();
                        // The failure snackbar has no second line and offers a show action.
                        ShowDownloadAction showAction = new ShowDownloadAction(phoneController, activeDownload, (byte) 10);
                        String actionLabel = context.getString(StringResources.show);
                        phoneSnackbar.show(icon, message, null, actionLabel, showAction);
                    } else {
                        // Other event types are logged, and emit returns null instead of Unit.
                        Log.e("DownloadEventRelay", "Unexpected download event");
                        return result;
                    }
                }
                result = unit;
                return result;
            default:
                DownloadEvent tvEvent = (DownloadEvent) obj;
                ScreenController screenController = (ScreenController) target;
                Context tvContext = screenController.context;
                ScreenHolder screenHolder = screenController.holder;
                // The TV UI shows a popup at the bottom of the root layout for both outcomes. Only
                // the icon and the message differ.
                if (tvEvent instanceof DownloadFinished) {
                    RelativeLayout rootLayout = screenHolder.rootLayout;
                    int icon = DrawableIds.ic_downloads;
                    String message = tvContext.getString(StringResources.download_complete_named, new Object[]{tvEvent.download.filename});
                    message.getClass();
                    NotificationPopup.show(rootLayout, icon, message, false);
                } else if (tvEvent instanceof DownloadFailed) {
                    RelativeLayout rootLayout = screenHolder.rootLayout;
                    int icon = DrawableIds.ic_error;
                    String message = tvContext.getString(StringResources.download_failed_named, new Object[]{tvEvent.download.filename});
                    message.getClass();
                    NotificationPopup.show(rootLayout, icon, message, false);
                } else {
                    Log.e("DownloadEventRelay", "Unexpected download event");
                    return result;
                }
                result = unit;
                return result;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        switch (kind) {
            case 0:
                if ((obj instanceof FlowCollector) && (obj instanceof FunctionAdapter)) {
                    result = getFunctionDelegate().equals(((FunctionAdapter) obj).getFunctionDelegate());
                    break;
                }
                break;
            case 1:
                if ((obj instanceof FlowCollector) && (obj instanceof FunctionAdapter)) {
                    result = getFunctionDelegate().equals(((FunctionAdapter) obj).getFunctionDelegate());
                    break;
                }
            default:
                if ((obj instanceof FlowCollector) && (obj instanceof FunctionAdapter)) {
                    result = getFunctionDelegate().equals(((FunctionAdapter) obj).getFunctionDelegate());
                    break;
                }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return getFunctionDelegate().hashCode();
            case 1:
                return getFunctionDelegate().hashCode();
            default:
                return getFunctionDelegate().hashCode();
        }
    }
}
