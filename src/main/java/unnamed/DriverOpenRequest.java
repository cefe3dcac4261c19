package unnamed;

/** A request to a SQLite driver to open the database file of that name. */
public final class DriverOpenRequest {
    public final DriverConfig configuration;
    public final String fileName;

    public DriverOpenRequest(DriverConfig configuration, String fileName) {
        this.configuration = configuration;
        this.fileName = fileName;
    }
}
