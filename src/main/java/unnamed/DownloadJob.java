package unnamed;

import com.sylador.tvwebbrowser.service.downloads.DownloadService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * A downloads job started in a coroutine scope; kind picks it: 4 the download service, once a
 * download is done, writes the others' progress.
 */
public final class DownloadJob implements Function2<Object, Object, Object> {
    public final Object owner;
    public final Continuation continuation;
    public final byte kind;

    public DownloadJob(Object owner, Continuation continuation, byte kind) {
        this.owner = owner;
        this.continuation = continuation;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.kind) {
            case 4:
                ((DownloadService) this.owner).runScheduled();
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
