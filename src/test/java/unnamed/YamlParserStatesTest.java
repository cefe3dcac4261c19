/*
 * Checks TokenParser, which runs over snakeyaml's ScannerImpl, against snakeyaml's own ParserImpl
 * on one YAML text. The text has comments after ':', empty sequence entries, an anchor with its
 * alias and a tag. The first test compares the two event streams event for event. The second
 * builds data from TokenParser's events through snakeyaml's Composer and SafeConstructor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.composer.Composer;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.events.CommentEvent;
import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.events.ScalarEvent;
import org.yaml.snakeyaml.parser.Parser;
import org.yaml.snakeyaml.parser.ParserImpl;
import org.yaml.snakeyaml.reader.StreamReader;
import org.yaml.snakeyaml.resolver.Resolver;
import org.yaml.snakeyaml.scanner.ScannerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parser states copied from snakeyaml (MappingValueCommentState for comments after a mapping's
 * ':', SequenceEntryValueState for sequence entries) run inside TokenParser.
 */
public class YamlParserStatesTest {
    /**
     * The text covers a commented and an empty entry under fruits, and a null value with a
     * trailing comment and a comment line under empty. Under sizes is a column-0 sequence with
     * &small, an empty entry and *small. Under name, !!str keeps 7 a string.
     */
    private static final String YAML = "fruits: # picked today\n"
            + "  - apple\n"
            + "  - # ripe\n"
            + "    pear\n"
            + "  -\n"
            + "empty: # nothing yet\n"
            + "# later\n"
            + "sizes:\n"
            + "- &small 1\n"
            + "-\n"
            + "- *small\n"
            + "name: !!str 7\n";

    private static LoaderOptions options() {
        LoaderOptions options = new LoaderOptions();
        // Comments become CommentEvents only with this setting, and both parsers get the same
        // options so their streams can be compared.
        options.setProcessComments(true);
        return options;
    }

    private static List<Event> events(Parser parser) {
        List<Event> events = new ArrayList<>();
        // The loop stops when peekEvent gives null, after the stream's last event has been taken.
        while (parser.peekEvent() != null) {
            events.add(parser.getEvent());
        }
        return events;
    }

    @Test
    public void collectsCommentsAndSequenceEntriesInOrder() {
        List<Event> events = events(new TokenParser(new ScannerImpl(new StreamReader(YAML), options())));
        List<String> texts = new ArrayList<>();
        for (Event event : events) {
            if (event instanceof CommentEvent) {
                // Comments become "#" plus their trimmed text and scalars become their value.
                // Empty entries and values give "". The alias *small is an AliasEvent, so nothing
                // is listed for it after "1" and "".
                texts.add("#" + ((CommentEvent) event).getValue().trim());
            } else if (event instanceof ScalarEvent) {
                texts.add(((ScalarEvent) event).getValue());
            }
        }
        assertEquals(Arrays.asList("fruits", "#picked today", "apple", "#ripe", "pear", "", "empty", "",
                "#nothing yet", "#later", "sizes", "1", "", "name", "7"), texts);

        // Event for event, the same stream as snakeyaml's own parser gives.
        List<Event> reference = events(new ParserImpl(new ScannerImpl(new StreamReader(YAML), options())));
        // Each event must match in count, in its toString and in its start index.
        assertEquals(reference.size(), events.size());
        for (int i = 0; i < events.size(); i++) {
            assertEquals(reference.get(i).toString(), events.get(i).toString());
            assertEquals(reference.get(i).getStartMark().getIndex(), events.get(i).getStartMark().getIndex());
        }
    }

    @Test
    public void composesIntoDataThroughSnakeyaml() {
        // The Composer uses the default Resolver to turn TokenParser's events into nodes, and
        // SafeConstructor turns the nodes into Java values.
        Composer composer = new Composer(new TokenParser(new ScannerImpl(new StreamReader(YAML), options())),
                new Resolver(), options());
        SafeConstructor constructor = new SafeConstructor(options());
        constructor.setComposer(composer);
        Map<String, Object> expected = new LinkedHashMap<>();
        // Empty entries and values become null, *small yields 1 again, and !!str keeps "7" a
        // String.
        expected.put("fruits", Arrays.asList("apple", "pear", null));
        expected.put("empty", null);
        expected.put("sizes", Arrays.asList(1, null, 1));
        expected.put("name", "7");
        assertEquals(expected, constructor.getSingleData(Object.class));
    }
}
