package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kind 10: the snackbar's "show" of a failed download opens the downloads list. */
public final class ShowDownloadAction implements Function0<Unit> {
    public final PhoneUi phoneUi;
    public final DownloadSnapshot download;
    public final byte kind;

    public ShowDownloadAction(PhoneUi phoneUi, DownloadSnapshot download, byte kind) {
        this.phoneUi = phoneUi;
        this.download = download;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        this.phoneUi.controller.showDownloads();
        return Unit.INSTANCE;
    }
}
