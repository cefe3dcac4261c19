package unnamed;

/** Takes a session's navigation requests. */
public interface RequestNavigator {
    void navigate(Request request);
}
