/*
 * Builds the events of a block-style YAML stream for TokenParser, one event per produce call. Each
 * ParserState is one step, picked by kind. The parser keeps the shared state: parser.state is the
 * next step to run, parser.states is a stack of steps to return to once a nested node ends, and
 * parser.marks is a stack of the start marks of open block collections. A step sets parser.state
 * or pushes a return step, then either returns an event or runs the next step at once. The stream
 * ends when parser.state becomes null.
 */
package unnamed;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.events.DocumentEndEvent;
import org.yaml.snakeyaml.events.DocumentStartEvent;
import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.events.MappingEndEvent;
import org.yaml.snakeyaml.events.SequenceEndEvent;
import org.yaml.snakeyaml.events.StreamEndEvent;
import org.yaml.snakeyaml.events.StreamStartEvent;
import org.yaml.snakeyaml.parser.ParserException;
import org.yaml.snakeyaml.scanner.Scanner;
import org.yaml.snakeyaml.tokens.BlockEntryToken;
import org.yaml.snakeyaml.tokens.CommentToken;
import org.yaml.snakeyaml.tokens.Token;

/**
 * The states of TokenParser besides MappingValueCommentState and SequenceEntryValueState, picked by
 * kind: the stream and its documents, block nodes, and the keys and values of block mappings and
 * sequences.
 */
public final class ParserState implements Production {
    /**
     * Kinds 11 to 17 are not listed; BLOCK_MAPPING_VALUE and any unlisted kind go to the default
     * branch, mappingValue.
     */
    public static final byte STREAM_START = 0;
    public static final byte BLOCK_MAPPING_KEY = 1;
    public static final byte BLOCK_MAPPING_FIRST_KEY = 2;
    public static final byte BLOCK_MAPPING_VALUE = 3;
    public static final byte BLOCK_SEQUENCE_ENTRY_KEY = 4;
    public static final byte BLOCK_SEQUENCE_FIRST_ENTRY = 5;
    public static final byte IMPLICIT_DOCUMENT_START = 6;
    public static final byte DOCUMENT_START = 7;
    public static final byte DOCUMENT_END = 8;
    public static final byte DOCUMENT_CONTENT = 9;
    public static final byte BLOCK_NODE = 10;
    public static final byte INDENTLESS_SEQUENCE_ENTRY_KEY = 18;

    /**
     * Shared by every step of one parse; a step changes parser.state, parser.states and
     * parser.marks in place.
     */
    public final TokenParser parser;
    public final byte kind;

    public ParserState(TokenParser parser, byte kind) {
        this.parser = parser;
        this.kind = kind;
    }

