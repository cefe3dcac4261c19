package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A block run in a coroutine, by kind: 9 deletes a download's file (target the FileStore, value the item). */
public final class ContinuationBlock implements Function2<Object, Object, Object> {
    public final Object target;
    public final Object value;
    public final Object extra;
    public final byte kind;

    public ContinuationBlock(Object target, Object value, Object extra, int kind) {
        this.target = target;
        this.value = value;
        this.extra = extra;
        this.kind = (byte) kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((FileStore) this.target).delete((DownloadSnapshot) this.value);
        return Unit.INSTANCE;
    }
}
