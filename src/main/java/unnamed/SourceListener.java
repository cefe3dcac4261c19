package unnamed;

/**
 * Receives an EventSource's events.
 */
public interface SourceListener {
}
