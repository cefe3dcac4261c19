/*
 * Pairs an OnBackInvokedDispatcher with a BackCallback built from the owner and selector 2;
 * registered starts false and nothing here changes it.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistrar {

    public boolean registered = false;
    public final OnBackInvokedDispatcher dispatcher;
    public final BackCallback callback;

    public BackCallbackRegistrar(OnBackInvokedDispatcher dispatcher, BackCallbackOwner callbackOwner) {
        this.dispatcher = dispatcher;
        this.callback = new BackCallback(callbackOwner, (byte) 2);
    }
}
