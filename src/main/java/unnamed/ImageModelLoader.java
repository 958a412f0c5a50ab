/*
 * Opens an image for a model object by resolving it to a k50 built from a URL string and headers,
 * then asking streamLoader for that k50 at the requested width and height. An optional modelCache,
 * keyed on model and size, is checked first and filled after a miss, so getUrl and getHeaders run
 * only when nothing is cached. Subclasses provide getUrl.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;

public abstract class ImageModelLoader<T> implements j60<T> {
    public final r50<T, k50> modelCache;
    public final s50<k50, InputStream> streamLoader;

    public ImageModelLoader(Context context) {
        this(context, null);
    }

    public ImageModelLoader(Context context, r50<T, k50> modelCache) {
        this(o20.a(k50.class, InputStream.class, context), modelCache);
    }

    public ImageModelLoader(s50<k50, InputStream> streamLoader) {
        this(streamLoader, null);
    }

    public ImageModelLoader(s50<k50, InputStream> streamLoader, r50<T, k50> modelCache) {
        this.streamLoader = streamLoader;
        this.modelCache = modelCache;
    }

    @Override
    public k30<InputStream> a(T model, int width, int height) {
        k50 url = null;
        if (modelCache != null) {
            url = modelCache.a(model, width, height);
        }
        if (url == null) {
            String urlStr = getUrl(model, width, height);
            // A null or empty URL returns null before the cache or the stream loader is touched.
            if (TextUtils.isEmpty(urlStr)) {
                return null;
            }
            url = new k50(urlStr, getHeaders(model, width, height));
            if (modelCache != null) {
                modelCache.a(model, width, height, url);
            }
        }
        return streamLoader.a(url, width, height);
    }

    public l50 getHeaders(T model, int width, int height) {
        return l50.b;
    }

    public abstract String getUrl(T model, int width, int height);
}
