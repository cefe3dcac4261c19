package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Protobuf's schema registry (kept to protobuf's own package): the schema of each message class,
 * registered by the class itself.
 */
public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    public final ConcurrentHashMap<Class<?>, SerializationSchema> schemas = new ConcurrentHashMap<>();

    public void register(Class<?> type, SerializationSchema schema) {
        this.schemas.put(type, schema);
    }

    public SerializationSchema schemaFor(Class<?> type) {
        SerializationSchema schema = this.schemas.get(type);
        if (schema == null) {
            throw new IllegalArgumentException("No schema registered for " + type.getName());
        }
        return schema;
    }
}
