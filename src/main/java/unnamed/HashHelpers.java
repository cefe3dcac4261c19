package unnamed;

/** A data class's hash step for a string field: (hash + the string's hash, 0 for null) times factor. */
public final class HashHelpers {
    private HashHelpers() {
    }

    public static int combineString(int hash, int factor, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }
}
