package unnamed;

/**
 * The storage part of Kotlin's MapBuilder (kotlin.collections.builders), whose arrays and
 * modification count the stdlib keeps private; ArrayMapEntry reads a slot of it. The values
 * array stays null until a value is first written.
 */
public final class MapBuilder {
    public Object[] keysArray;
    public Object[] valuesArray;
    public int modCount;
    public boolean isReadOnly;

    public MapBuilder(int initialCapacity) {
        this.keysArray = new Object[initialCapacity];
    }

    /**
     * A built (read-only) map refuses every write.
     */
    public final void checkIsMutable() {
        if (this.isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }
}
