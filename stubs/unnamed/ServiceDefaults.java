package unnamed;

/**
 * Stand-in for the phenotype client's default service marker (play services, served by no
 * package); nothing reads it.
 */
public final class ServiceDefaults {
    public static final ServiceDefaults DEFAULT = new ServiceDefaults();
}
