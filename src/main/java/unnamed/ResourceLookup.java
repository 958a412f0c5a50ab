/*
 * Static helpers returning null for a null Context and otherwise delegating with the key;
 * defaultKey always returns null.
 */
package unnamed;

import android.content.Context;

public final class ResourceLookup {

  public static String defaultKey() {
    return null;
  }

  public static Source2 resolveSource(Context context, String key) {
    if (context == null) {
      return null;
    }
    return SourceFactory.create(context, key);
  }

  public static DataReporter resolveProvider(Context context, String key) {
    if (context == null) {
      return null;
    }
    return DataReportClient.getInstance(context, key);
  }
}
