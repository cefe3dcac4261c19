package unnamed;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import kotlin.io.ByteStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A content steering manifest (media3 keeps its own in releases after 1.4.1): how long until it is
 * loaded again (TTL, in seconds) and the address to load it from next (RELOAD-URI).
 */
public final class UpdateEntry {
    /** Parses a manifest of the JSON form that the steering server sends. */
    public static final ParsingLoadable.Parser<UpdateEntry> PARSER = UpdateEntry::parse;

    public final long reloadIntervalMs;
    public final Uri redirectUri;

    public UpdateEntry(long reloadIntervalMs, Uri redirectUri) {
        this.reloadIntervalMs = reloadIntervalMs;
        this.redirectUri = redirectUri;
    }

    /** A manifest without a TTL leaves the interval unset. */
    public static UpdateEntry parse(Uri uri, InputStream input) throws IOException {
        try {
            JSONObject json = new JSONObject(new String(ByteStreamsKt.readBytes(input), StandardCharsets.UTF_8));
            long reloadIntervalMs = json.has("TTL") ? json.getLong("TTL") * 1000L : C.TIME_UNSET;
            String reloadUri = json.optString("RELOAD-URI", "");
            return new UpdateEntry(reloadIntervalMs, reloadUri.isEmpty() ? null : Uri.parse(reloadUri));
        } catch (JSONException e) {
            throw new IOException("Steering manifest of " + uri + " can not be parsed", e);
        }
    }
}
