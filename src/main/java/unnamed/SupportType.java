package unnamed;

/**
 * The statuses a SupportStatus can name, each with the string it is written and read as.
 */
public enum SupportType {
    SUPPORTED("supported"),
    NOT_SUPPORTED("not-supported");

    public final String value;

    SupportType(String value) {
        this.value = value;
    }

    /**
     * The type written as value; any other string is refused.
     */
    public static SupportType fromString(String value) throws UnsupportedTypeException {
        for (SupportType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        throw new UnsupportedTypeException(value);
    }

    @Override
    public String toString() {
        return this.value;
    }
}
