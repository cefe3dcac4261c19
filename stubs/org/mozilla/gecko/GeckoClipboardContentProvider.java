/*
 * Stand-in for Gecko's clipboard content provider, which no registry serves: it keeps the count
 * of the clips it has handed out.
 */
package org.mozilla.gecko;

import java.util.concurrent.atomic.AtomicLong;

public final class GeckoClipboardContentProvider {
    public static final AtomicLong h = new AtomicLong();
}
