package unnamed;

import androidx.media3.exoplayer.upstream.Loader;

/** media3's Loader.Callback for the loads of this package. */
public interface LoaderCallback extends Loader.Callback<Loadable> {
}
