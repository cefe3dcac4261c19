/*
 * Closeable cursor over query results, with typed column reads, parameter binding, stepping and
 * reset. firstColumnAsBoolean reads column 0 as a long, so any nonzero value counts as true.
 * bindLong takes the value before the index, while bindText takes the index first.
 */
package unnamed;

public interface ResultCursor extends AutoCloseable {
    public long getLong(int index);

    public boolean step();

    default boolean firstColumnAsBoolean() {
        return getLong(0) != 0L;
    }

    public void bindNull(int index);

    public void bindLong(long value, int index);

    public String getText(int index);

    public boolean isNull(int index);

    public int getColumnCount();

    public String getColumnName(int index);

    public void bindText(int index, String value);

    public void reset();
}
