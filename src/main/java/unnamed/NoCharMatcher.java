package unnamed;

import com.google.common.base.CharMatcher;

/** guava's matcher of no character: a splitter's trimmer that trims nothing. */
public final class NoCharMatcher {
    public static final CharMatcher INSTANCE = CharMatcher.none();

    private NoCharMatcher() {
    }
}
