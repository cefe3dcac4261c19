/*
 * Wraps another media3 DataSource and forwards every call to it, recording what open resolved to
 * and how many bytes reads returned. Callers read the public fields after opening and reading;
 * close leaves them unchanged.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * media3's StatsDataSource with its counters as fields: reads through source, keeping the last
 * opened uri, its response headers and the bytes read.
 */
public final class CountingDataSource implements DataSource {
    public final DataSource source;
    public Uri lastOpenedUri = Uri.EMPTY;
    public Map<String, List<String>> lastResponseHeaders = Collections.emptyMap();
    public long bytesRead;

    public CountingDataSource(DataSource source) {
        this.source = source;
    }

    @Override
    public void addTransferListener(TransferListener listener) {
        this.source.addTransferListener(listener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Set first so the requested uri remains when the source reports none.
        this.lastOpenedUri = dataSpec.uri;
        try {
            return this.source.open(dataSpec);
        } finally {
            Uri uri = this.source.getUri();
            if (uri != null) {
                this.lastOpenedUri = uri;
            }
            this.lastResponseHeaders = this.source.getResponseHeaders();
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = this.source.read(buffer, offset, length);
        // End of input (-1) and zero-length reads add nothing; reads of 4096, 100 and -1 leave
        // bytesRead at 4196.
        if (read > 0) {
            this.bytesRead += read;
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return this.source.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return this.source.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        this.source.close();
    }
}
