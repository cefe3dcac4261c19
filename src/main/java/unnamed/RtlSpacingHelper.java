package unnamed;

public final class RtlSpacingHelper {
    public int left;
    public int right;
    public int start;
    public int end;
    public int explicitLeft;
    public int explicitRight;
    public boolean isRtl;
    public boolean isRelative;

    /**
     * start and end are always stored. Integer.MIN_VALUE leaves the matching side unchanged. When
     * isRtl, start feeds right and end feeds left.
     */
    public final void setRelative(int start, int end) {
        this.start = start;
        this.end = end;
        this.isRelative = true;
        if (this.isRtl) {
            if (end != Integer.MIN_VALUE) {
                this.left = end;
            }
            if (start != Integer.MIN_VALUE) {
                this.right = start;
                return;
            }
        } else {
            if (start != Integer.MIN_VALUE) {
                this.left = start;
            }
            if (end != Integer.MIN_VALUE) {
                this.right = end;
            }
        }
    }
}
