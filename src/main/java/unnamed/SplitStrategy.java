package unnamed;

/** guava's splitter strategy: how a splitter finds the separators in a sequence. */
public interface SplitStrategy {
    SplitIterator split(Object splitter, CharSequence toSplit);
}
