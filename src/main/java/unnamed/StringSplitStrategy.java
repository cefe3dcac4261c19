/*
 * Returns a SplitIterator that finds the separator by a plain substring search, so the separator
 * is matched literally and never read as a pattern.
 */
package unnamed;

/** Splits at each occurrence of a separator of two or more characters. */
public final class StringSplitStrategy implements SplitStrategy {
    public final String separator;

    public StringSplitStrategy(String separator) {
        this.separator = separator;
    }

    @Override
    public final SplitIterator split(Object splitter, CharSequence toSplit) {
        return new SplitIterator(toSplit) {
            @Override
            public int separatorStart(int start) {
                // String.indexOf gives -1 once no separator is left at or after start; toSplit is
                // turned into a String on each call.
                return this.toSplit.toString().indexOf(StringSplitStrategy.this.separator, start);
            }

            @Override
            public int separatorEnd(int separatorPosition) {
                // The next piece starts just past the separator: "ab" found at 4 ends at 6.
                return separatorPosition + StringSplitStrategy.this.separator.length();
            }
        };
    }
}
