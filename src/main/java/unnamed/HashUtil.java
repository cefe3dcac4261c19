package unnamed;

/**
 * Guava's hash smearing for open-addressed tables (kept to Guava's own package there).
 */
public final class HashUtil {

    /**
     * Spreads the bits of the object's hash code so that codes differing only in high bits land
     * in different slots of a power-of-two table.
     */
    public static int hashOf(Object object) {
        int code = object == null ? 0 : object.hashCode();
        return 0x1b873593 * Integer.rotateLeft(code * 0xcc9e2d51, 15);
    }
}
