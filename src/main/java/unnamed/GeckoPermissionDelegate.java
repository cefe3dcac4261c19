/*
 * Answers GeckoView permission requests for the engine's session. Android permission lists go to
 * the handler of the engine's navigation callback. Content permissions either get a yes/no
 * AlertDialog whose GeckoResult completes later, or, for autoplay, an answer from the stored
 * preference. Media requests pass only if the app already holds the matching Android permission; a
 * dialog with device spinners then asks the user. A missing callback or activity ends every path
 * in reject or deny.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.sylador.tvwebbrowser.TVBro;
import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.webengine.gecko.GeckoWebEngine;

import java.util.Locale;

import kotlin.text.StringsKt;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class GeckoPermissionDelegate implements GeckoSession.PermissionDelegate {
    /**
     * Source of the navigation callback and the prompt delegate, both looked up again on each
     * request, so each request sees the current activity.
     */
    public final GeckoWebEngine engine;

    public GeckoPermissionDelegate(GeckoWebEngine engine) {
        this.engine = engine;
    }

    @Override // org.mozilla.geckoview.GeckoSession.PermissionDelegate
    public final void onAndroidPermissionsRequest(GeckoSession geckoSession, String[] permissions, GeckoSession.PermissionDelegate.Callback callback) {
        geckoSession.getClass();
        callback.getClass();
        // A null list is rejected without consulting the handler.
        if (permissions == null) {
            callback.reject();
            return;
        }
        NavigationCallback navigationCallback = this.engine.getCallback();
        // With no navigation callback there is no handler to ask, so the request is rejected.
        if (navigationCallback == null) {
            callback.reject();
        } else {
            PermissionRequestCallback permissionRequestCallback = new PermissionRequestCallback(permissions, callback, (byte) 17);
            navigationCallback.handler.requestPermissions(permissions, permissionRequestCallback);
        }
    }

    @Override // org.mozilla.geckoview.GeckoSession.PermissionDelegate
    public final GeckoResult onContentPermissionRequest(GeckoSession geckoSession, GeckoSession.PermissionDelegate.ContentPermission contentPermission) {
        // VALUE_DENY is the single answer used by every deny path below.
        Integer denied = VALUE_DENY;
        geckoSession.getClass();
        contentPermission.getClass();
        NavigationCallback callback = this.engine.getCallback();
        if (callback == null) {
            return GeckoResult.fromValue(denied);
        }
        MainActivity hostActivity = callback.handler.activity;
        int messageRes;
        // Each kind that needs a prompt only picks its message resource here; kinds not listed are
        // denied at once through the default branch.
        switch (contentPermission.permission) {
            case PERMISSION_GEOLOCATION:
                messageRes = StringResources.request_geolocation;
                break;
            case PERMISSION_DESKTOP_NOTIFICATION:
                messageRes = StringResources.request_notification;
                break;
            case PERMISSION_PERSISTENT_STORAGE:
                messageRes = StringResources.request_storage;
                break;
            case PERMISSION_XR:
                messageRes = StringResources.request_xr;
                break;
            case PERMISSION_AUTOPLAY_INAUDIBLE:
            case PERMISSION_AUTOPLAY_AUDIBLE: {
                // Autoplay permissions are answered from the preferences without prompting
                TVBro appContext = AppContextHolder.appContext;
                if (appContext == null) {
                    throw new IllegalStateException("AppContext is not initialized");
                }
                if (AppSettings.Companion.get(appContext).prefs.getBoolean("allow_autoplay_media", false)) {
                    return GeckoResult.fromValue(VALUE_ALLOW);
                }
                return GeckoResult.fromValue(denied);
            }
            case PERMISSION_MEDIA_KEY_SYSTEM_ACCESS:
                messageRes = StringResources.request_media_key_system_access;
                break;
            case PERMISSION_STORAGE_ACCESS:
                messageRes = StringResources.request_storage_access;
                break;
            default:
                return GeckoResult.fromValue(denied);
        }
        // The message is formatted with the authority of the requesting URI, i.e. its host plus
        // any port, not the whole address.
        String message = hostActivity.getString(messageRes, Uri.parse(contentPermission.uri).getAuthority());
        message.getClass();
        MainActivity promptActivity = null;
        // The dialog's activity comes from the prompt delegate's engine, separate from
        // hostActivity, which only supplies the message string.
        NavigationCallback promptCallback = this.engine.getPromptDelegate().engine.getCallback();
        if (promptCallback != null) {
            promptActivity = promptCallback.handler.activity;
        }
        GeckoResult result = new GeckoResult<>();
        if (promptActivity == null) {
            // With no activity to show a dialog, the request is denied.
            result.complete(denied);
            return result;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(promptActivity);
        // The returned result stays incomplete until a button, or BACK that cancels, completes it.
        builder.setOnCancelListener(cancelled -> result.complete(denied));
        builder.setTitle(message).setNegativeButton(android.R.string.cancel, new ResultButtonListener(result, (byte) 2))
                .setPositiveButton(android.R.string.ok, new ResultButtonListener(result, (byte) 3));
        // Show is called on a builder whose listeners are already set, so no button press can go
        // unobserved.
        Dialog dialog = builder.create();
        dialog.getClass();
        dialog.show();
        return result;
    }

    @Override // org.mozilla.geckoview.GeckoSession.PermissionDelegate
    public final void onMediaPermissionRequest(GeckoSession geckoSession, String uri, GeckoSession.PermissionDelegate.MediaSource[] videoSources, GeckoSession.PermissionDelegate.MediaSource[] audioSources, GeckoSession.PermissionDelegate.MediaCallback mediaCallback) {
        geckoSession.getClass();
        uri.getClass();
        mediaCallback.getClass();
        MainActivity hostActivity;
        // The host activity is used both to check Android permissions and to load message strings.
        NavigationCallback callback = this.engine.getCallback();
        if (callback != null) {
            hostActivity = callback.handler.activity;
        } else {
            hostActivity = null;
        }
        if (hostActivity == null) {
            mediaCallback.reject();
            return;
        }
        // checkSelfPermission returns 0 when granted; if the page wants audio without
        // RECORD_AUDIO, or video without CAMERA, the request is rejected with no prompt.
        if (audioSources != null && ContextCompat.checkSelfPermission(hostActivity, "android.permission.RECORD_AUDIO") != 0
                || videoSources != null && ContextCompat.checkSelfPermission(hostActivity, "android.permission.CAMERA") != 0) {
            mediaCallback.reject();
            return;
        }
        String authority = Uri.parse(uri).getAuthority();
        String message;
        // Audio null means video only, video null means audio only, otherwise both; when both are
        // null this picks the video text, but the check further down rejects that case anyway.
        if (audioSources == null) {
            message = hostActivity.getString(StringResources.request_video, authority);
            message.getClass();
        } else if (videoSources == null) {
            message = hostActivity.getString(StringResources.request_audio, authority);
            message.getClass();
        } else {
            message = hostActivity.getString(StringResources.request_media, authority);
            message.getClass();
        }
        // Names are resolved before the prompt checks; a null source array yields null names.
        String[] videoNames = getSourceNames(videoSources);
        String[] audioNames = getSourceNames(audioSources);
        PromptDelegate promptDelegate = this.engine.getPromptDelegate();
        promptDelegate.getClass();
        NavigationCallback promptCallback = promptDelegate.engine.getCallback();
        MainActivity promptActivity;
        if (promptCallback != null) {
            promptActivity = promptCallback.handler.activity;
        } else {
            promptActivity = null;
        }
        // Nothing can be offered when no activity can host the dialog or neither source list
        // exists.
        if (promptActivity == null || (videoSources == null && audioSources == null)) {
            mediaCallback.reject();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(promptActivity);
        // Spinners are added to this layout under the message, video first and then audio, only
        // for source lists that exist.
        LinearLayout layout = PromptDelegate.createLayout(builder, message, null);
        Spinner videoSpinner = null;
        if (videoSources != null) {
            Context context = builder.getContext();
            context.getClass();
            videoSpinner = PromptDelegate.createSpinner(context, layout, videoSources, videoNames);
        }
        Spinner audioSpinner = null;
        if (audioSources != null) {
            Context audioContext = builder.getContext();
            audioContext.getClass();
            audioSpinner = PromptDelegate.createSpinner(audioContext, layout, audioSources, audioNames);
        }
        // Cancel has no listener of its own; closing the dialog by any route, including after OK,
        // runs the dismiss listener set below.
        builder.setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new MediaSelectionListener(videoSpinner, audioSpinner, mediaCallback, (byte) 3));
        Dialog dialog = builder.create();
        dialog.getClass();
        dialog.setOnDismissListener(new MediaDismissListener(mediaCallback, (byte) 1));
        dialog.show();
    }

    /**
     * Returns display labels in the same order as sources, or null when sources is null or no
     * navigation callback exists. Cameras are labelled front or back by their own name. Other
     * sources keep a non-empty name, and an empty one falls back to the microphone or generic
     * label.
     */
    public final String[] getSourceNames(GeckoSession.PermissionDelegate.MediaSource[] sources) {
        if (sources != null) {
            NavigationCallback callback = this.engine.getCallback();
            if (callback != null) {
                MainActivity activity = callback.handler.activity;
                String[] names = new String[sources.length];
                for (int i = 0; i < sources.length; i++) {
                    GeckoSession.PermissionDelegate.MediaSource mediaSource = sources[i];
                    // A null name throws NullPointerException at the getClass checks below.
                    int sourceType = mediaSource.source;
                    String sourceName = mediaSource.name;
                    if (sourceType == MediaSource.SOURCE_CAMERA) {
                        sourceName.getClass();
                        // Locale.ROOT keeps the lowercasing independent of the device language, so
                        // "FRONT" still matches under, say, a Turkish locale.
                        String lowerCase = sourceName.toLowerCase(Locale.ROOT);
                        lowerCase.getClass();
                        // Case is already folded, so "Front Camera" gets the front label while any
                        // other name, empty included, gets the back label.
                        if (StringsKt.startsWith(lowerCase, "front", false)) {
                            names[i] = activity.getString(StringResources.media_front_camera);
                        } else {
                            names[i] = activity.getString(StringResources.media_back_camera);
                        }
                    } else {
                        sourceName.getClass();
                        if (sourceName.length() == 0) {
                            if (MediaSource.SOURCE_MICROPHONE == sourceType) {
                                names[i] = activity.getString(StringResources.media_microphone);
                            } else {
                                names[i] = activity.getString(StringResources.media_other);
                            }
                        } else {
                            names[i] = sourceName;
                        }
                    }
                }
                // Guards the result before returning it, since it is passed on as the spinner
                // labels.
                for (String name : names) {
                    if (name == null) {
                        throw new IllegalArgumentException("null element found in " + names + '.');
                    }
                }
                return names;
            }
            return null;
        }
        return null;
    }
}
