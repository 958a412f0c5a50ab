package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The chat store of the signed-in account: its message database (DbNameConfig.dbName), opened by
 * init. Deleting an account removes that account's database and session file.
 */
public class ChatCacheManager {

    public static ChatCacheManager instance;
    public Context context;
    public String dbName;

    public static synchronized ChatCacheManager getInstance() {
        if (instance == null) {
            instance = new ChatCacheManager();
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance().context = context.getApplicationContext();
        getInstance().dbName = DbNameConfig.dbName;
    }

    /**
     * Forgets the open store; the next init opens the current account's.
     */
    public void clear() {
        dbName = null;
    }

    /**
     * Deletes the current account's message database.
     */
    public static boolean clearAll(Context context) {
        return context.deleteDatabase(DbNameConfig.dbName);
    }

    /**
     * Deletes a saved account: its message database and its session file.
     */
    public boolean deleteUser(String userid) {
        if (context == null || userid == null || userid.isEmpty()) {
            return false;
        }
        boolean deleted = context.deleteDatabase(DbNameConfig.dbPrefix + AccountUtils.SEPARATOR + userid + DbNameConfig.dbSuffix);
        File prefs = new File(context.getApplicationInfo().dataDir, "shared_prefs/user_session"
                + AccountUtils.SEPARATOR + userid + ".xml");
        if (prefs.exists()) {
            deleted |= prefs.delete();
        }
        return deleted;
    }
}
