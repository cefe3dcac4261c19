package unnamed;

import kotlin.Unit;

/** Kotlin's Unit, the value of a call that returns nothing. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
