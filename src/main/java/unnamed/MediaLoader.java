package unnamed;

import androidx.media3.exoplayer.upstream.Loader;

/** media3's Loader answers to a failed load, under the name the callbacks read. */
public final class MediaLoader {
    public static final Loader.LoadErrorAction DONT_RETRY = Loader.DONT_RETRY;

    private MediaLoader() {
    }
}