    @Override
    public Event produce() {
        TokenParser parser = this.parser;
        Scanner scanner = parser.scanner;
        // Comments between entries come out as comment events; the state stays the same.
        if (scanner.checkToken(Token.ID.Comment) && (this.kind == BLOCK_MAPPING_KEY || this.kind == BLOCK_SEQUENCE_ENTRY_KEY
                || this.kind == INDENTLESS_SEQUENCE_ENTRY_KEY || this.kind == IMPLICIT_DOCUMENT_START
                || this.kind == DOCUMENT_CONTENT)) {
            parser.state = this;
            return TokenParser.produceCommentEvent((CommentToken) scanner.getToken());
        }
        switch (this.kind) {
            case STREAM_START: {
                Token token = scanner.getToken();
                // After the stream start, the first document may come without a "---" marker.
                parser.state = new ParserState(parser, IMPLICIT_DOCUMENT_START);
                return new StreamStartEvent(token.getStartMark(), token.getEndMark());
            }
            case IMPLICIT_DOCUMENT_START: {
                if (scanner.checkToken(Token.ID.Directive, Token.ID.DocumentStart, Token.ID.StreamEnd)) {
                    // The Directive, "---" or end-of-stream token is not consumed; the
                    // DOCUMENT_START step reads it in the same call.
                    return new ParserState(parser, DOCUMENT_START).produce();
                }
                // With no "---", the document start has no width: its start and end marks are both
                // the first token's start.
                Mark mark = scanner.peekToken().getStartMark();
                // DOCUMENT_END is run again once the root node is done.
                parser.states.push(new ParserState(parser, DOCUMENT_END));
                parser.state = new ParserState(parser, BLOCK_NODE);
                return new DocumentStartEvent(mark, mark, false, null, null);
            }
            case DOCUMENT_START:
                return documentStart(parser, scanner);
            case DOCUMENT_END: {
                Token token = scanner.peekToken();
                Mark endMark = token.getStartMark();
                // Only an explicit "..." is consumed, and the end mark moves to its end; otherwise
                // the peeked token stays for the next step.
                boolean explicit = scanner.checkToken(Token.ID.DocumentEnd);
                if (explicit) {
                    endMark = scanner.getToken().getEndMark();
                }
                // After a document, the next step looks for another "---" or the end of the
                // stream.
                parser.state = new ParserState(parser, DOCUMENT_START);
                return new DocumentEndEvent(token.getStartMark(), endMark, explicit);
            }
            case DOCUMENT_CONTENT:
                if (scanner.checkToken(Token.ID.Directive, Token.ID.DocumentStart, Token.ID.DocumentEnd,
                        Token.ID.StreamEnd)) {
                    // An empty explicit document, e.g. "---" followed straight by "...", gives one
                    // empty scalar and then returns to DOCUMENT_END.
                    parser.state = parser.states.pop();
                    return TokenParser.processEmptyScalar(scanner.peekToken().getStartMark());
                }
                return parser.parseNode(true, false);
            case BLOCK_NODE:
                return parser.parseNode(true, false);
            case BLOCK_SEQUENCE_FIRST_ENTRY:
            case BLOCK_MAPPING_FIRST_KEY:
                // The collection's start token opens it; its mark names it in errors.
                parser.marks.push(scanner.getToken().getStartMark());
                // The first entry is read in this same call, by the ordinary entry or key step.
                return new ParserState(parser, this.kind == BLOCK_SEQUENCE_FIRST_ENTRY ? BLOCK_SEQUENCE_ENTRY_KEY
                        : BLOCK_MAPPING_KEY).produce();
            case BLOCK_SEQUENCE_ENTRY_KEY:
                if (scanner.checkToken(Token.ID.BlockEntry)) {
                    return new SequenceEntryValueState(parser, (BlockEntryToken) scanner.getToken(), (byte) 0).produce();
                }
                // Anything other than "-" must close the sequence.
                return blockEnd(parser, scanner, "while parsing a block collection");
            case INDENTLESS_SEQUENCE_ENTRY_KEY: {
                if (scanner.checkToken(Token.ID.BlockEntry)) {
                    return new SequenceEntryValueState(parser, (BlockEntryToken) scanner.getToken(), (byte) 1).produce();
                }
                // An indentless sequence ends at the first token that is no entry, without
                // taking it.
                Token token = scanner.peekToken();
                // No start mark was pushed for an indentless sequence, so only the return state is
                // popped here.
                parser.state = parser.states.pop();
                return new SequenceEndEvent(token.getStartMark(), token.getEndMark());
            }
            case BLOCK_MAPPING_KEY:
                if (scanner.checkToken(Token.ID.Key)) {
                    Token token = scanner.getToken();
                    // A key token followed directly by KEY, VALUE or BLOCK-END has no key node, so
                    // the key is an empty scalar at the key token's end.
                    if (!scanner.checkToken(Token.ID.Key, Token.ID.Value, Token.ID.BlockEnd)) {
                        // After the key node, parsing returns to read its value.
                        parser.states.push(new ParserState(parser, BLOCK_MAPPING_VALUE));
                        return parser.parseNode(true, true);
                    }
                    parser.state = new ParserState(parser, BLOCK_MAPPING_VALUE);
                    return TokenParser.processEmptyScalar(token.getEndMark());
                }
                // Anything other than a key must close the mapping.
                return blockEnd(parser, scanner, "while parsing a block mapping");
            default:
                return mappingValue(parser, scanner);
        }
    }

