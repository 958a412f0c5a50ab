/*
 * Opens an SQLite database either at the platform helper's default location or at a file under the
 * StorageUtils root directory, chosen once in the constructor by isRoot. Both getters open the
 * chosen database and then call onCreate on it, so onCreate runs on every open rather than only
 * when the database is first made.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * 定义数据存储的位置
 */
public class FileDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Null means the platform helper's own location is used; otherwise it is the file that both
     * getters open directly.
     */
    public File databaseFile;

    public FileDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                    int version, boolean isRoot) {
        super(context, name, factory, version);
        if (isRoot) {
            databaseFile = null;
        } else {
            databaseFile = StorageUtils.getFile(StorageUtils.getRootDir(),name);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase database = null;
        if (databaseFile == null) {
            database = super.getReadableDatabase();
        } else {
            database = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
        }
        onCreate(database);
        return database;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database = null;
        if (databaseFile == null) {
            database = super.getWritableDatabase();
        } else {
            database = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
        }
        onCreate(database);
        return database;
    }
}
