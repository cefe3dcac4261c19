package unnamed;

/** A monitor that writers hold while they change shared state. */
public final class Lock {
}