    /**
     * An explicit document after "---" (directives are not read), or the end of the stream.
     */
    private static Event documentStart(TokenParser parser, Scanner scanner) {
        // Repeated "..." markers are skipped, e.g. "...", "...", "---" leaves the "---" as the
        // next token.
        while (scanner.checkToken(Token.ID.DocumentEnd)) {
            scanner.getToken();
        }
        if (!scanner.checkToken(Token.ID.StreamEnd)) {
            Token token = scanner.peekToken();
            // After a document only "---" or the end of the stream may follow; a bare scalar there
            // raises this error.
            if (!scanner.checkToken(Token.ID.DocumentStart)) {
                throw new ParserException(null, null, "expected '<document start>', but found '"
                        + token.getTokenId() + "'", token.getStartMark());
            }
            scanner.getToken();
            // DOCUMENT_END is returned to once the content is done.
            parser.states.push(new ParserState(parser, DOCUMENT_END));
            parser.state = new ParserState(parser, DOCUMENT_CONTENT);
            return new DocumentStartEvent(token.getStartMark(), token.getEndMark(), true, null, null);
        }
        Token token = scanner.getToken();
        // A return state or open mark left at the end of the stream means a document or collection
        // never closed.
        if (!parser.states.isEmpty() || !parser.marks.isEmpty()) {
            throw new YAMLException("Unexpected end of stream. States left: " + parser.states);
        }
        // A null state ends the stream; there are no further events.
        parser.state = null;
        return new StreamEndEvent(token.getStartMark(), token.getEndMark());
    }

    /**
     * Closes a block collection at its BLOCK-END token; any other token is an error.
     */
    private static Event blockEnd(TokenParser parser, Scanner scanner, String context) {
        if (!scanner.checkToken(Token.ID.BlockEnd)) {
            Token token = scanner.peekToken();
            // The popped mark is where the unclosed collection opened, which the error reports as
            // context.
            throw new ParserException(context, parser.marks.pop(), "expected <block end>, but found '"
                    + token.getTokenId() + "'", token.getStartMark());
        }
        Token token = scanner.getToken();
        // Closing pops both the return state and the collection's start mark pushed by the
        // first-entry step.
        parser.state = parser.states.pop();
        parser.marks.pop();
        // The context string picks the event: "while parsing a block mapping" ends with "mapping"
        // and gives a mapping end, "while parsing a block collection" a sequence end.
        return context.endsWith("mapping") ? new MappingEndEvent(token.getStartMark(), token.getEndMark())
                : new SequenceEndEvent(token.getStartMark(), token.getEndMark());
    }

    /**
     * The value of a block mapping entry: comments after ':' go to a MappingValueCommentState, a
     * missing value reads as an empty scalar.
     */
    private static Event mappingValue(TokenParser parser, Scanner scanner) {
        if (scanner.checkToken(Token.ID.Value)) {
            Token token = scanner.getToken();
            // A comment straight after ':' is passed to MappingValueCommentState, which becomes
            // the current step and gives the event now.
            if (scanner.checkToken(Token.ID.Comment)) {
                parser.state = new MappingValueCommentState(parser);
                return parser.state.produce();
            }
            // E.g. "a:" followed by a new key "b: 1": the next token is KEY, so a's value is an
            // empty scalar at the end of the ':'.
            if (!scanner.checkToken(Token.ID.Key, Token.ID.Value, Token.ID.BlockEnd)) {
                parser.states.push(new ParserState(parser, BLOCK_MAPPING_KEY));
                return parser.parseNode(true, true);
            }
            parser.state = new ParserState(parser, BLOCK_MAPPING_KEY);
            return TokenParser.processEmptyScalar(token.getEndMark());
        }
        // A scalar with no ':' before it is still read as the value, and parsing then returns to
        // the next key.
        if (scanner.checkToken(Token.ID.Scalar)) {
            parser.states.push(new ParserState(parser, BLOCK_MAPPING_KEY));
            return parser.parseNode(true, true);
        }
        // No value token at all: an empty value at the next token's start, which is left for the
        // key step.
        parser.state = new ParserState(parser, BLOCK_MAPPING_KEY);
        return TokenParser.processEmptyScalar(scanner.peekToken().getStartMark());
    }
}
