/*
 * Builds one application component on each invoke, choosing it by the kind byte given at
 * construction and taking the Android context, coroutine scope and public suffix list from the
 * owning AppComponents. Most kinds construct a new object per call; kind 5 may return the shared
 * SiteFilterConfig.DISABLED, and any kind outside 0 to 5 returns the value held by
 * owner.publicSuffixList. Kinds 2 and 3 nest further factories over the same owner:
 * FilterEngineManager gets one of kind 6 that supplies the public suffix list, and SiteFilterStore
 * gets one of kind 5 that reads the site filter settings again each time it is invoked.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;
import java.util.Objects;
import java.util.Set;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class ComponentFactory implements Function0 {
    /**
     * Selects the branch in invoke; kinds 0 to 5 have their own case and every other value,
     * negative ones included, takes the default branch.
     */
    public final byte kind;
    public final AppComponents owner;

    public ComponentFactory(AppComponents owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        try {
            AppComponents app = owner;
            switch (kind) {
                // DownloadServiceClient
                case 0: {
                    return new DownloadServiceClient(Objects.requireNonNull(app.context));
                }
                // PublicSuffixList
                case 1: {
                    // Opening the asset throws IOException if it is absent; that checked exception
                    // leaves invoke undeclared through sneakyThrow.
                    InputStream stream = app.context.getAssets().open("adblock/psl.txt");
                    byte[] inputStream;
                    try {
                        stream.getClass();
                        inputStream = ByteStreamsKt.readBytes(stream);
                    } catch (Throwable throwable) {
                        // On a read failure the stream is closed with the failure passed to
                        // closeFinally, so a close error is attached to it rather than replacing
                        // it, and the original throwable is rethrown.
                        try {
                            throw throwable;
                        } finally {
                            CloseableKt.closeFinally(stream, throwable);
                        }
                    }
                    // The success path closes the stream before parsing, since the whole asset is
                    // already held in memory.
                    stream.close();
                    DnsMessageReader parser = new DnsMessageReader(inputStream);
                    String header = parser.readLine();
                    // An empty asset, or one not starting with "PSL1", fails with an
                    // IllegalStateException.
                    if (header == null) {
                        throw new IllegalStateException("empty");
                    }
                    if (!StringsKt.startsWith(header, "PSL1", false)) {
                        throw new IllegalStateException("not a compiled public suffix list");
                    }
                    StringsKt.trim((CharSequence) header.substring(4)).toString();
                    // The three tables are read one after another from the same parser, and Java
                    // evaluates arguments left to right, so the first table read becomes the first
                    // constructor argument.
                    return new PublicSuffixList(parser.readRuleTable(), parser.readRuleTable(), parser.readRuleTable());
                }
                // FilterEngineManager
                case 2: {
                    File dir = new File(app.context.getFilesDir(), "adblock");
                    CoroutineScope scope = app.scope;
                    AppSettings settings = AppContextHolder.instance;
                    // Requires AppContextHolder.instance; without it an IllegalStateException is
                    // thrown.
                    if (settings != null) {
                        // Kind 6 falls to the default case, so the manager's loader yields the
                        // value of owner.publicSuffixList instead of reading the asset again as
                        // kind 1 does.
                        ComponentFactory loader = new ComponentFactory(app, (byte) 6);
                        return new FilterEngineManager(dir, scope, settings, loader);
                    } else {
                        throw new IllegalStateException("AppContext is not initialized");
                    }
                }
                // SiteFilterStore
                case 3: {
                    File dir = new File(app.context.getFilesDir(), "sitefilter");
                    CoroutineScope scope = app.scope;
                    ComponentFactory loader = new ComponentFactory(app, (byte) 5);
                    return new SiteFilterStore(dir, scope, loader);
                }
                case 4: {
                    // Opens the database named main.db through DownloadInstaller with the owner's
                    // context.
                    return DownloadInstaller.openDatabase(app.context, "main.db");
                }
                // SiteFilterConfig
                case 5: {
                    SiteFilterPrefs config = SiteFilterPrefs.provider.get(app.context);
                    // A disabled config short-circuits to the shared DISABLED instance without
                    // reading the allowed set, label or blocking flag.
                    if (!config.isEnabled()) {
                        return SiteFilterConfig.DISABLED;
                    }
                    Set allowed = config.getAllowed();
                    String label = config.getLabel();
                    boolean block = config.isBlocking();
                    return new SiteFilterConfig(allowed, label, block);
                }
                // PublicSuffixList
                default: {
                    return app.publicSuffixList.getValue();
                }
            }
        } catch (Throwable thrown) {
            // Any throwable from the cases, checked or not, reaches the caller unchanged;
            // sneakyThrow never returns, and the throw keyword here only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original object is thrown as is, whatever
        // its type.
        throw (T) thrown;
    }
}
