/*
 * Constant build settings for a release, non-debug build; APPLICATION_ID and PACKAGE_NAME hold the
 * same value.
 */
package unnamed;

public final class Mp3RecorderBuildInfo {
  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  /**
   * @deprecated Use {@link #PACKAGE_NAME} instead.
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.czt.mp3recorder";

  public static final String FLAVOR = "";

  public static final String PACKAGE_NAME = "com.czt.mp3recorder";

  public static final int VERSION_CODE = 119;

  public static final String VERSION_NAME = "1.1.9";
}
