/*
 * Compile-time constants for an SDK: a version name, a numeric version code and two boolean flags.
 */
package unnamed;

public final class SdkInfo {
  public static final String VERSION_NAME = "1.5.11";
  public static final int VERSION_CODE = 1005011;
  public static final boolean ENABLE_FLAG = true;
  public static final boolean SECONDARY_FLAG = true;
}
