/*
 * Build-time constants for a release, non-debug build of the library: package name, build type,
 * empty flavor, and version code and name.
 */
package unnamed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.mm.qcloud";
  @Deprecated
  public static final String APPLICATION_ID = "com.mm.qcloud";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 119;
  public static final String VERSION_NAME = "1.1.9";
}
