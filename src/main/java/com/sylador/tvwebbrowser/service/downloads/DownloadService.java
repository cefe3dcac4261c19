package com.sylador.tvwebbrowser.service.downloads;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.util.Log;
import android.webkit.URLUtil;

import com.sylador.tvwebbrowser.TVBro;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import unnamed.AppDatabase;
import unnamed.DownloadEvent;
import unnamed.DownloadFailed;
import unnamed.DownloadFinished;
import unnamed.DownloadInfo;
import unnamed.DownloadOperation;
import unnamed.DownloadRepository;
import unnamed.DownloadServiceTask;
import unnamed.HttpException;
import unnamed.ProgressOwner;
import unnamed.ProgressSyncCoroutine;
import unnamed.RunnableTask;
import unnamed.StringResources;

/**
 * Transfers downloads. Clients bind to it and send it messages: MSG_START with a download's id
 * (its row is in the downloads table) and, optionally, the document tree to save into and a pipe
 * to read the content from instead of fetching the address, and the operation after download;
 * MSG_CANCEL with an id. It keeps itself started while downloads run, writes their progress,
 * status and size to the table, and tells the app of each download that finished or failed.
 */
public final class DownloadService extends Service {
    public static final int MSG_START = 1;
    public static final int MSG_CANCEL = 2;

