/*
 * Produces events lazily, one at a time: checkEvent, peekEvent and getEvent all go through a
 * one-event buffer that peekEvent fills by asking the current Production, so a check never
 * consumes an event. parseNode is the step the state objects share for reading one node. It either
 * moves state to a new collection state or pops the state saved on states, so a return state must
 * already be pushed before a scalar or alias is read. Tag handles resolve only through
 * DEFAULT_TAGS.
 */
package unnamed;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.events.AliasEvent;
import org.yaml.snakeyaml.events.CommentEvent;
import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.events.ImplicitTuple;
import org.yaml.snakeyaml.events.MappingStartEvent;
import org.yaml.snakeyaml.events.ScalarEvent;
import org.yaml.snakeyaml.events.SequenceStartEvent;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.parser.Parser;
import org.yaml.snakeyaml.parser.ParserException;
import org.yaml.snakeyaml.scanner.Scanner;
import org.yaml.snakeyaml.tokens.AliasToken;
import org.yaml.snakeyaml.tokens.AnchorToken;
import org.yaml.snakeyaml.tokens.CommentToken;
import org.yaml.snakeyaml.tokens.ScalarToken;
import org.yaml.snakeyaml.tokens.TagToken;
import org.yaml.snakeyaml.tokens.TagTuple;
import org.yaml.snakeyaml.tokens.Token;
import org.yaml.snakeyaml.util.ArrayStack;

import java.util.HashMap;

/**
 * The state machine of snakeyaml's parser (kept private there), turning a scanner's tokens into
 * events for block-style YAML: documents, block mappings and sequences, indentless sequences,
 * scalars, aliases, anchors, tags and comments. A flow collection ([...] or {...}) is reported as
 * unexpected node content. The current state is state; states holds those to return to.
 */
public final class TokenParser implements Parser {
    /**
     * Maps tag handles to prefixes, with ! mapping to itself and !! to the standard prefix; the
     * map is public and mutable, so entries added elsewhere widen what parseNode accepts.
     */
    public static final HashMap<String, String> DEFAULT_TAGS = new HashMap<>();

    static {
        DEFAULT_TAGS.put("!", "!");
        DEFAULT_TAGS.put("!!", Tag.PREFIX);
    }

    public final Scanner scanner;
    public final ArrayStack<Production> states = new ArrayStack<>(100);
    public final ArrayStack<Mark> marks = new ArrayStack<>(10);
    public Production state;
    public Event currentEvent;

    public TokenParser(Scanner scanner) {
        this.scanner = scanner;
        // Parsing begins in the stream-start state; once state is null, peekEvent produces no more
        // events and checkEvent answers false to every choice.
        this.state = new ParserState(this, ParserState.STREAM_START);
    }

    @Override
    public boolean checkEvent(Event.ID choice) {
        peekEvent();
        return this.currentEvent != null && this.currentEvent.is(choice);
    }

    @Override
    public Event peekEvent() {
        if (this.currentEvent == null && this.state != null) {
            this.currentEvent = this.state.produce();
        }
        return this.currentEvent;
    }

    @Override
    public Event getEvent() {
        peekEvent();
        Event event = this.currentEvent;
        // Emptying the buffer makes the next peek ask the state for a new event; otherwise
        // getEvent would keep returning the same one.
        this.currentEvent = null;
        return event;
    }

    public static Event produceCommentEvent(CommentToken token) {
        return new CommentEvent(token.getCommentType(), token.getValue(), token.getStartMark(), token.getEndMark());
    }

    /**
     * The empty plain scalar that stands for a missing node at mark.
     */
    public static Event processEmptyScalar(Mark mark) {
        // Start and end share one mark because the scalar covers no text; the tuple marks it
        // implicit in plain form only.
        return new ScalarEvent(null, null, new ImplicitTuple(true, false), "", mark, mark,
                DumperOptions.ScalarStyle.PLAIN);
    }

