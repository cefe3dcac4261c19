package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The parts between separators, empty ones included: "a,,b" gives "a", "" and "b", and an empty
 * sequence gives one empty part.
 */
public abstract class SplitIterator implements Iterator<String> {
    public final CharSequence toSplit;
    /** Where the next part starts; -1 once the last part is given. */
    public int offset;

    protected SplitIterator(CharSequence toSplit) {
        this.toSplit = toSplit;
    }

    /** The index of the first separator at or after start, or -1. */
    public abstract int separatorStart(int start);

    /** The index just past the separator that starts at separatorPosition. */
    public abstract int separatorEnd(int separatorPosition);

    @Override
    public final boolean hasNext() {
        return this.offset != -1;
    }

    @Override
    public final String next() {
        if (this.offset == -1) {
            throw new NoSuchElementException();
        }
        int start = this.offset;
        int separator = separatorStart(start);
        int end;
        if (separator == -1) {
            end = this.toSplit.length();
            this.offset = -1;
        } else {
            end = separator;
            this.offset = separatorEnd(separator);
        }
        return this.toSplit.subSequence(start, end).toString();
    }
}
