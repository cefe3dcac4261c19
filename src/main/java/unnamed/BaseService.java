package unnamed;

import java.util.UUID;

/**
 * A service known by name and type id, with a description and its configuration.
 */
public abstract class BaseService {
    public final String name;
    public final UUID type;
    public final String description;
    public final ServiceConfig config;

    public BaseService(String name, UUID type, String description, ServiceConfig config) {
        this.name = name;
        this.type = type;
        this.description = description;
        this.config = config;
    }
}
