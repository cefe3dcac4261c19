/* Stand-in for Gecko's app shell, which no registry serves: it keeps what it is handed. */
package org.mozilla.gecko;

public final class GeckoAppShell {
    public static final GeckoAppShell s = new GeckoAppShell();
    public static Object t;
    public Object value;

    public void k(Object value) {
        this.value = value;
    }
}
