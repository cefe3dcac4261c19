/*
 * Produces SnakeYAML events for a block mapping value while passing comments through, as a
 * production driven by TokenParser. Kind 0 queues comment tokens from the parser's scanner and
 * emits them one at a time as comment events, ahead of the value node or an empty scalar. On a
 * key, value or block end it installs a kind 1 instance as the parser's state. That instance emits
 * the remaining queued comments and then hands over to block mapping key parsing.
 */
package unnamed;

import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.scanner.Scanner;
import org.yaml.snakeyaml.tokens.CommentToken;
import org.yaml.snakeyaml.tokens.Token;

import java.util.LinkedList;

/**
 * Kind 0 collects leading comment tokens into pending. Kind 1 shares that list and only drains it.
 */
public final class MappingValueCommentState implements Production {

    public final byte kind;

    /**
     * Shared by reference between a kind 0 instance and the kind 1 instance it creates; entries
     * leave from the front in arrival order.
     */
    public final LinkedList pending;
    public final TokenParser parser;

    public MappingValueCommentState(TokenParser parser, LinkedList pending) {
        this.kind = 1;
        this.parser = parser;
        this.pending = pending;
    }

    public MappingValueCommentState(TokenParser parser) {
        this.kind = 0;
        this.parser = parser;
        this.pending = new LinkedList();
    }

    @Override
    public final Event produce() {
        Event result;

        switch (this.kind) {
            case 0:
                Scanner scanner = this.parser.scanner;
                if (scanner.checkToken(Token.ID.Comment)) {
                    this.pending.add((CommentToken) scanner.getToken());
                    // Recursion takes one stack frame per consecutive comment token.
                    result = produce();
                } else if (!scanner.checkToken(Token.ID.Key, Token.ID.Value, Token.ID.BlockEnd)) {
                    // Queued comments go out before the node. The node is parsed only once the
                    // list is empty, after the key state is pushed so parsing returns to the next
                    // key.
                    if (!this.pending.isEmpty()) {
                        result = TokenParser.produceCommentEvent((CommentToken) this.pending.remove(0));
                    } else {
                        this.parser.states.push(new ParserState(this.parser, ParserState.BLOCK_MAPPING_KEY));
                        result = this.parser.parseNode(true, true);
                    }
                } else {
                    // On a key, value or block end token, later reads go to a kind 1 source that drains
                    // the same pending list.
                    this.parser.state = new MappingValueCommentState(this.parser, this.pending);
                    // The empty scalar takes the position of the next token, which is peeked and
                    // not consumed.
                    result = TokenParser.processEmptyScalar(scanner.peekToken().getStartMark());
                }
                return result;
            default:
                if (!this.pending.isEmpty()) {
                    result = TokenParser.produceCommentEvent((CommentToken) this.pending.remove(0));
                } else {
                    result = new ParserState(this.parser, ParserState.BLOCK_MAPPING_KEY).produce();
                }
                return result;
        }
    }
}