    /** The downloads being transferred, by id. */
    public final HashMap<Long, DownloadInfo> activeDownloads = new HashMap<>();
    public final Set<Long> cancelled = ConcurrentHashMap.newKeySet();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), this::onMessage));
    public final ExecutorService transfers = Executors.newCachedThreadPool();
    /** The table's writes, one after another. */
    public final ExecutorService writes = Executors.newSingleThreadExecutor();
    public final DownloadServiceTask progressPass = new DownloadServiceTask(this, (byte) 0);
    public int completedCount;
    public DownloadRepository dao;
    /** Read before the class is first used, so that it is loaded. */
    public static int initMarker;
    /** The service's jobs, cancelled when it ends. */
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();

    @Override
    public void onCreate() {
        super.onCreate();
        this.dao = AppDatabase.get(this).downloadDao();
        // Downloads left running by an earlier process are settled.
        long processStart = System.currentTimeMillis() - SystemClock.elapsedRealtime() + Process.getStartElapsedRealtime();
        String error = getString(StringResources.download_error_interrupted);
        this.writes.execute(() -> write(c -> this.dao.markInterrupted(processStart, error, c)));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        this.transfers.shutdownNow();
        this.writes.shutdown();
        CoroutineScopeKt.cancel(this.scope, null);
        super.onDestroy();
    }

    public final boolean onMessage(Message msg) {
        Bundle data = msg.getData();
        long id = data.getLong("id");
        if (msg.what == MSG_CANCEL) {
            this.cancelled.add(id);
            return true;
        }
        if (msg.what != MSG_START || this.activeDownloads.containsKey(id)) {
            return false;
        }
        // Started as well as bound, so that it outlives its clients' bindings.
        startService(new Intent(this, DownloadService.class));
        String tree = data.getString("tree");
        ParcelFileDescriptor pipe = data.getParcelable("pipe");
        DownloadOperation operation = DownloadOperation.valueOf(data.getString("operation", "NOP"));
        DownloadInfo placeholder = new DownloadInfo();
        placeholder.setId(id);
        this.activeDownloads.put(id, placeholder);
        this.transfers.execute(() -> transfer(id, tree == null ? null : Uri.parse(tree), pipe, operation));
        return true;
    }

    /** Writes the running downloads' progress; runs again in a second while any runs. */
    public final void runScheduled() {
        this.handler.removeCallbacks(this.progressPass);
        for (DownloadInfo download : new ArrayList<>(this.activeDownloads.values())) {
            ProgressOwner owner = new ProgressOwner(download);
            this.writes.execute(() -> write(c -> ProgressSyncCoroutine.INSTANCE.invoke(owner, (byte) 1, c)));
        }
        if (!this.activeDownloads.isEmpty()) {
            this.handler.postDelayed(this.progressPass, 1000);
        }
    }

    /** The running downloads' progress is written: at once when now is set, else with the next pass. */
    public final void updateNotification(boolean now) {
        if (now) {
            runScheduled();
        }
    }

    /** The service stops once no download runs. */
    public final void refresh() {
        this.handler.post(new DownloadServiceTask(this, (byte) 1));
    }

    /** Stops the service when no download runs, or at once when force is set. */
    public final void runDeferred(boolean force) {
        if (force || this.activeDownloads.isEmpty()) {
            stopSelf();
        }
    }

    private void transfer(long id, Uri tree, ParcelFileDescriptor pipe, DownloadOperation operation) {
        DownloadInfo download = (DownloadInfo) read(c -> this.dao.get(id, c));
        if (download == null) {
            this.handler.post(() -> this.activeDownloads.remove(id));
            return;
        }
        download.operationAfterDownload = operation;
        this.handler.post(() -> {
            this.activeDownloads.put(id, download);
            runScheduled();
        });
        DownloadEvent event;
        try {
            copy(download, tree, pipe);
            if (this.cancelled.remove(id)) {
                download.setStatus(5);
                download.setError(null);
                event = new DownloadEvent(download) {
                };
            } else {
                // The size is what came: the whole announced size, or all there was when none was announced.
                download.setSize(download.getBytesReceived());
                download.setStatus(3);
                event = new DownloadFinished(download);
            }
        } catch (IOException | RuntimeException e) {
            Log.w("DownloadService", "Download " + id + " failed", e);
            download.setStatus(4);
            download.setError(e.getMessage() == null ? getString(StringResources.download_error_unknown) : e.getMessage());
            event = new DownloadFailed(download);
        }
        ProgressOwner owner = new ProgressOwner(download);
        this.writes.execute(() -> write(c -> ProgressSyncCoroutine.INSTANCE.invoke(owner, (byte) 0, c)));
        DownloadEvent ended = event;
        this.writes.execute(() -> {
            // The app is told of a finished or failed download; a cancelled one ends unannounced.
            if (download.getStatus() != 5) {
                TVBro.instance.component.downloadEvents.tryEmit(ended);
            }
            this.handler.post(new RunnableTask(this, ended, (byte) 12));
        });
    }

    private void copy(DownloadInfo download, Uri tree, ParcelFileDescriptor pipe) throws IOException {
        HttpURLConnection connection = null;
        InputStream input;
        String disposition = null;
        if (pipe != null) {
            input = new ParcelFileDescriptor.AutoCloseInputStream(pipe);
        } else {
            connection = (HttpURLConnection) new URL(download.getUrl()).openConnection();
            if (download.getUserAgentString() != null) {
                connection.setRequestProperty("User-Agent", download.getUserAgentString());
            }
            if (download.getReferer() != null) {
                connection.setRequestProperty("Referer", download.getReferer());
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                connection.disconnect();
                throw new HttpException(code);
            }
            if (download.getMimeType() == null) {
                download.setMimeType(connection.getContentType());
            }
            download.setSize(Math.max(0L, connection.getContentLengthLong()));
            disposition = connection.getHeaderField("Content-Disposition");
            input = connection.getInputStream();
        }
        if (download.getFilename().isEmpty()) {
            download.setFilename(URLUtil.guessFileName(download.getUrl(), disposition, download.getMimeType()));
        }
        try (InputStream in = input; OutputStream out = open(download, tree)) {
            ProgressOwner owner = new ProgressOwner(download);
            this.writes.execute(() -> write(c -> ProgressSyncCoroutine.INSTANCE.invoke(owner, (byte) 0, c)));
            byte[] buffer = new byte[8192];
            int n;
            while (!this.cancelled.contains(download.getId()) && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                download.setBytesReceived(download.getBytesReceived() + n);
                // Before a read that would wait, the progress so far is written.
                if (in.available() == 0) {
                    this.handler.post(new DownloadServiceTask(this, (byte) 0));
                }
            }
            // A transfer that ends short of the size its server announced has failed.
            if (!this.cancelled.contains(download.getId()) && download.getBytesReceived() < download.getSize()) {
                throw new IOException(getString(StringResources.download_error_interrupted));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The file to save into: a new document in tree, else a new file in the Downloads folder. */
    private OutputStream open(DownloadInfo download, Uri tree) throws IOException {
        if (tree != null) {
            ContentResolver resolver = getContentResolver();
            Uri parent = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree));
            String type = download.getMimeType() == null ? "application/octet-stream" : download.getMimeType();
            Uri document = DocumentsContract.createDocument(resolver, parent, type, download.getFilename());
            if (document == null) {
                throw new IOException(getString(StringResources.download_error_storage));
            }
            download.setFilepath(document.toString());
            return resolver.openOutputStream(document);
        }
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException(getString(StringResources.download_error_storage));
        }
        String name = download.getFilename();
        int dot = name.lastIndexOf('.');
        File file = new File(directory, name);
        // A name in use gets a number: "a (1).zip".
        for (int i = 1; file.exists(); i++) {
            file = new File(directory, dot > 0 ? name.substring(0, dot) + " (" + i + ")" + name.substring(dot) : name + " (" + i + ")");
        }
        download.setFilename(file.getName());
        download.setFilepath(file.getAbsolutePath());
        return new FileOutputStream(file);
    }

    private Object read(Function1<kotlin.coroutines.Continuation<Object>, Object> call) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke((kotlin.coroutines.Continuation<Object>) c));
        } catch (InterruptedException e) {
            return null;
        }
    }

    private void write(Function1<kotlin.coroutines.Continuation<Object>, Object> call) {
        read(call);
    }
}
