package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * A {@link DigestUpdater} that adds nothing to the digest.
 */
public final class NoopDigest implements DigestUpdater {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final NoopDigest INSTANCE = new NoopDigest();

    public static NoopDigest getInstance() {
        return INSTANCE;
    }

    @Override
    public void update(final MessageDigest messageDigest) throws UnsupportedEncodingException {
        //Nothing
    }
}
