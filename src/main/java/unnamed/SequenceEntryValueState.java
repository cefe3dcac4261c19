/*
 * Produces the parser event that follows a block sequence's "-" entry indicator. The kind field
 * picks the form: 0 for an ordinary block sequence, anything else for an indentless sequence
 * inside a mapping. Each produce call reads tokens from the parser's scanner, returns one event
 * and sets the parser's next state.
 */
package unnamed;

import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.scanner.Scanner;
import org.yaml.snakeyaml.tokens.BlockEntryToken;
import org.yaml.snakeyaml.tokens.CommentToken;
import org.yaml.snakeyaml.tokens.Token;

public final class SequenceEntryValueState implements Production {
    public final byte kind;
    public final TokenParser parser;
    public final BlockEntryToken entryToken;

    public SequenceEntryValueState(TokenParser tokenParser, BlockEntryToken entryToken, byte kind) {
        this.kind = kind;
        this.parser = tokenParser;
        this.entryToken = entryToken;
    }

    @Override
    public final Event produce() {
        Event parseResult;
        byte kind = this.kind;
        BlockEntryToken entryToken = this.entryToken;
        TokenParser tokenParser = this.parser;
        // An indentless entry also ends at a key or value token, because a mapping entry comes
        // next there.
        switch (kind) {
            case 0:
                Scanner scanner = tokenParser.scanner;
                if (scanner.checkToken(Token.ID.Comment)) {
                    // A comment yields its own event and reinstalls this same state, so the
                    // entry's value is still parsed afterward.
                    tokenParser.state = new SequenceEntryValueState(tokenParser, entryToken, (byte) 0);
                    return TokenParser.produceCommentEvent((CommentToken) scanner.getToken());
                }
                if (scanner.checkToken(Token.ID.BlockEntry, Token.ID.BlockEnd)) {
                    tokenParser.state = new ParserState(tokenParser, ParserState.BLOCK_SEQUENCE_ENTRY_KEY);
                    // An entry with no node, such as "-" followed directly by another "-", yields
                    // an empty scalar at the indicator's end mark.
                    return TokenParser.processEmptyScalar(entryToken.getEndMark());
                }
                // The return state is pushed before parseNode so that, once the value node ends,
                // parsing resumes at the next sequence entry.
                tokenParser.states.push(new ParserState(tokenParser, ParserState.BLOCK_SEQUENCE_ENTRY_KEY));
                parseResult = tokenParser.parseNode(true, false);
                break;
            default:
                Scanner tokenScanner = tokenParser.scanner;
                if (tokenScanner.checkToken(Token.ID.Comment)) {
                    tokenParser.state = new SequenceEntryValueState(tokenParser, entryToken, (byte) 1);
                    return TokenParser.produceCommentEvent((CommentToken) tokenScanner.getToken());
                }
                if (tokenScanner.checkToken(Token.ID.BlockEntry, Token.ID.Key, Token.ID.Value, Token.ID.BlockEnd)) {
                    tokenParser.state = new ParserState(tokenParser, ParserState.INDENTLESS_SEQUENCE_ENTRY_KEY);
                    return TokenParser.processEmptyScalar(entryToken.getEndMark());
                }
                tokenParser.states.push(new ParserState(tokenParser, ParserState.INDENTLESS_SEQUENCE_ENTRY_KEY));
                parseResult = tokenParser.parseNode(true, false);
                break;
        }
        return parseResult;
    }
}
