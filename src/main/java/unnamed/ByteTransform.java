package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The Base64 encoding of the protocol: host and IP lists, the prefix list, links (gotourl),
 * order numbers and device info travel Base64-encoded between the app and the server.
 */
public class ByteTransform {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static String decode(String data) {
        return decode(data, "utf-8");
    }

    public static String decode(String data, String charset) {
        return new String(Base64.decode(data, Base64.DEFAULT), Charset.forName(charset));
    }
}
