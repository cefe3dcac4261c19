/*
 * Loads one resource for media3: load resets the data source's byte count, opens dataSpec through
 * it as a stream and stores the parser's result in result.
 */
package unnamed;

import androidx.media3.datasource.DataSourceInputStream;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.upstream.ParsingLoadable.Parser;

import java.io.IOException;

/**
 * media3's ParsingLoadable with its data source and result as fields: load reads dataSpec through
 * dataSource and keeps what the parser makes of it.
 */
public final class ParsingLoadable implements Loadable {
    public final long loadTaskId;
    public final DataSpec dataSpec;
    public final int type;
    public final CountingDataSource dataSource;
    public final Parser<?> parser;
    public Object result;

    public ParsingLoadable(long loadTaskId, CountingDataSource dataSource, DataSpec dataSpec, int type, Parser<?> parser) {
        this.loadTaskId = loadTaskId;
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.type = type;
        this.parser = parser;
    }

    @Override
    public void cancelLoad() {
    }

    @Override
    public void load() throws IOException {
        // Resetting first makes bytesRead count only this load's bytes.
        this.dataSource.bytesRead = 0;
        // Try-with-resources closes the stream, and with it the data source, also when open or
        // parse throws.
        try (DataSourceInputStream input = new DataSourceInputStream(this.dataSource, this.dataSpec)) {
            // DataSourceInputStream would otherwise open only on the first read, which comes after
            // lastOpenedUri is read as the parser's argument.
            input.open();
            this.result = this.parser.parse(this.dataSource.lastOpenedUri, input);
        }
    }
}
