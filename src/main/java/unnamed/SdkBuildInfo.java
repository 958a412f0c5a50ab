/*
 * Holds compile-time build constants, including package name, build type, flavor and version, for
 * callers to read instead of hard-coding them.
 */
package unnamed;

/**
 * Build config constants
 */
public final class SdkBuildInfo {
  public static final String packageName = "com.webank.wbcloudfacelivesdk";

  public static final String buildType = "release";

  public static final String flavor = "";

  public static final int versionCode = 10;

  public static final String versionName = "4.0.0";

  public static final boolean debugEnabled = false;
}
