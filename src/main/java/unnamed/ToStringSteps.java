package unnamed;

/**
 * The string building steps of data classes' toString, under the names they call.
 */
public final class ToStringSteps {
    private ToStringSteps() {
    }

    /** Appends first, the label, second, then the next label. */
    public static void appendPair(StringBuilder builder, Object first, String label, Object second, String nextLabel) {
        builder.append(first).append(label).append(second).append(nextLabel);
    }

    /** Appends the last value and the closing text, and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, int value, String end) {
        return builder.append(value).append(end).toString();
    }
}
