/*
 * Value key around a string: two keys are equal when both are TokenKeys with equal strings, and
 * the hash mixes the string's hash with that of Constants.INSTANCE.
 */
package unnamed;

public final class TokenKey {
    public final String value;

    public TokenKey(String value) {
        this.value = value;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other instanceof TokenKey) {
            TokenKey otherKey = (TokenKey) other;
            // A key with a null value throws NullPointerException here and in hashCode.
            if (this.value.equals(otherKey.value)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // XOR with a fixed hash keeps equal strings mapped to equal hashes, so the equals/hashCode
        // contract holds.
        return Constants.INSTANCE.hashCode() ^ this.value.hashCode();
    }
}
