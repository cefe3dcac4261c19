/*
 * Looks up three non-public list-view methods by reflection once, when the class is initialised,
 * opens them with setAccessible and publishes them in static fields with a single flag. Callers
 * are expected to test reflectionAvailable before invoking any of the methods.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class AbsListViewReflection {
    public static final Method positionSelectorMethod;
    public static final Method setNextSelectedPositionIntMethod;
    public static final Method setSelectedPositionIntMethod;
    public static final boolean reflectionAvailable;

    static {
        Method positionSelector = null;
        Method setSelectedPositionInt = null;
        Method setNextSelectedPositionInt = null;
        // Becomes true only after all three lookups succeed; a NoSuchMethodException part-way
        // leaves the methods found so far set but the flag false.
        boolean available = false;
        try {
            positionSelector = AbsListView.class.getDeclaredMethod("positionSelector", int.class, View.class, Boolean.TYPE, Float.TYPE, Float.TYPE);
            positionSelector.setAccessible(true);
            setSelectedPositionInt = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", int.class);
            setSelectedPositionInt.setAccessible(true);
            setNextSelectedPositionInt = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", int.class);
            setNextSelectedPositionInt.setAccessible(true);
            available = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        positionSelectorMethod = positionSelector;
        setSelectedPositionIntMethod = setSelectedPositionInt;
        setNextSelectedPositionIntMethod = setNextSelectedPositionInt;
        reflectionAvailable = available;
    }
}
