package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function object for System.currentTimeMillis; each invoke returns the current time in milliseconds,
 * boxed as Long.
 */
public final class CurrentTimeSupplier extends FunctionReferenceImpl implements Function0 {
    public static final CurrentTimeSupplier CLOCK;

    @Override
    public final Object invoke() {
        return System.currentTimeMillis();
    }

    static {
        // Arity 0 and descriptor ()J describe a no-argument method returning long.
        CLOCK = new CurrentTimeSupplier(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
    }

    public CurrentTimeSupplier(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
