/*
 * A SnakeYAML event for the start of a mapping. It hands anchor, tag, implicit flag, marks and
 * flow style unchanged to CollectionStartEvent, and only fixes the event id.
 */
package unnamed;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.events.CollectionStartEvent;
import org.yaml.snakeyaml.events.Event;

public final class MappingStartEvent extends CollectionStartEvent {

  public MappingStartEvent(
      String anchor, String tag, boolean implicit, Mark startMark, Mark endMark, DumperOptions.FlowStyle flowStyle) {
    super(anchor, tag, implicit, startMark, endMark, flowStyle);
  }

  @Override
  public Event.ID getEventId() {
    // Every instance reports the fixed kind MappingStart.
    return Event.ID.MappingStart;
  }
}
