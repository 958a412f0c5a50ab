package unnamed;

import android.util.Base64;

/**
 * Turns RSA cipher bytes into the text sent to the server: Base64 on one line, URL-safe when
 * urlSafe is true.
 */
public class RsaUtils {

    public static String encrypt(byte[] cipherBytes, boolean urlSafe) {
        int flags = Base64.NO_WRAP | (urlSafe ? Base64.URL_SAFE : 0);
        return Base64.encodeToString(cipherBytes, flags);
    }
}
