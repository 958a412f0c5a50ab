package unnamed;

import android.net.Uri;

import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.upstream.Loader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Class for loading manifests.
 */
public final class ManifestLoader<T> implements Loader.Loadable {

    /**
     * Parses manifest responses.
     */
    public interface ResultParser<T> {

        /**
         * Parses a result from the provided input data.
         */
        T parse(String responseUrl, InputStream inputStream) throws ParserException, IOException;
    }

    public final DataSource dataSource;
    public final DataSpec dataSpec;
    public final ResultParser<T> parser;

    public volatile T result;
    public volatile boolean cancelled;

    /**
     * @param url    The URL to load.
     * @param parser Parses loaded data.
     */
    public ManifestLoader(String url, DataSource dataSource, ResultParser<T> parser) {
        this.dataSource = dataSource;
        this.parser = parser;
        this.dataSpec = new DataSpec(Uri.parse(url), 1);
    }

    /**
     * Returns the parsed manifest.
     *
     * @return The manifest, or null if a manifest has not been successfully parsed.
     */
    public final T getResult() {
        return result;
    }

    // Loadable implementation.

    @Override
    public final void cancelLoad() {
        cancelled = true;
    }

    @Override
    public final boolean isLoadCanceled() {
        return cancelled;
    }

    @Override
    public final void load() throws IOException, InterruptedException {
        DataSourceStream inputStream = new DataSourceStream(dataSource, dataSpec);
        try {
            inputStream.open();
            result = parser.parse(dataSource.getUri(), inputStream);
        } finally {
            inputStream.close();
        }
    }

}
