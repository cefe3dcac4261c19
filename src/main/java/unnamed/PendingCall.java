/*
 * Holds an eight-argument call and eight stored arguments; dispatch makes the call with the
 * arguments it is given.
 */
package unnamed;

import kotlin.jvm.functions.Function8;

/**
 * A call of eight arguments kept until TaskRunnable kind 2 makes it.
 */
public final class PendingCall {
    /**
     * A raw Function8, so argument types are not checked here; a wrong type fails only inside the
     * call.
     */
    public final Function8 call;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;

    public PendingCall(Function8 call, Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, Object eighth) {
        this.call = call;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
    }

    /**
     * Passes its own eight arguments on, not the fields stored at construction.
     */
    public final void dispatch(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, Object eighth) {
        this.call.invoke(first, second, third, fourth, fifth, sixth, seventh, eighth);
    }
}
