package unnamed;

import com.sylador.tvwebbrowser.activity.main.view.AddressSuggestionsView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The search engine's suggestions for the text typed in an address field, fetched from the suggest
 * URL setting and shown in a suggestions view; the first one that extends the text completes it
 * inline.
 */
public final class AddressSuggestions {
    public final CoroutineScope scope;
    public final AddressSuggestionsView view;
    public final AppSettings settings;
    /** The text the field holds now, and the text last queried. */
    public String currentText = "";
    public String lastText = "";
    public Job job;
    public List<String> items = Collections.emptyList();

    /** A suggestion row: words or an address to open. */
    public static final class Row {
        public final String text;

        public Row(String text) {
            this.text = text;
        }
    }

    /** A suggestion that extends the typed text. */
    public static final class InlineCompletion {
        public final String text;

        public InlineCompletion(String text) {
            this.text = text;
        }
    }

    public AddressSuggestions(CoroutineScope scope, AddressSuggestionsView view, AppSettings settings) {
        this.scope = scope;
        this.view = view;
        this.settings = settings;
    }

    /** Stops the fetch in progress and clears the rows shown. */
    public final void cancelPending() {
        if (this.job != null) {
            this.job.cancel(null);
            this.job = null;
        }
        show(this.currentText, Collections.emptyList());
    }

    /** The field now holds text; a changed text is fetched again. */
    public final void query(String text) {
        this.currentText = text;
        if (!text.equals(this.lastText)) {
            this.lastText = text;
            if (this.job != null) {
                this.job.cancel(null);
            }
            this.job = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new AddressSuggestionsTask(this, null, (byte) 0));
        }
    }

    public final InlineCompletion inlineCompletion(String text) {
        if (text.length() != 0) {
            for (String item : this.items) {
                if (item.startsWith(text)) {
                    return new InlineCompletion(item);
                }
            }
        }
        return null;
    }

    /** Rows for text are shown only while the field still holds text. */
    public final void show(String text, List<String> items) {
        if (!text.equals(this.currentText)) {
            return;
        }
        this.items = items;
        ArrayList<Row> rows = new ArrayList<>();
        for (String item : items) {
            rows.add(new Row(item));
        }
        this.view.show(rows);
    }

    /**
     * Fetches url's suggestions: the second element of the JSON array it answers, up to 20 trimmed,
     * non-empty strings of at most 200 characters. Any failure gives none.
     */
    public static List<String> fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return MediaUtils.parseSuggestions(out.toString(StandardCharsets.UTF_8.name()));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }
}
