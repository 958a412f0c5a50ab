/*
 * Reads the running app's own package record from PackageManager and reports either its package
 * name or an uppercase MD5 hex fingerprint of its first signing certificate. Both lookups return
 * "-1" when the context is null, the package is not found, or, for the fingerprint, no signature
 * is present. getSignatureMd5 hands the certificate bytes to md5Hex to produce the hex text.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class AppInfoUtils {
    /**
     * Returns the name held in the looked-up PackageInfo, so a NameNotFoundException, which is
     * swallowed, also ends in "-1".
     */
    public static String getAppPackageName(Context ctx) {
        if (null == ctx) {
            return "-1";
        }
        PackageManager pkg = ctx.getPackageManager();
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = pkg.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (null != pkgInfo) {
            return pkgInfo.packageName;
        }
        return "-1";
    }


    public static String md5Hex(byte[] b) {
        StringBuffer hexString = new StringBuffer();
        try {
            MessageDigest md;
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(b);
            byte messageDigest[] = md.digest();
            // Each byte is masked with 0xFF so negative bytes print as two hex digits rather than
            // a sign-extended int, and single-digit values get a leading "0": byte 0x0A gives
            // "0a", so a full 16-byte MD5 yields 32 characters.
            for (int i = 0; i < messageDigest.length; i++) {
                if (Integer.toHexString(0xFF & messageDigest[i]).length() == 1) {
                    hexString.append("0").append(
                            Integer.toHexString(0xFF & messageDigest[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
                }
            }

        } catch (Exception e) {
            // Any failure returns whatever was appended so far, which is an empty string if the
            // digest never ran.
            e.printStackTrace();
        }
        return hexString.toString();
    }

    public static String getSignatureMd5(Context ctx) {
        if (null != ctx) {
            Signature[] s = null;
            PackageManager pkg = ctx.getPackageManager();
            PackageInfo pkgInfo = null;
            try {
                pkgInfo = pkg.getPackageInfo(ctx.getPackageName(),
                        PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (null != pkgInfo) {
                s = pkgInfo.signatures;
                // Only the first certificate is hashed, and its hex is uppercased, so "0a" becomes
                // "0A".
                if ((null != s) && (s.length > 0)) {
                    byte[] p = s[0].toByteArray();
                    return md5Hex(p).toUpperCase();
                }
            }
        }
        return "-1";
    }

}
