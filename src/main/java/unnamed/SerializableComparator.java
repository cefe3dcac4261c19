/*
 * Comparator wrapper that hands compare, equals, hashCode and toString to the wrapped comparator.
 * Two wrappers are equal when their wrapped comparators are equal, and the constructor rejects a
 * null comparator.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class SerializableComparator
    extends ComparatorBase implements Serializable {
  public final Comparator comparator;

  public SerializableComparator(Comparator comparator) {
    super(0);
    if (comparator == null) {
      throw new NullPointerException("comparator");
    }
    this.comparator = comparator;
  }

  @Override
  public int compare(Object o1, Object o2) {
    return comparator.compare(o1, o2);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof SerializableComparator) {
      SerializableComparator that = (SerializableComparator) obj;
      return this.comparator.equals(that.comparator);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return comparator.hashCode();
  }

  @Override
  public String toString() {
    return comparator.toString();
  }
}
