package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import org.json.JSONObject;

/**
 * Runnable whose branch is chosen by kind. Each branch casts the four Object slots to its own
 * types, so a caller must fill them as that branch expects or run throws ClassCastException.
 */
public final class DispatchTask implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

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
                // Kind 0 does nothing unless the first tab's engine has a callback and that tab is
                // on its home page.
                if (((WebTab) this.first).webEngine.getCallback$app() == null || !((WebTab) this.first).isHomePage()) {
                    return;
                }
                AppContextHolder appContextHolder = AppState.appContext;
                if (appContextHolder != null) {
                    // While the search engine is locked, the stored engine is kept and only pushed
                    // to the page.
                    if (!AppState.searchEngineLocked) {
                        boolean initialized = AppContextHolder.initialized;
                        appContextHolder.setSearchEngine(SearchEngineHelper.build((String) this.third, (String) this.fourth));
                    }
                    // JSONObject.quote escapes both strings, so they form valid JavaScript string
                    // literals inside the call.
                    String strQuote = JSONObject.quote(appContextHolder.getSearchEngine());
                    String strQuote2 = JSONObject.quote((String) appContextHolder.config.searchEngineName);
                    ((WebTab) this.second).webEngine.evaluateJavascript(jp0.concat("applySearchEngine(", strQuote, ", ", strQuote2, ")"));
                    return;
                }
                // Without an app context the page is left untouched and only the error is logged.
                PasswordLog2.error("AppContext is not initialized");
                return;
            case 1:
                AsyncCodecAdapter asyncCodecAdapter = (AsyncCodecAdapter) this.fourth;
                StandardPopup standardPopup = (StandardPopup) asyncCodecAdapter.value;
                MenuInfo subMenu = (MenuInfo) this.first;
                MenuItemEntry menuItem = (MenuItemEntry) this.second;
                hb1 menu = (hb1) this.third;
                if (subMenu != null) {
                    // closeImmediately is raised only while the submenu closes, then cleared
                    // again.
                    standardPopup.closeImmediately = true;
                    subMenu.menu.close(false);
                    standardPopup.closeImmediately = false;
                }
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    menu.performAction(menuItem, null, 4);
                    return;
                }
                return;
            case 2:
                try {
                    ((ResultHolder) this.first).value = ((Callable) this.second).call();
                } catch (Exception e) {
                    ((AppUpdater) this.third).latestUpdate = e;
                }
                ((CountDownLatch) this.fourth).countDown();
                return;
            case 3:
                // Progress is dispatched before the animator starts.
                InsetsDispatcher.dispatchProgress((View) this.first, (WindowInsetsState) this.second, (InsetsAnimation) this.third);
                ((ValueAnimator) this.fourth).start();
                return;
            case 4:
                BaseFuture future = (ResultFuture) this.first;
                AtomicBoolean unregistered = (AtomicBoolean) this.second;
                Context context = (Context) this.third;
                UserUnlockReceiver receiver = (UserUnlockReceiver) this.fourth;
                // compareAndSet lets only one task unregister the receiver after cancellation. An
                // IllegalArgumentException from unregistering is logged and swallowed.
                if ((future.value instanceof CancelledValue) && unregistered.compareAndSet(false, true)) {
                    try {
                        context.unregisterReceiver(receiver);
                        return;
                    } catch (IllegalArgumentException e2) {
                        Log.w("DirectBootUtils", "Failed to unregister receiver", e2);
                        return;
                    }
                }
                return;
            default:
                AsyncCodecAdapter loggerHolder = Loggers.logger;
                Level level = (Level) this.first;
                BackendLogger backendLogger = (BackendLogger) loggerHolder.value;
                // Recording happens even when the level is not loggable. In that case a no-op
                // context swallows the message.
                boolean loggable = backendLogger.isLoggable(level);
                String str = (String) backendLogger.name;
                ((PlatformProvider) LogPlatform.instance).getClass();
                LogRecorder.instance.record(str, level, loggable);
                ((LogApi) ((LogApi) (!loggable ? AsyncCodecAdapter.noOp : new LevelLogContext(loggerHolder, level)).withCause((Exception) this.second)).atCallSite())
                        .log((String) this.third, (Object[]) this.fourth);
                return;
        }
    }

    /**
     * Kind 0 constructor. Note the slot order: targetTab goes to second, engineName to third,
     * engineUrl to fourth.
     */
    public DispatchTask(WebTab webTab, String engineName, String engineUrl, WebTab targetTab) {
        this.kind = (byte) 0;
        this.first = webTab;
        this.third = engineName;
        this.fourth = engineUrl;
        this.second = targetTab;
    }

    /**
     * Kind 1 constructor. holder goes to fourth, and its value must be a StandardPopup.
     */
    public DispatchTask(AsyncCodecAdapter holder, MenuInfo subMenu, MenuItemEntry menuItem, hb1 menu) {
        this.kind = (byte) 1;
        this.fourth = holder;
        this.first = subMenu;
        this.second = menuItem;
        this.third = menu;
    }
}
