package unnamed;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.events.CollectionStartEvent;
import org.yaml.snakeyaml.events.Event;

public final class o71 extends CollectionStartEvent {

  public o71(
      String value, String plain, boolean quoted, Mark mark, Mark value1, DumperOptions.FlowStyle symbol) {
    super(value, plain, quoted, mark, value1, symbol);
  }

  @Override
  public Event.ID getEventId() {
    // Every instance reports the fixed kind MappingStart.
    return Event.ID.MappingStart;
  }
}
