/*
 * Immutable record of a SnakeYAML simple-key candidate: its token number, whether it is required,
 * its index, line and column, and a Mark.
 */
package unnamed;

import org.yaml.snakeyaml.error.Mark;

public final class SimpleKey {

  public final int tokenNumber;
  public final boolean required;
  public final int index;
  public final int line;
  public final int column;
  public final Mark mark;

  public SimpleKey(int tokenNumber, boolean required, int index, int line,
      int column, Mark mark) {
    this.tokenNumber = tokenNumber;
    this.required = required;
    this.index = index;
    this.line = line;
    this.column = column;
    this.mark = mark;
  }

  @Override
  public String toString() {
    // The mark is left out of this text.
    return "SimpleKey - tokenNumber=" + tokenNumber + " required=" + required
        + " index=" + index + " line=" + line + " column=" + column;
  }
}
