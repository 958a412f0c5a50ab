/*
 * Stores strings in a SharedPreferences file through a cipher, and offers null-tolerant static
 * helpers for plain preference reads and writes. An instance names its file by hashing the given
 * name. putString and getString convert the value through ByteStringUtil and CipherUtil, using a
 * key from SessionStore and an IV cut from that key; both are cached in static fields after the
 * first lookup. Failures are swallowed or logged, so callers see an empty string or a default
 * instead of an exception.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;

public final class EncryptedPrefs {
    private static final String DEFAULT = "SPUtil";
    public static byte[] iv;
    public static byte[] key;
    public String spName;

    public EncryptedPrefs(String str) {
        // Names made only of digits, and the empty name, fall back to the fixed default before
        // hashing, so they all share one file.
        this.spName = StringHasher.hash(TextUtils.isDigitsOnly(str) ? DEFAULT : str);
    }

    public final void putString(Context context, String str, String str2) {
        if (context != null && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            putEncryptedString(context, this.spName, str, str2);
        }
    }

    public static void putEncryptedString(Context context, String str, String str2, String str3) {
        if (context != null && !TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3)) {
            try {
                SharedPreferences.Editor edit = context.getSharedPreferences(str, 0).edit();
                // Writing passes the value bytes through decrypt and reading passes them through
                // encrypt. Stored text therefore reads back only while the two CipherUtil
                // directions undo each other under the same key and IV. Any failure drops the
                // write silently.
                edit.putString(str2, ByteStringUtil.encode(decrypt(context, ByteStringUtil.toBytes(str3))));
                applyEditor(edit);
            } catch (Throwable th) {
            }
        }
    }

    public final String getString(Context context, String str) {
        if (context == null) {
            return "";
        }
        return getEncryptedString(context, this.spName, str);
    }

    public static String getEncryptedString(Context context, String str, String str2) {
        String str3 = "";
        if (context == null) {
            return str3;
        }
        try {
            // A missing entry reads as an empty string before decoding, and any failure returns
            // the empty string.
            return ByteStringUtil.toText(encrypt(context,
                    ByteStringUtil.decode(context.getSharedPreferences(str, 0).getString(str2, str3))));
        } catch (Throwable th) {
            return str3;
        }
    }

    public static byte[] encrypt(Context context, byte[] bArr) {
        try {
            // A cipher failure yields an empty array rather than an exception, so callers cannot
            // tell it apart from empty input.
            return CipherUtil.encrypt(getKey(context), bArr, getIv(context));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static byte[] decrypt(Context context, byte[] bArr) {
        try {
            return CipherUtil.decrypt(getKey(context), bArr, getIv(context));
        } catch (Throwable th) {
            return new byte[0];
        }
    }

    public static byte[] getKey(Context context) {
        if (context == null) {
            return new byte[0];
        }
        byte[] bArr = key;
        // The key is cached only when it is non-empty; a null context returns an empty array
        // without caching anything.
        if (bArr != null && bArr.length > 0) {
            return bArr;
        }
        // getBytes uses the platform default charset, so the key bytes for non-ASCII key material
        // depend on that charset.
        key = SessionStore.getKeyMaterial(context).getBytes();
        return key;
    }

    // the iv is the first half of the key
    public static byte[] getIv(Context context) {
        byte[] bArr = iv;
        if (bArr != null && bArr.length > 0) {
            return bArr;
        }
        // Arrays.copyOfRange exists only from API 9, so older releases copy by hand; both give the
        // same bytes. A 32-byte key gives a 16-byte IV, and a 15-byte key gives a 7-byte one.
        if (Build.VERSION.SDK_INT < 9) {
            iv = new byte[(getKey(context).length / 2)];
            for (int i = 0; i < iv.length; i++) {
                iv[i] = getKey(context)[i];
            }
        } else {
            iv = Arrays.copyOfRange(getKey(context), 0, getKey(context).length / 2);
        }
        return iv;
    }

    public static SharedPreferences.Editor getEditor(Context context, String str) {
        try {
            // Returns null for a null context, an empty name, or a failure; a failure is reported
            // rather than thrown.
            if (!(context == null || TextUtils.isEmpty(str))) {
                return context.getSharedPreferences(str, 0).edit();
            }
        } catch (Throwable th) {
            CrashReporter.report(th, "sp", "ge");
        }
        return null;
    }

    public static void applyEditor(SharedPreferences.Editor editor) {
        if (editor != null) {
            try {
                // apply queues the write and returns without waiting for the disk, unlike commit.
                editor.apply();
            } catch (Throwable th) {
                CrashReporter.report(th, "sp", "cm");
            }
        }
    }

    public static void removeKey(SharedPreferences.Editor editor, String str) {
        try {
            if (editor != null && !TextUtils.isEmpty(str)) {
                editor.remove(str);
            }
        } catch (Throwable th) {
            CrashReporter.report(th, "sp", "rk");
        }
    }

    public static void putString(SharedPreferences.Editor editor, String str, String str2) {
        try {
            if (editor != null && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                editor.putString(str, str2);
            }
        } catch (Throwable th) {
            CrashReporter.report(th, "sp", "ps");
        }
    }

    public static void putBoolean(SharedPreferences.Editor editor, String str, boolean z) {
        try {
            // There is no null check here: a null editor throws inside the try and is only logged.
            // putInt below behaves the same way.
            editor.putBoolean(str, z);
        } catch (Throwable th) {
            Logger.logErrorWithTag("csp", "setPrefsStr", th);
        }
    }

    public static void putLong(SharedPreferences.Editor editor, String str, long j) {
        if (editor != null && !TextUtils.isEmpty(str)) {
            try {
                editor.putLong(str, j);
            } catch (Throwable th) {
                Logger.logErrorWithTag("csp", "plv", th);
            }
        }
    }

    public static void putInt(SharedPreferences.Editor editor, String str, int i) {
        try {
            editor.putInt(str, i);
        } catch (Throwable th) {
            Logger.logErrorWithTag("csp", "putPrefsInt", th);
        }
    }

    public static String getString(Context context, String str, String str2, String str3) {
        if (context == null) {
            // A null context returns null, not the given default; only a failure after that point
            // returns the default.
            return null;
        }
        try {
            return context.getSharedPreferences(str, 0).getString(str2, str3);
        } catch (Throwable th) {
            Logger.logErrorWithTag("csp", "gsv", th);
            return str3;
        }
    }

    public static boolean getBoolean(Context context, String str, String str2, boolean z) {
        try {
            return context.getSharedPreferences(str, 0).getBoolean(str2, z);
        } catch (Throwable th) {
            Logger.logErrorWithTag("csp", "gbv", th);
            return z;
        }
    }

    public static int getInt(Context context, String str, String str2, int i) {
        try {
            return context.getSharedPreferences(str, 0).getInt(str2, i);
        } catch (Throwable th) {
            Logger.logErrorWithTag("csp", "giv", th);
            return i;
        }
    }

    public static long getLong(Context context, String str, String str2) {
        try {
            // A missing key reads as 0.
            return context.getSharedPreferences(str, 0).getLong(str2, 0);
        } catch (Throwable th) {
            Logger.logErrorWithTag("csp", "glv", th);
            return 0;
        }
    }
}
