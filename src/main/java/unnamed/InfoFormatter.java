package unnamed;

/** A download's details as lines: the address, then the error when there is one. */
public final class InfoFormatter {
    private InfoFormatter() {
    }

    public static String format(QueueInfo info) {
        return info.error == null ? info.url : info.url + "\n" + info.error;
    }
}
