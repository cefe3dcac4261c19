package unnamed;

import java.util.LinkedList;

/**
 * Kind 0 collects leading type-22 tokens into pending. Kind 1 shares that list and only drains it.
 */
public final class PendingItemSource implements TokenSource {

    public final byte kind;

    public final LinkedList pending;
    public final TokenParser parser;

    public PendingItemSource(TokenParser parser, LinkedList pending) {
        this.kind = 1;
        this.parser = parser;
        this.pending = pending;
    }

    public PendingItemSource(TokenParser parser) {
        this.kind = 0;
        this.parser = parser;
        this.pending = new LinkedList();
    }

    @Override
    public final ParseResult next() {
        ParseResult result;

        switch (this.kind) {
            case 0:
                TokenReader tokenReader = this.parser.reader;
                if (tokenReader.matches(22)) {
                    this.pending.add((Token) tokenReader.read());
                    // Recursion takes one stack frame per consecutive type-22 token.
                    result = next();
                } else if (!tokenReader.matchesAny(15, 20, 3)) {
                    if (!this.pending.isEmpty()) {
                        result = TokenParser.fromToken((Token) this.pending.remove(0));
                    } else {
                        // With nothing pending, a fallback source is pushed before reading on.
                        this.parser.sources.push(new ParserFallback(this.parser, (byte) 1));
                        result = this.parser.readNext(true, true);
                    }
                } else {
                    // On a type 15, 20 or 3 token, later reads go to a kind 1 source that drains
                    // the same pending list.
                    this.parser.source = new PendingItemSource(this.parser, this.pending);
                    result = TokenParser.fromValue(tokenReader.consume().value);
                }
                return result;
            default:
                // Pending tokens come out in arrival order, before any fallback read.
                if (!this.pending.isEmpty()) {
                    result = TokenParser.fromToken((Token) this.pending.remove(0));
                } else {
                    result = new ParserFallback(this.parser, (byte) 1).next();
                }
                return result;
        }
    }
}
