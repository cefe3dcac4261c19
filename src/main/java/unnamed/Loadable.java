package unnamed;

import androidx.media3.exoplayer.upstream.Loader;

/** media3's Loader.Loadable, as the loads of this package are. */
public interface Loadable extends Loader.Loadable {
}