    /**
     * Reads one node: an alias, or an optional anchor and tag before a scalar or a block
     * collection (or, where indentlessSequence allows, an indentless sequence). A collection's
     * start event hands the following tokens to the collection's state; a scalar or an alias
     * returns to the state on top of states.
     */
    public Event parseNode(boolean block, boolean indentlessSequence) {
        if (this.scanner.checkToken(Token.ID.Alias)) {
            AliasToken token = (AliasToken) this.scanner.getToken();
            // An alias is a complete node, so control returns at once to the state the caller
            // saved.
            this.state = this.states.pop();
            return new AliasEvent(token.getValue(), token.getStartMark(), token.getEndMark());
        }
        Mark startMark = null;
        Mark endMark = null;
        Mark tagMark = null;
        String anchor = null;
        TagTuple tagTuple = null;
        // An anchor and a tag may come in either order.
        for (int i = 0; i < 2; i++) {
            if (anchor == null && this.scanner.checkToken(Token.ID.Anchor)) {
                AnchorToken token = (AnchorToken) this.scanner.getToken();
                // The node starts at whichever of anchor or tag came first, while endMark moves to
                // the end of the later one.
                startMark = startMark == null ? token.getStartMark() : startMark;
                endMark = token.getEndMark();
                anchor = token.getValue();
            } else if (tagTuple == null && this.scanner.checkToken(Token.ID.Tag)) {
                TagToken token = (TagToken) this.scanner.getToken();
                startMark = startMark == null ? token.getStartMark() : startMark;
                tagMark = token.getStartMark();
                endMark = token.getEndMark();
                tagTuple = token.getValue();
            }
        }
        String tag = null;
        if (tagTuple != null) {
            String handle = tagTuple.getHandle();
            if (handle != null) {
                // A handle missing from DEFAULT_TAGS, such as !foo!, throws here; the error points
                // at the node's start and at the tag itself.
                if (!DEFAULT_TAGS.containsKey(handle)) {
                    throw new ParserException("while parsing a node", startMark, "found undefined tag handle " + handle,
                            tagMark);
                }
                // For example, handle !! with suffix str yields Tag.PREFIX followed by str.
                tag = DEFAULT_TAGS.get(handle) + tagTuple.getSuffix();
            } else {
                tag = tagTuple.getSuffix();
            }
        }
        // With neither anchor nor tag, both marks are set to the start of the next token, which is
        // only peeked, not consumed.
        if (startMark == null) {
            startMark = this.scanner.peekToken().getStartMark();
            endMark = startMark;
        }
        boolean implicit = tag == null || tag.equals("!");
        // Only when the caller allows it may a block entry token start a sequence with no
        // BlockSequenceStart; the entry token is peeked, not taken, so the indentless entry state
        // reads it.
        if (indentlessSequence && this.scanner.checkToken(Token.ID.BlockEntry)) {
            endMark = this.scanner.peekToken().getEndMark();
            this.state = new ParserState(this, ParserState.INDENTLESS_SEQUENCE_ENTRY_KEY);
            return new SequenceStartEvent(anchor, tag, implicit, startMark, endMark, DumperOptions.FlowStyle.BLOCK);
        }
        if (this.scanner.checkToken(Token.ID.Scalar)) {
            ScalarToken token = (ScalarToken) this.scanner.getToken();
            ImplicitTuple implicitValues;
            // Java groups this as (plain and untagged) or (tagged with !), and both resolve as
            // plain; anything else is implicit only in quoted form, and only when untagged. For
            // example, an untagged quoted scalar gets (false, true) and a tagged one gets (false,
            // false).
            if (token.getPlain() && tag == null || "!".equals(tag)) {
                implicitValues = new ImplicitTuple(true, false);
            } else {
                implicitValues = new ImplicitTuple(false, tag == null);
            }
            this.state = this.states.pop();
            return new ScalarEvent(anchor, tag, implicitValues, token.getValue(), startMark, token.getEndMark(),
                    token.getStyle());
        }
        // Block collections start only when block is true; otherwise their start tokens fall
        // through to the error below, as flow collection tokens do.
        if (block && this.scanner.checkToken(Token.ID.BlockSequenceStart)) {
            endMark = this.scanner.peekToken().getStartMark();
            this.state = new ParserState(this, ParserState.BLOCK_SEQUENCE_FIRST_ENTRY);
            return new SequenceStartEvent(anchor, tag, implicit, startMark, endMark, DumperOptions.FlowStyle.BLOCK);
        }
        if (block && this.scanner.checkToken(Token.ID.BlockMappingStart)) {
            endMark = this.scanner.peekToken().getStartMark();
            this.state = new ParserState(this, ParserState.BLOCK_MAPPING_FIRST_KEY);
            return new MappingStartEvent(anchor, tag, implicit, startMark, endMark, DumperOptions.FlowStyle.BLOCK);
        }
        if (anchor != null || tag != null) {
            // An anchor or a tag may stand before an empty scalar.
            this.state = this.states.pop();
            return new ScalarEvent(anchor, tag, new ImplicitTuple(implicit, false), "", startMark, endMark,
                    DumperOptions.ScalarStyle.PLAIN);
        }
        // The offending token is peeked, so it stays in the scanner; the message names its token
        // id and points at its start.
        Token token = this.scanner.peekToken();
        throw new ParserException("while parsing a " + (block ? "block" : "flow") + " node", startMark,
                "expected the node content, but found '" + token.getTokenId() + "'", token.getStartMark());
    }
}
