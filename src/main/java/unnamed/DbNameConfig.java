package unnamed;

/**
 * File name of the chat message database. Each account has its own file, prefix + "_" + userid +
 * suffix (AccountUtils.updateDbName); the first account's file has no id.
 */
public class DbNameConfig {
    public static String dbPrefix = "im_message";
    public static String dbSuffix = ".db";
    public static String dbName = dbPrefix + dbSuffix;
}
