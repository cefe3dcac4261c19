package unnamed;

/**
 * Gives the engine that find in page searches: the current tab's, when it can.
 */
public interface FindableProvider {
    FindableEngine getFindableEngine();
}
