/*
 * Extends TimedBase with a required owner item, a mutable timestamp and a listener; a null owner
 * throws.
 */
package unnamed;

public final class TimedSource extends TimedBase {
    public long timestamp;
    public final BookmarkItem owner;

    public final Signal listener;
    public TimedSource(BookmarkItem owner, long timestamp, Signal listener) {
        super();
        owner.getClass();
        this.owner = owner;
        this.timestamp = timestamp;
        this.listener = listener;
    }
}
