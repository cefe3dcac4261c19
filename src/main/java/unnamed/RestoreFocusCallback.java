package unnamed;

import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A reference to a view's method, picked by kind: 3 is PlayerScreenView.restoreFocus. */
public final class RestoreFocusCallback extends FunctionReferenceImpl implements Function0 {
    public final byte kind;

    public RestoreFocusCallback(int arity, Object receiver, Class owner, String name, String signature, int flags,
            byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        ((PlayerScreenView) getBoundReceiver()).restoreFocus();
        return Unit.INSTANCE;
    }
}
