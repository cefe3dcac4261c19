/*
 * ValueCollector that reacts to each collected value by refreshing owner when owner.active is
 * true, and always returns Unit.INSTANCE.
 */
package unnamed;

public final class ResultHandler implements ValueCollector {
    public final byte kind;
    public final RefreshTarget owner;

    public ResultHandler(RefreshTarget owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    // Both kinds refresh the owner when it is active.
    @Override
    public final Object handle(Object value, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        RefreshTarget target = owner;
        switch (kind) {
            default: {
                // The value is only cast, never read: kind 0 expects ItemChange and any other kind
                // StateChange, and a value of the wrong type throws ClassCastException before any
                // refresh.
                var request = (StateChange) value;
                if (target.active) {
                    target.refresh();
                }
                return unit;
            }
            case 0: {
                var request = (ItemChange) value;
                if (target.active) {
                    target.refresh();
                }
                return unit;
            }
        }
    }
}
