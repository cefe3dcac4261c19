/* Stand-in for Gecko's message bundle, which no registry serves: named values. */
package org.mozilla.gecko.util;

import java.util.HashMap;

public final class GeckoBundle {
    private final HashMap<String, Object> mValues = new HashMap<>();

    public Object get(String name) {
        return mValues.get(name);
    }

    public void put(String name, Object value) {
        mValues.put(name, value);
    }
}
