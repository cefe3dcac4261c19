/*
 * Builds Guava split iterators whose separators are single characters found by a CharMatcher. Each
 * search begins at the given index.
 */
package unnamed;

import com.google.common.base.CharMatcher;

/** Splits at each character the matcher matches. */
public final class CharSplitStrategy implements SplitStrategy {
    public final CharMatcher matcher;

    public CharSplitStrategy(CharMatcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public final SplitIterator split(Object splitter, CharSequence toSplit) {
        return new SplitIterator(toSplit) {
            @Override
            public int separatorStart(int start) {
                return CharSplitStrategy.this.matcher.indexIn(this.toSplit, start);
            }

            @Override
            public int separatorEnd(int separatorPosition) {
                // A separator is one character long, so a comma found at 1 in "a,b" ends at 2.
                return separatorPosition + 1;
            }
        };
    }
}
