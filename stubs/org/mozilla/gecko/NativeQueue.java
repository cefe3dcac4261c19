/* Stand-in for Gecko's queue of calls into native code, which no registry serves: it is empty. */
package org.mozilla.gecko;

public final class NativeQueue {
}
