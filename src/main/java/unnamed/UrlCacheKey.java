/*
 * Feeds the UTF-8 bytes of id, then whatever signature writes, into Glide's digest, so two keys
 * share a disk entry only when both parts match; equals and hashCode compare the same two parts.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * The disk cache key Glide gives the original data of a URL: the URL, then its signature.
 */
public class UrlCacheKey implements Key {
    private final String id;
    private final DigestUpdater signature;

    public UrlCacheKey(String id, DigestUpdater signature) {
        this.id = id;
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        messageDigest.update(id.getBytes(STRING_CHARSET_NAME));
        signature.update(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UrlCacheKey)) {
            return false;
        }
        UrlCacheKey other = (UrlCacheKey) o;
        return id.equals(other.id) && signature.equals(other.signature);
    }

    @Override
    public int hashCode() {
        // Example: an id hash of 2 and a signature hash of 5 give 31 * 2 + 5 = 67; equal keys
        // therefore get equal hashes.
        return 31 * id.hashCode() + signature.hashCode();
    }
}
