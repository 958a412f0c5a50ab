package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.mm.michat.app.MiChatApplication;

import java.io.File;

/**
 * Read access to Glide's disk cache of this app (its photo cache folder, of the given size).
 */
public class DiskCacheStore {
    private final DiskCache cache;

    private DiskCacheStore(DiskCache cache) {
        this.cache = cache;
    }

    public static DiskCacheStore open(Glide glide, int maxSize) {
        return new DiskCacheStore(DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(MiChatApplication.getInstance()), maxSize));
    }

    public File get(Key key) {
        return cache.get(key);
    }
}
