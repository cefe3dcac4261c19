package unnamed;

/**
 * Forwards each accepted Event to dispatch with both transaction parts, the frame, sink and mode.
 */
public final class ResultConsumer implements Consumer {
    public final int mode;
    public final Frame pair;
    public final Sink result;
    public final Pair2 transaction;

    public ResultConsumer(Pair2 transaction, Frame pair, Sink sink, int mode) {
        this.transaction = transaction;
        this.pair = pair;
        this.result = sink;
        this.mode = mode;
    }

    @Override // unnamed.Consumer
    public final void accept(Object obj) {
        ((Event) obj).dispatch(this.transaction.first, this.transaction.second, this.pair, this.result, this.mode);
    }
}
