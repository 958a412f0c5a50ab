/*
 * Build-time constants for a release build: debugging off, empty flavor, version code 1 named
 * "1.0".
 */
package unnamed;

public final class BuildConfig4 {
    public static final String APPLICATION_ID = "com.zhy.view.flowlayout";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
