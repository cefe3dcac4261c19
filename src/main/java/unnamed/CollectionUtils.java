package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;

/** Kotlin's collection functions that the merged kinds call by these names. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The first index of element in list, or -1. */
    public static int indexOf(Object element, List<?> list) {
        return list.indexOf(element);
    }

    /** The first element; an empty list throws. */
    public static Object first(List<?> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    /** A new list of a's elements followed by b's. */
    public static <T> List<T> concat(Collection<? extends T> a, Iterable<? extends T> b) {
        ArrayList<T> list = new ArrayList<>(a);
        for (T item : b) {
            list.add(item);
        }
        return list;
    }

    /** A sorted copy in natural order. */
    public static <T extends Comparable<? super T>> List<T> sorted(Iterable<T> items) {
        ArrayList<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        Collections.sort(list);
        return list;
    }

    public static <T> List<T> sortedWith(Iterable<T> items, Comparator<? super T> comparator) {
        ArrayList<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        list.sort(comparator);
        return list;
    }
}
