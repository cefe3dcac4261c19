package unnamed;

import java.util.List;

/** A source of entry groups, such as the track groups of a media item. */
public interface EntrySource {
    List<EntryGroup> groups();
}
