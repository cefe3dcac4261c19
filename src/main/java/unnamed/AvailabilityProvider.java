package unnamed;

/** Tells how a profile keeps engine storage. */
public interface AvailabilityProvider {
    Availability invoke(Profile profile);
}
