package unnamed;

public final class PendingAxisOffsets {
    public int offsetX;
    public int offsetY;
    public int rawX;
    public int rawY;
    public int stepX;
    public int stepY;
    public boolean swapped;
    public boolean updated;

    /**
     * Raw values are always stored. Integer.MIN_VALUE leaves the matching offset unchanged. When
     * swapped, x feeds offsetY and y feeds offsetX.
     */
    public final void setAxes(int x, int y) {
        this.rawX = x;
        this.rawY = y;
        this.updated = true;
        if (this.swapped) {
            if (y != Integer.MIN_VALUE) {
                this.offsetX = y;
            }
            if (x != Integer.MIN_VALUE) {
                this.offsetY = x;
                return;
            }
        } else {
            if (x != Integer.MIN_VALUE) {
                this.offsetX = x;
            }
            if (y != Integer.MIN_VALUE) {
                this.offsetY = y;
            }
        }
    }
}
