package unnamed;

import org.yaml.snakeyaml.events.Event;

/**
 * One state of TokenParser (snakeyaml's Production, kept to its own package): reads tokens and
 * gives the next event.
 */
public interface Production {
    Event produce();
}
