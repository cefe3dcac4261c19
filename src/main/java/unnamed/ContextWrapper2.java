package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A value kept from its source, read again on update (ActionRunner kind 2).
 */
public final class ContextWrapper2 {
    public final Function0 source;
    public Object state;

    public ContextWrapper2(Function0 source) {
        this.source = source;
        this.state = source.invoke();
    }

    public final void update() {
        this.state = this.source.invoke();
    }
}
