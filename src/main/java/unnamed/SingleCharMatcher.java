package unnamed;

import com.google.common.base.CharMatcher;

/** guava's matcher of one character (CharMatcher.is, whose class guava keeps private). */
public final class SingleCharMatcher extends CharMatcher {
    public final char match;

    public SingleCharMatcher(char match) {
        this.match = match;
    }

    @Override
    public final boolean matches(char c) {
        return c == this.match;
    }
}
