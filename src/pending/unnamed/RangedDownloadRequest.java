package unnamed;

/**
 * Download request for a byte range. A stored end of -1 marks an unknown end.
 */
public abstract class RangedDownloadRequest extends yp {
    public final long rangeEnd;

    public RangedDownloadRequest(
            fz dataSource,
            iz dataSpec,
            mj0 targetSpec,
            int trackType,
            Object trackSelectionData,
            long rangeStart,
            long rangeEnd,
            long rangeLength,
            String key) {
        super(dataSource, dataSpec, 1, targetSpec, trackType, trackSelectionData, rangeStart, rangeEnd, key);
        if (targetSpec == null) {
            throw new NullPointerException();
        }
        this.rangeEnd = rangeLength;
    }

    public long getNextPosition() {
        // Returns -1 for an unknown end. Otherwise it returns the position after the end, so 99
        // gives 100.
        return rangeEnd != -1 ? rangeEnd + 1 : -1L;
    }

    public boolean isRangeSupported() {
        throw null;
    }
}
