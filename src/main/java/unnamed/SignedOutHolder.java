package unnamed;

/**
 * The connection (a ServiceHolder) whose client the default kind of TaskRunnable disconnects once
 * the account signed out.
 */
public final class SignedOutHolder {
    public final Object owner;

    public SignedOutHolder(Object owner) {
        this.owner = owner;
    }
}
