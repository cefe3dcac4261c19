package unnamed;

import java.util.HashMap;

public final class TaskStep implements TokenSource {
    public final byte kind;
    public final TokenParser owner;
    public final ParseRequest request;

    public TaskStep(TokenParser tokenParser, ParseRequest parseRequest, byte kind) {
        this.kind = kind;
        this.owner = tokenParser;
        this.request = parseRequest;
    }

    /**
     * Handles one item of a repeated token sequence. kind 0 and other kinds differ only in their
     * terminator tokens and fallback step.
     */
    @Override
    public final ParseResult resolve() {
        ParseResult parseResult;
        byte kind = this.kind;
        ParseRequest parseRequest = this.request;
        TokenParser tokenParser = this.owner;
        switch (kind) {
            case 0:
                TokenReader tokenReader = tokenParser.reader;
                // A matching token is consumed, and a step of the same kind is re-armed to handle
                // the next one.
                if (tokenReader.peekIs(new int[]{22})) {
                    tokenParser.nextStep = new TaskStep(tokenParser, parseRequest, (byte) 0);
                    return TokenParser.fromToken((Token) tokenReader.consume());
                }
                // A terminator token ends the sequence with an empty result at the request origin,
                // and control goes to the fallback step.
                if (tokenReader.peekIs(new int[]{4, 3})) {
                    tokenParser.nextStep = new ParserFallback(tokenParser, (byte) 4);
                    return TokenParser.emptyResult(parseRequest.origin);
                }
                // For anything else, the fallback is queued to run after the nested parse
                // finishes.
                tokenParser.pendingSteps.push(new ParserFallback(tokenParser, (byte) 4));
                HashMap operators = TokenParser.operators;
                parseResult = tokenParser.parseNext(true, false);
                break;
            default:
                TokenReader tokenReader2 = tokenParser.reader;
                if (tokenReader2.peekIs(new int[]{22})) {
                    tokenParser.nextStep = new TaskStep(tokenParser, parseRequest, (byte) 1);
                    return TokenParser.fromToken((Token) tokenReader2.consume());
                }
                if (tokenReader2.peekIs(new int[]{4, 15, 20, 3})) {
                    tokenParser.nextStep = new ParserFallback(tokenParser, (byte) 18);
                    return TokenParser.emptyResult(parseRequest.origin);
                }
                tokenParser.pendingSteps.push(new ParserFallback(tokenParser, (byte) 18));
                HashMap operators2 = TokenParser.operators;
                parseResult = tokenParser.parseNext(true, false);
                break;
        }
        return parseResult;
    }
}
