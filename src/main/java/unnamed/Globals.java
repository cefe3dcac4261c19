package unnamed;

/**
 * Holds a shared default instance.
 */
public abstract class Globals {
    /**
     * Created once when the class is initialized and shared by every caller.
     */
    public static final DefaultInstance defaultInstance = new DefaultInstance();
}
