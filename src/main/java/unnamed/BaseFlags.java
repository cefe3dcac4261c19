/*
 * Abstract base class that holds one shared constant, zero, meaning no flags are set.
 */
package unnamed;

public abstract class BaseFlags {
    public static final int FLAG_NONE = 0;
}
