/*
 * Snackbar action for a finished download that looks up the download's file and opens it through
 * RequestSet; for packages it opens the same URI as an installable archive.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The snackbar's "open" (or "install", for a package) of a finished download. */
public final class OpenDownloadAction implements Function0<Unit> {
    public final boolean isApk;
    public final PhoneUi phoneUi;
    public final DownloadSnapshot download;

    public OpenDownloadAction(boolean isApk, PhoneUi phoneUi, DownloadSnapshot download) {
        this.isApk = isApk;
        this.phoneUi = phoneUi;
        this.download = download;
    }

    @Override
    public final Unit invoke() {
        // A null target means nothing is opened, though Unit is still returned.
        DownloadTarget target = DownloadsNavigator.findTarget(this.download);
        if (target != null) {
            RequestSet.open(this.phoneUi.context, this.isApk
                    ? new DownloadTarget(target.uri, "application/vnd.android.package-archive") : target);
        }
        return Unit.INSTANCE;
    }
}
