/*
 * Runnable that carries four untyped slots and a kind byte; run casts the slots by kind and does
 * one of six jobs. The jobs are: applying the saved search engine to a home-page tab, closing an
 * open submenu and opening another item's submenu, running a Callable and releasing a latch,
 * dispatching inset-animation progress and then starting an animator, unregistering a broadcast
 * receiver once its future is cancelled, or logging through Flogger. The slots have no fixed
 * meaning; each kind's casts in run define them, and a slot of the wrong type throws
 * ClassCastException when run.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.common.flogger.FluentLogger;
import com.sylador.tvwebbrowser.TVBro;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

public final class DispatchTask implements Runnable {
    public static final FluentLogger logger = FluentLogger.forEnclosingClass();
    /**
     * Selects the branch in run; kinds 0 to 4 have their own cases and every other value takes the
     * logging path.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * General constructor; the caller must fill each slot with the type that run casts it to for
     * this kind.
     */
    public DispatchTask(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Nothing happens unless the first tab's engine has a callback and that tab is
                // showing the home page.
                if (((WebTab) this.first).webEngine.getCallback() == null || !((WebTab) this.first).isHomePage()) {
                    return;
                }
                TVBro app = AppContextHolder.appContext;
                if (app != null) {
                    AppSettings settings = AppSettings.Companion.get(app);
                    // While the search engine is locked, the stored choice is kept and only sent
                    // to the page again.
                    if (!AppContextHolder.searchEngineLocked) {
                        settings.setSearchEngine((String) this.third, (String) this.fourth);
                    }
                    // Quoting both values as JSON string literals lets them be spliced into the
                    // JavaScript call without quotes or backslashes in them breaking the script.
                    String quotedEngine = JSONObject.quote(settings.getSearchEngine());
                    String quotedName = JSONObject.quote(settings.getSearchEngineName());
                    ((WebTab) this.second).webEngine.evaluateJavascript("applySearchEngine(" + quotedEngine + ", " + quotedName + ")");
                    return;
                }
                Log.e("DispatchTask", "AppContext is not initialized");
                return;
            case 1:
                AsyncCodecAdapter popupHolder = (AsyncCodecAdapter) this.fourth;
                CascadingPopup popup = (CascadingPopup) popupHolder.value;
                MenuInfo subMenu = (MenuInfo) this.first;
                MenuItemImpl menuItem = (MenuItemImpl) this.second;
                MenuBuilder menu = (MenuBuilder) this.third;
                if (subMenu != null) {
                    // closeImmediately is raised only around this close call, so the popup sees
                    // the flag for this close alone and it is false again afterwards.
                    popup.closeImmediately = true;
                    subMenu.menu.close(false);
                    popup.closeImmediately = false;
                }
                // A disabled item, or one without a submenu, gets no action; only the old submenu
                // is closed.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    menu.performItemAction(menuItem, null, 4);
                    return;
                }
                return;
            case 2:
                // The result, or the caught exception, is stored for the waiting thread, and
                // countDown runs after either path so that thread is released in both cases.
                try {
                    ((Ref.ObjectRef) this.first).element = ((Callable) this.second).call();
                } catch (Exception e) {
                    ((AppUpdater) this.third).latestUpdate = e;
                }
                ((CountDownLatch) this.fourth).countDown();
                return;
            case 3:
                InsetsDispatcher.dispatchProgress((View) this.first, (WindowInsetsCompat) this.second, (WindowInsetsAnimationCompat) this.third);
                ((ValueAnimator) this.fourth).start();
                return;
            case 4:
                Future future = (Future) this.first;
                AtomicBoolean unregistered = (AtomicBoolean) this.second;
                Context context = (Context) this.third;
                BroadcastReceiver receiver = (BroadcastReceiver) this.fourth;
                // compareAndSet makes the unregister happen at most once even if this task runs
                // several times; while the future is not cancelled the receiver stays registered.
                if (future.isCancelled() && unregistered.compareAndSet(false, true)) {
                    try {
                        context.unregisterReceiver(receiver);
                        return;
                    } catch (IllegalArgumentException e) {
                        // Android throws IllegalArgumentException when the receiver is not
                        // registered; here it is logged instead of propagated.
                        Log.w("DirectBootUtils", "Failed to unregister receiver", e);
                        return;
                    }
                }
                return;
            default:
                // In this path first is the Level, second the cause, third the format string and
                // fourth its argument array.
                Level level = (Level) this.first;
                // flogger's own at(level) asks the backend whether the level is loggable (or forced);
                // otherwise a no-op context swallows the message.
                logger.at(level).withCause((Exception) this.second).logVarargs((String) this.third, (Object[]) this.fourth);
                return;
        }
    }

    /**
     * Kind 0 constructor: the slot order differs from the parameter order, with targetTab in
     * second (the tab that runs the script) and the two strings in third and fourth.
     */
    public DispatchTask(WebTab webTab, String engineName, String engineUrl, WebTab targetTab) {
        this.kind = (byte) 0;
        this.first = webTab;
        this.third = engineName;
        this.fourth = engineUrl;
        this.second = targetTab;
    }

    /**
     * Kind 1 constructor. holder goes to fourth, and its value must be a CascadingPopup.
     */
    public DispatchTask(AsyncCodecAdapter holder, MenuInfo subMenu, MenuItemImpl menuItem, MenuBuilder menu) {
        this.kind = (byte) 1;
        this.fourth = holder;
        this.first = subMenu;
        this.second = menuItem;
        this.third = menu;
    }
}
