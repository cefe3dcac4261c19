package unnamed;

/**
 * The configuration a BaseService is defined with.
 */
public interface ServiceConfig {
}
