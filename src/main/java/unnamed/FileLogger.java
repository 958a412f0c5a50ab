package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes one log entry into a file of the given folder; without a file name the entry goes to
 * "KLog_" plus the current time. A folder that cannot be written is reported in the log.
 */
public final class FileLogger {
  public static void log(String tag, File targetDirectory, String fileName, String headString, String msg) {
    if (fileName == null) {
      fileName = "KLog_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".log";
    }
    File file = new File(targetDirectory, fileName);
    try {
      if (!targetDirectory.exists()) targetDirectory.mkdirs();
      Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
      try {
        writer.write(headString + msg);
      } finally {
        writer.close();
      }
      LogPrinter.print(Logger.LEVEL_DEBUG, tag, headString + " save log success ! location is >>>" + file.getAbsolutePath());
    } catch (Exception e) {
      LogPrinter.print(Logger.LEVEL_ERROR, tag, headString + " save log fails !");
    }
  }

  public static void logWarn(String tag, String msg) {
    LogPrinter.print(Logger.LEVEL_WARN, tag, msg);
  }

  public static void logInfo(String tag, String msg) {
    LogPrinter.print(Logger.LEVEL_INFO, tag, msg);
  }
}
