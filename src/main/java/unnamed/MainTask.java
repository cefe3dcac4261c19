package unnamed;

import kotlin.jvm.functions.Function0;

/** Makes one of MainScreenModule's services; kind 6: the activity's shared services (MultiTaskRunnable kind 16). */
public final class MainTask implements Function0<Object> {
    public final MainScreenModule module;
    public final byte kind;

    public MainTask(MainScreenModule module, byte kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default:
                return new MultiTaskRunnable(new SuppliedValue(this.module.activity, this), (byte) 16).invoke();
        }
    }
}
