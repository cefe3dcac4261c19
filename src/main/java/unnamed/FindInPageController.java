package unnamed;

import kotlin.Unit;

/**
 * Find in page: what is typed in a find bar is searched in the current tab's page; the engine's
 * results go to the listener, which shows them on the bar, while the search they answer is open.
 */
public final class FindInPageController implements FindBarCallback {
    public final ScreenController screen;
    public final FindableProvider provider;
    public final FindResultListener listener;
    /** Null while find in page is closed. */
    public FindState state;
    /** Numbers the searches; a result of an older one is dropped. */
    public int searches;
    /** The engine's results go to DownloadEventRelay kind 0, which keeps one only when it answers the open search. */
    public final FindResultListener results = result -> new DownloadEventRelay(this, (byte) 0).emit(result, null);

    public FindInPageController(ScreenController screen, FindableProvider provider, FindResultListener listener) {
        this.screen = screen;
        this.provider = provider;
        this.listener = listener;
    }

    /** Opens the bar, the query field focused. */
    public final void show() {
        if (this.state == null) {
            setState(new FindState(++this.searches, "", null));
        }
        if (this.screen.tv) {
            this.screen.holder.findBar.showKeyboard();
        } else {
            this.screen.holder.phoneFindBar.binding.query.requestFocus();
        }
    }

    public final void setState(FindState state) {
        this.state = state;
        this.listener.updateFindResult(state == null ? null : state.shown());
    }

    @Override
    public final void onFindQuery(String query) {
        FindState state = this.state;
        if (state == null || state.query.equals(query)) {
            return;
        }
        FindState search = new FindState(++this.searches, query, null);
        setState(search);
        FindableEngine engine = this.provider.getFindableEngine();
        if (engine == null) {
            return;
        }
        if (query.isEmpty()) {
            engine.clearMatches();
        } else {
            engine.find(search.id, query, true, this.results);
        }
    }

    @Override
    public final void onFindNext(boolean forward) {
        FindState state = this.state;
        FindableEngine engine = this.provider.getFindableEngine();
        if (state != null && !state.query.isEmpty() && engine != null) {
            engine.find(state.id, state.query, forward, this.results);
        }
    }

    @Override
    public final void onFindClose() {
        FindableEngine engine = this.provider.getFindableEngine();
        if (engine != null) {
            engine.clearMatches();
        }
        setState(null);
    }

    @Override
    public final void onFindBarDown() {
        this.screen.holder.contentView.requestFocus();
    }

    /** The first words recognized are set as the TV bar's query. */
    @Override
    public final void onVoiceSearch() {
        this.screen.activity.listenForWords("find_voice", words -> {
            this.screen.holder.findBar.setQuery(words);
            return Unit.INSTANCE;
        });
    }
}
