/*
 * Holds the saved list, semaphore, iterator, current URL and resume label of a suspended
 * FaviconLoader.fetchFromUrls call, so that the call can continue from where it stopped.
 */
package unnamed;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Semaphore;

public final class FetchFromUrlsContinuation extends ContinuationImpl {
    public List urls;
    public Semaphore semaphore;
    public Iterator iterator;
    public URL url;
    public Object result;
    public int label;
    public final FaviconLoader loader;

    public FetchFromUrlsContinuation(FaviconLoader faviconLoader, ContinuationImpl completion) {
        super(completion);
        this.loader = faviconLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its low bits, then re-enters fetchFromUrls with
        // this object and a null first argument.
        this.label |= Integer.MIN_VALUE;
        return this.loader.fetchFromUrls(null, this);
    }
}
