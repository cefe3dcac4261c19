/*
 * Closes two Releasable objects as one. The first is closed inside try and the second in finally,
 * so the second still closes when the first throws.
 */
package unnamed;

public final class PairedCloseable extends Releasable {
    public final Releasable first;
    public final Releasable second;

    public PairedCloseable(Releasable first, Releasable second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void close() {
        Releasable second = this.second;
        try {
            this.first.close();
        } finally {
            second.close();
        }
    }
}
