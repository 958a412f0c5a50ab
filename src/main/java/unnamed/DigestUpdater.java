package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * A part of a cache key: adds its bytes to the key's digest.
 */
public interface DigestUpdater {
    void update(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
