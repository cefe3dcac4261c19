/*
 * Lets one Function0 class run about twenty unrelated small tasks, choosing among them by a byte
 * id that it pairs with a single untyped payload. Each case first casts the payload to the type
 * that its id expects, so a mismatched pair fails with a ClassCastException. Several cases feed
 * one another: case 12 wraps a module in a SuppliedValue, case 16 turns a SuppliedValue into an
 * ActivityServices, and case 0 reads assets through that object's activity. Every throwable,
 * checked ones included, escapes invoke unwrapped through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.room.driver.SupportSQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.PhoneDownloadsView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneHistoryView;
import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView;
import com.sylador.tvwebbrowser.webengine.gecko.GeckoViewWithVirtualCursor;
import com.sylador.tvwebbrowser.webengine.webview.WebViewEx;
import com.sylador.tvwebbrowser.widgets.cursor.CursorLayout;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class MultiTaskRunnable implements Function0 {
    /**
     * Selects the case that invoke runs; ids 0 to 18 have their own cases and any other value runs
     * the default case.
     */
    public final byte taskId;
    /**
     * Its runtime type must be the one that the case for taskId casts to.
     */
    public final Object payload;

    public MultiTaskRunnable(Object payload, byte taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.taskId) {
                case 0: {
                    AssetManager assets = ((ActivityServices) payload).activity.getAssets();
                    // AssetManager.list can return null, which is replaced here with an empty
                    // array so that the loop below simply adds nothing.
                    String[] fileNames = assets.list("notices");
                    if (fileNames == null) {
                        fileNames = new String[0];
                    }

                    ArrayList<String> jsonFiles = new ArrayList<>();
                    for (String fileName : fileNames) {
                        if (StringMatchUtils.endsWith(fileName, ".json", false)) {
                            jsonFiles.add(fileName);
                        }
                    }

                    // Sorting the file names fixes the order in which files are read, so the
                    // combined list is the same on every run before the final sort.
                    Iterable files = CollectionUtils.sorted(jsonFiles);
                    ArrayList allNotices = new ArrayList<>();
                    Iterator fileIterator = files.iterator();

                    while (fileIterator.hasNext()) {
                        String filename = (String) fileIterator.next();
                        InputStream stream = assets.open("notices/" + filename);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, CharsetConstants.DEFAULT), 8192);

                        String text;
                        try {
                            // If reading fails, closeFinally closes the reader with the failure
                            // attached and the failure is rethrown; on success the reader is
                            // closed on the next line.
                            text = TextStreamsKt.readText(reader);
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(reader, e);
                            throw e;
                        }
                        reader.close();

                        // Each file must hold a top-level JSON array of objects. getString throws
                        // a JSONException when id, name or license is missing, while the optional
                        // fields become null when absent.
                        JSONArray noticeArray = new JSONArray(text);
                        ArrayList<LicenseNotice> notices = new ArrayList<>();

                        for (int i = 0; i < noticeArray.length(); ++i) {
                            JSONObject item = noticeArray.getJSONObject(i);
                            String id = item.getString("id");
                            String name = item.getString("name");
                            String license = item.getString("license");
                            String licenseFile = DownloadInstaller.optStringOrNull(item, "licenseFile");
                            String copyright = DownloadInstaller.optStringOrNull(item, "copyright");
                            String url = DownloadInstaller.optStringOrNull(item, "url");
                            String includes = DownloadInstaller.optStringOrNull(item, "includes");
                            String note = DownloadInstaller.optStringOrNull(item, "note");
                            notices.add(new LicenseNotice(id, name, license, licenseFile, copyright, url, includes, note));
                        }

                        for (LicenseNotice notice : notices) {
                            allNotices.add(notice);
                        }
                    }

                    // The final order comes from the comparator across all files, not from file
                    // order.
                    return CollectionUtils.sortedWith(allNotices, new NoticeComparator((byte) 2));
                }
                case 1: {
                    WebTab tab = (WebTab) payload;
                    EngineEntry initializedProvider = WebEngineRegistry.active;
                    // Creating a tab requires the engine registry to be initialized first;
                    // otherwise this throws an UninitializedPropertyAccessException naming the
                    // property.
                    if (initializedProvider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("initializedProvider");
                        throw null;
                    }
                    return initializedProvider.engine.create(tab);
                }
                case 2: {
                    ((android.app.Activity) payload).reportFullyDrawn();
                    return null;
                }
                case 3: {
                    View cursorLayout = (CursorLayout) payload;
                    View rootView = cursorLayout.getRootView();
                    RootInsets insets = WindowInsetsHelper.getRootWindowInsets(rootView);
                    // Reports whether the soft keyboard is showing and answers false when the root
                    // view has no insets, for example before it is attached.
                    return insets != null ? insets.impl.isVisible(WindowInsetsCompat.Type.ime()) : false;
                }
                case 4: {
                    OpenHelperConfig config = (OpenHelperConfig) payload;
                    Context context = config.context;
                    String name = config.name;
                    DatabaseRef databaseRef = new DatabaseRef();
                    // The holder starts out empty and is shared with the helper, which fills it in
                    // when the database is opened.
                    databaseRef.database = null;
                    SupportSQLiteOpenHelper.Callback callback = config.callback;

                    SQLiteOpenHelper factory = new FrameworkOpenHelper(context, name, databaseRef, callback);
                    // Write-ahead logging is set before the helper is handed out, so it takes
                    // effect before anything can open the database.
                    factory.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled);
                    return factory;
                }
                case 5: {
                    View geckoView = (GeckoViewWithVirtualCursor) payload;
                    View rootView = geckoView.getRootView();
                    RootInsets insets = WindowInsetsHelper.getRootWindowInsets(rootView);
                    return insets != null ? insets.impl.isVisible(WindowInsetsCompat.Type.ime()) : false;
                }
                case 6: {
                    Navigator navigator = (Navigator) payload;
                    Job job = navigator.pendingAction;
                    if (job != null) {
                        // Cancelling the earlier job first keeps a stale load from running on
                        // alongside the fresh one started below.
                        job.cancel(null);
                    }

                    navigator.entries = java.util.Collections.emptyList();
                    navigator.selected.clear();
                    navigator.pendingAction = null;
                    // State is cleared and the job reference is nulled before load runs, so the
                    // new load starts with no entries, no selection and no pending job.
                    navigator.load();
                    return UnitValue.INSTANCE;
                }
                case 7: {
                    Context context = (Context) payload;
                    return (Map) ContextValueLoader.factory.invoke(context);
                }
                case 8: {
                    AppDatabase database = ((DatabaseOwner) payload).database;
                    // True when the database is closed, or when it is open but not inside a
                    // transaction.
                    return database.isOpen() ? !database.inTransaction() : true;
                }
                case 9: {
                    DriverOpenRequest request = (DriverOpenRequest) payload;
                    DriverConfig configuration = request.configuration;
                    String fileName = request.fileName;
                    SupportSQLiteOpenHelper openHelper = configuration.target;
                    String databaseName = openHelper.getDatabaseName();
                    // A null database name means the helper is in-memory, and then only the name
                    // ":memory:" is accepted.
                    if (databaseName == null) {
                        if (!fileName.equals(":memory:")) {
                            AppLog.fail("This driver is configured to open an in-memory database but a file-based named '" + fileName + "' was requested.");
                            return null;
                        }
                    } else {
                        // Names count as equal when their last path segment matches.
                        if (!databaseName.equals(fileName) && !StringUtils.substringAfterLast(databaseName, '/', databaseName).equals(StringUtils.substringAfterLast(fileName, '/', fileName))) {
                            // On a mismatch the failure is reported through AppLog and no
                            // connection is returned.
                            AppLog.failWith("This driver is configured to open a database named '", openHelper.getDatabaseName(), "' but '", fileName, "' was requested.");
                            return null;
                        }
                    }

                    // The writable database is opened only after the requested name has been
                    // checked against the helper.
                    SupportSQLiteDatabase database = openHelper.getWritableDatabase();
                    return new SupportSQLiteConnection(database);
                }
                case 10: {
                    RequestSet navigator = ((PhoneDownloadsView) payload).navigator;
                    // The navigator must already be set; if it is not, this throws before the view
                    // is hidden.
                    if (navigator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navigator");
                        throw null;
                    }
                    ((PhoneDownloadsView) payload).hide();
                    return UnitValue.INSTANCE;
                }
                case 11: {
                    Navigator navigator = ((PhoneHistoryView) payload).navigator;
                    if (navigator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navigator");
                        throw null;
                    }
                    navigator.goBack();
                    return UnitValue.INSTANCE;
                }
                case 12: {
                    MainScreenModule module = (MainScreenModule) payload;
                    MainActivity activity = module.activity;
                    // The SuppliedValue built here is what case 16 expects as its payload.
                    MainTask task = new MainTask(module, (byte) 6);
                    return new SuppliedValue(activity, task);
                }
                case 13: {
                    ((PlayerScreenView) payload).enterPictureInPicture();
                    return UnitValue.INSTANCE;
                }
                case 14: {
                    return DownloadInstaller.obtainState((StateOwner) payload);
                }
                case 15: {
                    ListenerHost host = (ListenerHostImpl) payload;
                    host.getRegistry().addObserver(new RegistryCallback(host, (byte) 0));
                    return UnitValue.INSTANCE;
                }
                case 16: {
                    MainActivity activity = ((SuppliedValue) payload).activity;
                    SettingsModel settings = activity.getSettingsModel();
                    AppSettings config = AppSettings.Companion.get(activity);
                    // Compact mode is on exactly when the screen is not a TV screen.
                    boolean compactMode = !activity.screen.tv;
                    return new ActivityServices(activity, settings, config, compactMode);
                }
                case 17: {
                    return ((ValueProvider) payload).get();
                }
                case 18: {
                    WebViewEx webView = (WebViewEx) payload;
                    Uri overrideUri = webView.overrideUri;
                    // An override URI, when set, takes precedence over the current one.
                    return overrideUri == null ? webView.currentUri : overrideUri;
                }
                default: {
                    ValueRequest valueRequest = (ValueRequest) payload;
                    // The listener receives the source's current value before refresh is called.
                    valueRequest.listener.invoke(valueRequest.source.current());
                    valueRequest.refresh();
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the same throwable unchanged; the throw keyword only satisfies the
            // compiler, because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is unchecked and lets a checked exception pass through a
        // method that does not declare it.
        throw (T) thrown;
    }
}
