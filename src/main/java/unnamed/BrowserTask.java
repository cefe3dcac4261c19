/*
 * Runs one of eight small background jobs, chosen by kind, as a two-argument suspend body built on
 * ArityContinuation. create copies the job and its target for a new continuation, invoke builds
 * that copy and runs invokeSuspend once with Unit, and invokeSuspend does the work. Most kinds do
 * one step, such as a file check, an update check, a download listing, a counter bump, a status
 * test, a cache cleanup or a progress-bar change. Kind 3 is the largest: it fetches a page,
 * gathers icon links from its HTML and any web app manifest, filters and ranks them, and downloads
 * up to four. Checked exceptions from any job escape unchanged through sneakyThrow.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.ProgressBar;

import com.sylador.tvwebbrowser.TVBro;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class BrowserTask extends ArityContinuation implements Function2 {

    /**
     * Selects the job from 0 to 7; create and invoke send any value outside 0 to 6 down the
     * default branch, which is job 7.
     */
    public final byte kind;
    /**
     * The object the job acts on; for kind 5 it is the receiver handed to create, set after
     * construction.
     */
    public Object target;

    public BrowserTask(Object target, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Produces kind 5 with no target yet; create fills the target in afterwards.
     */
    public BrowserTask(int arity, Continuation continuation) {
        super(arity, continuation);
        this.kind = 5;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Rebuilds the same kind around the same target, cast to the type that job expects, so a
        // target of another type fails here with ClassCastException.
        switch (this.kind) {
            case 0:
                return new BrowserTask((AppComponents) this.target, continuation, (byte) 0);
            case 1:
                return new BrowserTask((UpdateChecker) this.target, continuation, (byte) 1);
            case 2:
                return new BrowserTask((BookmarkFileStore) this.target, continuation, (byte) 2);
            case 3:
                return new BrowserTask((URL) this.target, continuation, (byte) 3);
            case 4:
                return new BrowserTask((CounterHolder) this.target, continuation, (byte) 4);
            case 5:
                // Unlike the other kinds, the download job takes its target from value, the
                // receiver passed to invoke, not from this instance.
                BrowserTask downloadTask = new BrowserTask(2, continuation);
                downloadTask.target = value;
                return downloadTask;
            case 6:
                return new BrowserTask((TVBro) this.target, continuation, (byte) 6);
            default:
                return new BrowserTask((ProgressBar) this.target, continuation, (byte) 7);
        }
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // Each branch runs a fresh copy from create, so this instance's fields are not reused.
        // Kinds 1, 4, 6 and 7 return Unit whatever the job gives back; the others return the job's
        // own value.
        switch (this.kind) {
            case 0:
                return ((BrowserTask) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                ((BrowserTask) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                return ((BrowserTask) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((BrowserTask) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 4:
                ((BrowserTask) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                // Here the receiver is a DownloadItem, not a scope, and it becomes the new task's
                // target.
                return ((BrowserTask) create((DownloadItem) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 6:
                ((BrowserTask) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((BrowserTask) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            switch (this.kind) {
                case 0:
                    // Rethrows if result holds a failure; invoke passes Unit, so the job goes on.
                    ResultKt.throwOnFailure(result);
                    // True when a database file named "kids.db" exists at the context's database
                    // path.
                    return Boolean.valueOf(((AppComponents) this.target).context.getDatabasePath("kids.db").exists());
                case 1:
                    ResultKt.throwOnFailure(result);
                    // Any failure while checking is printed and swallowed, so the job still
                    // completes with Unit.
                    try {
                        UpdateChecker updateChecker = (UpdateChecker) this.target;
                        updateChecker.updateRepository.checkForUpdate(new String[]{updateChecker.settings.getUpdateChannel()});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return Unit.INSTANCE;
                case 2:
                    ResultKt.throwOnFailure(result);
                    try {
                        // API 30 and later use the instance listing; older versions use the static
                        // legacy listing. Any exception is logged and yields an empty list.
                        if (Build.VERSION.SDK_INT >= 30) {
                            return ((BookmarkFileStore) this.target).listDownloads();
                        }
                        ((BookmarkFileStore) this.target).getClass();
                        return BookmarkFileStore.listLegacyDownloads();
                    } catch (Exception e) {
                        Log.e("DeviceBookmarkFiles", "Can not list the downloads", e);
                        return CollectionsKt.emptyList();
                    }
                case 3:
                    ResultKt.throwOnFailure(result);
                    FaviconLoader.INSTANCE.getClass();
                    URL pageUrl = (URL) this.target;
                    pageUrl.getClass();
                    IconParser iconParser = FaviconLoader.iconParser;
                    iconParser.getClass();
                    // The Accept header prefers HTML. finalUrl, the connection's URL, is the base
                    // against which icon and manifest links are resolved.
                    URLConnection connection = FaviconLoader.openConnection("text/html,application/xhtml+xml,*/*;q=0.8", pageUrl);
                    URL finalUrl = connection.getURL();
                    HttpURLConnection httpConnection = connection instanceof HttpURLConnection ? (HttpURLConnection) connection : null;
                    // A non-HTTP connection has no status code and is treated as 200.
                    int responseCode = httpConnection != null ? httpConnection.getResponseCode() : 200;
                    String contentType = connection.getContentType();
                    ArrayList icons;
                    String manifestLink;
                    if (responseCode >= 400) {
                        // This cast holds because only an HTTP connection can give a code of 400
                        // or more; the error body is closed unread and the page yields no icons
                        // and no manifest.
                        HttpURLConnection errorConnection = (HttpURLConnection) connection;
                        InputStream errorStream = errorConnection.getErrorStream();
                        if (errorStream != null) {
                            errorStream.close();
                        }
                        Pair noIcons = new Pair(new ArrayList(), null);
                        icons = (ArrayList) noIcons.getFirst();
                        manifestLink = (String) noIcons.getSecond();
                    } else {
                        // A content type without "html", in any case, skips parsing; a missing
                        // content type is still parsed.
                        if (contentType != null && !StringsKt.contains(contentType, "html", true)) {
                            connection.getInputStream().close();
                            icons = new ArrayList();
                            manifestLink = null;
                        } else {
                            InputStream inputStream = connection.getInputStream();
                            inputStream.getClass();
                            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charsets.UTF_8);
                            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                            Pair parsed;
                            try {
                                parsed = iconParser.parseHtml(finalUrl, bufferedReader);
                            } catch (Throwable e) {
                                // closeFinally closes the reader while keeping the parse error as
                                // the one thrown; the success path closes it just below.
                                CloseableKt.closeFinally(bufferedReader, e);
                                throw e;
                            }
                            bufferedReader.close();
                            icons = (ArrayList) parsed.getFirst();
                            manifestLink = (String) parsed.getSecond();
                        }
                    }
                    // The page may point to a web app manifest that lists further icons.
                    if (manifestLink != null) {
                        // The manifest link is resolved against finalUrl, so relative links work;
                        // any failure is printed and the page's own icons are kept.
                        try {
                            URLConnection manifestConnection = FaviconLoader.openConnection("application/manifest+json,application/json,*/*;q=0.8", new URL(finalUrl, manifestLink));
                            URL manifestUrl = manifestConnection.getURL();
                            InputStream manifestStream = manifestConnection.getInputStream();
                            manifestStream.getClass();
                            InputStreamReader manifestStreamReader = new InputStreamReader(manifestStream, Charsets.UTF_8);
                            BufferedReader manifestReader = new BufferedReader(manifestStreamReader, 8192);
                            ArrayList manifestIcons;
                            try {
                                manifestIcons = IconParser.parseManifest(manifestUrl, manifestReader);
                            } catch (Throwable e) {
                                CloseableKt.closeFinally(manifestReader, e);
                                throw e;
                            }
                            manifestReader.close();
                            icons.addAll(manifestIcons);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Fallback icon at /favicon.ico relative to finalUrl, declared 64x64.
                    ImageResource defaultIcon = new ImageResource("/favicon.ico", "image/x-icon", null, "64x64", finalUrl, 64);
                    // The loop appends the fallback only when no collected icon has the same url;
                    // an empty list gets it directly.
                    if (icons == null || !icons.isEmpty()) {
                        Iterator iterator = icons.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                icons.add(defaultIcon);
                                break;
                            }
                            String knownUrl = ((ImageResource) iterator.next()).url;
                            if (Intrinsics.areEqual(knownUrl, defaultIcon.url)) {
                                break;
                            }
                        }
                    } else {
                        icons.add(defaultIcon);
                    }
                    icons.getClass();
                    ArrayList nonSvgIcons = new ArrayList();
                    for (Object icon : icons) {
                        ImageResource imageResource = (ImageResource) icon;
                        String iconUrl = imageResource.url;
                        String iconType = imageResource.mimeType;
                        // The path ignores the query and then the fragment, so "a/i.svg?v=2#x"
                        // counts as SVG; SVG is dropped by MIME type, by extension or as an inline
                        // data:image/svg URL.
                        String iconPath = StringsKt.substringBefore(iconUrl, '?', iconUrl);
                        if (iconType == null || !StringsKt.contains(iconType, "svg", true)) {
                            if (!StringsKt.endsWith(StringsKt.substringBefore(iconPath, '#', iconPath), ".svg", true)) {
                                if (!StringsKt.startsWith(iconUrl, "data:image/svg", true)) {
                                    nonSvgIcons.add(icon);
                                }
                            }
                        }
                    }
                    // HashSet.add returns false on a repeat, so the first icon with a given url
                    // wins and the order is kept.
                    HashSet seenUrls = new HashSet();
                    ArrayList uniqueIcons = new ArrayList();
                    for (Object icon : nonSvgIcons) {
                        if (seenUrls.add(((ImageResource) icon).url)) {
                            uniqueIcons.add(icon);
                        }
                    }
                    // Prefer large icons, then medium, unsized and small ones.
                    ArrayList largeIcons = new ArrayList();
                    for (Object icon : uniqueIcons) {
                        // Buckets by largest side: 128 and up, 64 to 127, exactly 0 for unsized,
                        // then 1 to 63. Each bucket is sorted on its own and then concatenated, so
                        // bucket order outranks the sort inside a bucket.
                        if (((ImageResource) icon).getMaxDimension() >= 128) {
                            largeIcons.add(icon);
                        }
                    }
                    List largeSorted = CollectionsKt.sortedWith(largeIcons, new OrderedComparator(new SizeOrder((byte) 10), (byte) 2));
                    ArrayList mediumIcons = new ArrayList();
                    for (Object icon : uniqueIcons) {
                        int maxDimension = ((ImageResource) icon).getMaxDimension();
                        if (64 <= maxDimension && maxDimension < 128) {
                            mediumIcons.add(icon);
                        }
                    }
                    List mediumSorted = CollectionsKt.sortedWith(mediumIcons, new OrderedComparator(new SizeOrder((byte) 11), (byte) 4));
                    ArrayList unsizedIcons = new ArrayList();
                    for (Object icon : uniqueIcons) {
                        if (((ImageResource) icon).getMaxDimension() == 0) {
                            unsizedIcons.add(icon);
                        }
                    }
                    List unsizedSorted = CollectionsKt.sortedWith(unsizedIcons, new OrderedComparator(new SizeOrder((byte) 12), (byte) 3));
                    ArrayList smallIcons = new ArrayList();
                    for (Object icon : uniqueIcons) {
                        int smallDimension = ((ImageResource) icon).getMaxDimension();
                        if (1 <= smallDimension && smallDimension < 64) {
                            smallIcons.add(icon);
                        }
                    }
                    // The small bucket is sorted with SizeOrder alone, without the
                    // OrderedComparator wrapper the other buckets use.
                    List smallSorted = CollectionsKt.sortedWith(smallIcons, new SizeOrder((byte) 13));
                    List candidates = CollectionsKt.plus((Collection) CollectionsKt.plus((Collection) CollectionsKt.plus((Collection) largeSorted, (Iterable) mediumSorted), (Iterable) unsizedSorted), (Iterable) smallSorted);
                    Bitmap bitmap = null;
                    String iconUrl = null;
                    // At most four candidates are downloaded. Example: 48px, then 96px: the 96px
                    // image replaces the first, reaches 64 and ends the loop.
                    for (ImageResource candidate : (List<ImageResource>) CollectionsKt.take(candidates, 4)) {
                        Bitmap candidateBitmap = null;
                        try {
                            // A failed download is logged at debug level and the next candidate is
                            // tried.
                            candidateBitmap = FaviconLoader.INSTANCE.download(candidate.url);
                        } catch (Exception e) {
                            Log.d("FaviconLoader", "fetchFromNetwork: " + candidate.url + ": " + e);
                        }
                        if (candidateBitmap != null) {
                            // Only a strictly larger image replaces the kept one, so on a tie the
                            // earlier candidate stays.
                            if (bitmap == null || Math.max(candidateBitmap.getWidth(), candidateBitmap.getHeight()) > Math.max(bitmap.getWidth(), bitmap.getHeight())) {
                                bitmap = candidateBitmap;
                                iconUrl = candidate.url;
                            }
                            // bitmap is non-null here, since a downloaded image was kept when none
                            // was held.
                            if (Math.max(bitmap.getWidth(), bitmap.getHeight()) >= 64) {
                                break;
                            }
                        }
                    }
                    // The icon (null when none came) with the address it came from, which the page's host keeps.
                    return new Pair(bitmap, iconUrl);
                case 4:
                    ResultKt.throwOnFailure(result);
                    ((CounterHolder) this.target).counter.incrementAndGet();
                    return Unit.INSTANCE;
                case 5:
                    DownloadItem downloadItem = (DownloadItem) this.target;
                    ResultKt.throwOnFailure(result);
                    // False only when an item is present and its status is 1; a null item gives
                    // true.
                    return Boolean.valueOf(!(downloadItem != null && downloadItem.getStatus() == 1));
                case 6:
                    ResultKt.throwOnFailure(result);
                    TVBro tvBro = (TVBro) this.target;
                    // Deletes "update.apk" from both the internal and external cache directories,
                    // skipping whichever does not exist.
                    File file = new File(tvBro.getCacheDir(), "update.apk");
                    if (file.exists()) {
                        file.delete();
                    }
                    File externalFile = new File(tvBro.getExternalCacheDir(), "update.apk");
                    if (externalFile.exists()) {
                        externalFile.delete();
                    }
                    return Unit.INSTANCE;
                default:
                    ResultKt.throwOnFailure(result);
                    ((ProgressBar) this.target).setIndeterminate(true);
                    return Unit.INSTANCE;
            }
        } catch (Throwable t) {
            // Catching every Throwable here lets the checked I/O exceptions of kind 3 leave a
            // method that declares none.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions from the I/O calls without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable propagates;
        // the RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
