package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding between the app and its server. The session key is the random 16-character
 * key made once per process (getRandomKey, the same as getAesKey, which the app sends RSA-wrapped);
 * the IV is the first 16 bytes of the third argument. Cipher text is Base64 without line breaks.
 * A failure, an empty key or an empty input gives "".
 */
public class CryptoUtils {
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static final String KEY_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static CryptoUtils instance;

    public String key;

    public static synchronized CryptoUtils getInstance() {
        if (instance == null) {
            instance = new CryptoUtils();
        }
        return instance;
    }

    /**
     * The session key, made on the first call.
     */
    public synchronized String getRandomKey() {
        if (key == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                sb.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
            }
            key = sb.toString();
        }
        return key;
    }

    public String getAesKey() {
        return getRandomKey();
    }

    public static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(pad16(key), "AES"), new IvParameterSpec(pad16(iv)));
        return cipher;
    }

    /**
     * The text's UTF-8 bytes cut or zero-filled to 16.
     */
    public static byte[] pad16(String text) throws Exception {
        byte[] out = new byte[16];
        byte[] bytes = text.getBytes("UTF-8");
        System.arraycopy(bytes, 0, out, 0, Math.min(16, bytes.length));
        return out;
    }

    public static String encrypt(String data, String key, String iv) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return "";
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes("UTF-8"));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String data, String key, String iv) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return "";
        }
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(out, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String encryptRsa(String data, String key, String iv) {
        return encrypt(data, key, iv);
    }

    public static String encryptWithKey(String data, String key, String iv) {
        return encrypt(data, key, iv);
    }

    public static String encryptData(String data, String key, String iv) {
        return encrypt(data, key, iv);
    }

    /**
     * Opens a value the server sent encrypted (same as decrypt).
     */
    public static String apply(String data, String key, String iv) {
        return decrypt(data, key, iv);
    }
}
