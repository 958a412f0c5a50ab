/*
 * Hashes the whole byte array with SHA-1 and writes each digest byte as two hex digits, so a
 * 20-byte digest becomes a 40-character string.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 digest as upper-case hex (the signing certificate's fingerprint in AppUtil).
 */
public class Sha1Utils {

    public static String sha1Hex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, which prints as
                // "FF" rather than a sign-extended value.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Callers get an empty string rather than an exception if the runtime offers no SHA-1.
            return "";
        }
    }
}
