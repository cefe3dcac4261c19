package unnamed;

/**
 * Something that can be attached to an owner, such as an EventSource.
 */
public interface Attachable {
}
