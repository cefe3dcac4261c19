package unnamed;

/**
 * Stand-in for the phenotype data store of play services (served by no package): holds the
 * client it would read through.
 */
public final class ApiClientHolder {
    public final ApiClient client;

    public ApiClientHolder(ApiClient client) {
        this.client = client;
    }
}
