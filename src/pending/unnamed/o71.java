package unnamed;

public final class o71 extends kr {

  public o71(
      String value, String plain, boolean quoted, r71 mark, r71 value1, n90 symbol) {
    super(value, plain, quoted, mark, value1, symbol);
  }

  @Override
  public int tokenKind() {
    // Every instance reports the fixed kind 6.
    return 6;
  }
}
