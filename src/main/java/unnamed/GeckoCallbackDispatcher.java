/*
 * Routes GeckoView result callbacks through one class, with kind picking the handler inside each
 * callback method. The exception and value mappers forward to static GeckoPreferenceController,
 * GeckoRuntime, GeckoSession and GeckoViewPrintDocumentAdapter helpers. The listener and consumer
 * methods log failures or store an accepted WebExtension. One instance implements all five
 * interfaces, so its kind decides what each method does, and a kind with no case of its own takes
 * that method's last branch. The static helpers build a message by concatenation and always throw.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import com.sylador.tvwebbrowser.TVBro;
import com.sylador.tvwebbrowser.webengine.gecko.GeckoWebEngine;

import java.io.File;

import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoPreferenceController;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoViewPrintDocumentAdapter;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebResponse;

public final class GeckoCallbackDispatcher implements GeckoResult.OnExceptionMapper, GeckoResult.OnExceptionListener, GeckoResult.OnValueListener, GeckoResult.OnValueMapper, GeckoResult.Consumer {

    /**
     * Fixed at construction; each callback method switches on it, and unlisted values fall to that
     * method's final branch.
     */
    public final byte kind;

    /**
     * Puts "Fragment " before the fragment and appends the message with no separator, so the
     * message must supply its own leading space.
     */
    public static void throwFragmentException(Object fragment, Object message) {
        throw new SuperNotCalledException("Fragment " + fragment + message);
    }

    public static void throwIllegalState(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIllegalStateWithSuffix(Object value, String prefix, Object suffix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).append(suffix).toString());
    }

    /**
     * The message is the prefix followed by the three values, joined with no separators.
     */
    public static void throwIllegalArgument(String prefix, Object first, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    @Override
    public final Throwable onException_2(Throwable error) {
        // Kinds 6, 7, 9, 11 and 13 each pick their own mapper; every other kind uses h.
        int i = this.kind;
        if (i == 6) {
            return GeckoPreferenceController.k(error);
        } else if (i == 7) {
            return GeckoPreferenceController.j(error);
        } else if (i == 9) {
            return GeckoPreferenceController.c(error);
        } else if (i == 11) {
            return GeckoPreferenceController.g(error);
        } else if (i == 13) {
            return GeckoPreferenceController.d(error);
        } else {
            return GeckoPreferenceController.h(error);
        }
    }

    @Override
    public final Object onValue_2(Object obj) throws Exception {
        // Casts obj to GeckoBundle for kinds 4, 5, 8, 10, 12 and 14, to AllowOrDeny for 18, and to
        // String for 19, 21 and every other kind, so a value of the wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 4: {
                return GeckoPreferenceController.a((GeckoBundle) obj);
            }
            case 5: {
                return GeckoPreferenceController.e((GeckoBundle) obj);
            }
            case 8: {
                return GeckoPreferenceController.i((GeckoBundle) obj);
            }
            case 10: {
                return GeckoPreferenceController.b((GeckoBundle) obj);
            }
            case 12: {
                return GeckoPreferenceController.f((GeckoBundle) obj);
            }
            case 14: {
                return GeckoPreferenceController.l((GeckoBundle) obj);
            }
            case 18:  {
                return GeckoRuntime.h((AllowOrDeny) obj);
            }
            case 19: {
                return GeckoSession.b((String) obj);
            }
            case 21: {
                return GeckoSession.l((String) obj);
            }
            default:
                return GeckoSession.a((String) obj);
        }
    }

    @Override
    public final GeckoResult onValue(Object obj) {
        // Kind 17 wraps an Integer into a completed result, kind 20 passes a WebResponse to
        // GeckoSession, and every other kind treats the value as a File.
        int i = kind;
        if (i == 17) {
            return GeckoResult.fromValue((Integer) obj);
        } else if (i != 20) {
            return GeckoViewPrintDocumentAdapter.d((File) obj);
        } else {
            return GeckoSession.m((WebResponse) obj);
        }
    }

    @Override
    public final GeckoResult onException(Throwable error) {
        // Every kind except 16 logs the failure and returns null; kind 16 returns a failed result
        // wrapping the error in WrappedException.
        if (this.kind != 16) {
            Log.e(GeckoWebEngine.TAG, "Can not turn AV1 off", error);
            return null;
        }
        return GeckoResult.fromException(new WrappedException(error));
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 23: {
                Throwable error = (Throwable) obj;
                Log.e("GeckoThread", "Unable to register the MemoryController", error);
                return;
            }
            case 24: {
                Throwable error = (Throwable) obj;
                Log.e("GeckoThread", "Unable to unregister the MemoryController", error);
                return;
            }
            case 26:
                GeckoWebEngine.handleError((Throwable) obj);
                return;
            case 27: {
                WebExtension webExtension = (WebExtension) obj;
                String tag = GeckoWebEngine.TAG;

                Log.d(tag, "extension accepted: " + (webExtension != null && webExtension.metaData != null ? webExtension.metaData.description : null));
                // Only a non-null extension gets a message delegate, but appWebExtension is set
                // either way, possibly to null.
                if (webExtension != null) {
                    webExtension.setMessageDelegate(new BackgroundMessageDelegate(), "tvbro_bg");
                }
                GeckoWebEngine.appWebExtension.setValue(webExtension);
                TVBro app = AppContextHolder.appContext;
                // The extension version is written to preferences only when the application
                // context is set; otherwise an error is logged and the stored value stays as it
                // was.
                if (app != null) {
                    SharedPreferences sharedPreferences = AppSettings.Companion.get(app).prefs;
                    sharedPreferences.edit().putInt("app_web_extension_version", 389945450).apply();
                    return;
                }
                Log.e(GeckoWebEngine.TAG, "AppContext is not initialized");
                return;
            }
            default:
                Throwable error = (Throwable) obj;
                Log.e(GeckoWebEngine.TAG, "Error registering WebExtension", error);
        }
    }

    public GeckoCallbackDispatcher(byte kind) {
        this.kind = kind;
    }
}
