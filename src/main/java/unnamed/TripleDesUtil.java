/*
 * Encrypts and decrypts with triple DES in CBC mode with PKCS5 padding, using the key string's
 * bytes in the default charset as the key and the same fixed eight-byte IV in both directions, so
 * a result of encrypt round-trips through decrypt with the same key. The Base64 pair wraps these
 * for strings, without line breaks. Every method returns null on any exception instead of
 * throwing.
 */
package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class TripleDesUtil {
    public static String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    public static byte[] encrypt(String key, byte[] input) {
        byte[] result = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DESede");
            IvParameterSpec iv = new IvParameterSpec(new byte[8]);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            result = cipher.doFinal(input);
        } catch (Exception e) {
        }
        return result;
    }

    public static byte[] decrypt(String key, byte[] input) {
        byte[] result = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DESede");
            IvParameterSpec iv = new IvParameterSpec(new byte[8]);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);

            result = cipher.doFinal(input);
        } catch (Exception e) {
        }
        return result;
    }

    public static String encryptToBase64(String key, String input) {
        String result = null;
        try {
            result = Base64.encodeToString(encrypt(key, input.getBytes()), Base64.NO_WRAP);
        } catch (Exception e) {
        }
        return result;
    }

    public static String decryptFromBase64(String key, String input) {
        String result = null;
        try {
            // A null from decrypt makes the String constructor throw, which is caught, so the
            // result is null as well.
            result = new String(decrypt(key, Base64.decode(input, Base64.NO_WRAP)));
        } catch (Exception e) {
        }
        return result;
    }
}
