package unnamed;

import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.scanner.Scanner;
import org.yaml.snakeyaml.tokens.BlockEntryToken;
import org.yaml.snakeyaml.tokens.CommentToken;
import org.yaml.snakeyaml.tokens.Token;

import java.util.HashMap;

public final class TaskStep implements TokenSource {
    public final byte kind;
    public final TokenParser owner;
    public final BlockEntryToken request;

    public TaskStep(TokenParser tokenParser, BlockEntryToken parseRequest, byte kind) {
        this.kind = kind;
        this.owner = tokenParser;
        this.request = parseRequest;
    }

    /**
     * Handles one item of a repeated token sequence. kind 0 and other kinds differ only in their
     * terminator tokens and fallback step.
     */
    @Override
    public final Event produce() {
        Event parseResult;
        byte kind = this.kind;
        BlockEntryToken parseRequest = this.request;
        TokenParser tokenParser = this.owner;
        switch (kind) {
            case 0:
                Scanner tokenReader = tokenParser.scanner;
                // A matching token is consumed, and a step of the same kind is re-armed to handle
                // the next one.
                if (tokenReader.checkToken(Token.ID.Comment)) {
                    tokenParser.state = new TaskStep(tokenParser, parseRequest, (byte) 0);
                    return TokenParser.produceCommentEvent((CommentToken) tokenReader.getToken());
                }
                // A terminator token ends the sequence with an empty result at the request origin,
                // and control goes to the fallback step.
                if (tokenReader.checkToken(Token.ID.BlockEntry, Token.ID.BlockEnd)) {
                    tokenParser.state = new ParserFallback(tokenParser, (byte) 4);
                    return TokenParser.processEmptyScalar(parseRequest.getEndMark());
                }
                // For anything else, the fallback is queued to run after the nested parse
                // finishes.
                tokenParser.states.push(new ParserFallback(tokenParser, (byte) 4));
                HashMap operators = TokenParser.DEFAULT_TAGS;
                parseResult = tokenParser.parseNode(true, false);
                break;
            default:
                Scanner tokenReader2 = tokenParser.scanner;
                if (tokenReader2.checkToken(Token.ID.Comment)) {
                    tokenParser.state = new TaskStep(tokenParser, parseRequest, (byte) 1);
                    return TokenParser.produceCommentEvent((CommentToken) tokenReader2.getToken());
                }
                if (tokenReader2.checkToken(Token.ID.BlockEntry, Token.ID.Key, Token.ID.Value, Token.ID.BlockEnd)) {
                    tokenParser.state = new ParserFallback(tokenParser, (byte) 18);
                    return TokenParser.processEmptyScalar(parseRequest.getEndMark());
                }
                tokenParser.states.push(new ParserFallback(tokenParser, (byte) 18));
                HashMap operators2 = TokenParser.DEFAULT_TAGS;
                parseResult = tokenParser.parseNode(true, false);
                break;
        }
        return parseResult;
    }
}
