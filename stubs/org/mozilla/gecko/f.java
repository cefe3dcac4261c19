/*
 * Stand-in for a GeckoView callback (by the shortened name the code uses), which no registry
 * serves: it holds the listeners (b) that TaskRunnable kind 14 looks through.
 */
package org.mozilla.gecko;

import java.util.ArrayList;
import java.util.List;

public final class f {
    public final List<Object> b = new ArrayList<>();
}
