/*
 * Lets a Kotlin one-argument function value call a method on its receiver, switching on kind
 * instead of using a class per method; the superclass keeps the receiver, owner class, name and
 * signature that describe the reference.
 */
package unnamed;

import com.sylador.tvwebbrowser.activity.main.view.PhoneBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A reference to a one-argument method of its receiver, by kind: 16 AddressSuggestions
 * inlineCompletion, 17 AddressSuggestions query, 18 PhoneBar openSuggestion, 19 PhoneBar
 * fillSuggestion.
 */
public final class FunctionAdapter extends FunctionReferenceImpl implements Function1 {
    public final byte kind;

    public FunctionAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        // Only kind 16 returns what its method returns; the other branches return Unit.
        switch (this.kind) {
            case 16:
                return ((AddressSuggestions) this.receiver).inlineCompletion((String) argument);
            case 17:
                ((AddressSuggestions) this.receiver).query((String) argument);
                return Unit.INSTANCE;
            case 18:
                ((PhoneBar) this.receiver).openSuggestion((AddressSuggestions.Row) argument);
                return Unit.INSTANCE;
            // Any kind other than 16, 17 and 18 ends up here, so the argument must be a String.
            default:
                ((PhoneBar) this.receiver).fillSuggestion((String) argument);
                return Unit.INSTANCE;
        }
    }
}
