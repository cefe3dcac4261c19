package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A download start's answer, by kind: 0 runs the controller's waiting downloads once a permission
 * request is answered (they start either way: without storage permission they fail); 10 and 11
 * ignore the answer.
 */
public final class ResolveCallback implements Function1<Boolean, Unit> {
    public final byte kind;
    public final Object target;

    public ResolveCallback(Object target) {
        this.kind = 0;
        this.target = target;
    }

    public ResolveCallback(byte kind) {
        this.kind = kind;
        this.target = null;
    }

    @Override
    public final Unit invoke(Boolean granted) {
        if (this.kind == 0) {
            ((DownloadController) this.target).getDownloadQueue().runAll();
        }
        return Unit.INSTANCE;
    }
}
