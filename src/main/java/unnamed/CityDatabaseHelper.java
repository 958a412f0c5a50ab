/*
 * Builds the SQLite file once from the asset inside one transaction and rebuilds it when the table
 * is missing or holds no rows. The constructor sets the static dbDirectory, so an instance must
 * exist before either method runs. Each new instance overwrites dbDirectory for all of them.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Keeps the country code database (china_city_name.db, table T_City with CityName, NameSort and
 * AreaCode) in the app's database folder. It is built from the asset country_codes.txt, one
 * "name|sort letter|code" line per row.
 */
public class CityDatabaseHelper {
    public static final String DB_NAME = "china_city_name.db";
    public static final String ASSET_NAME = "country_codes.txt";

    public static String dbDirectory;

    private final Context context;

    public CityDatabaseHelper(Context context) {
        this.context = context.getApplicationContext();
        // The parent of getDatabasePath(DB_NAME), which is the folder that holds the app's
        // databases. It is static, so it is shared by every instance.
        dbDirectory = this.context.getDatabasePath(DB_NAME).getParent();
    }

    /**
     * Builds the database when it does not exist yet.
     */
    public void prepareDatabase() {
        File file = new File(dbDirectory, DB_NAME);
        // Only the file's existence is checked, so an existing file with no rows is accepted here.
        // checkDatabaseFile covers that case by counting rows.
        if (file.exists()) {
            return;
        }
        // Creates the databases folder first, in case it does not exist yet.
        new File(dbDirectory).mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            // Table creation and all inserts run in one transaction, so a failure at any line
            // rolls all of them back.
            db.beginTransaction();
            db.execSQL("CREATE TABLE T_City (CityName TEXT, NameSort TEXT, AreaCode TEXT)");
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET_NAME), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.split("\\|");
                    // Skips lines that start with # and lines that do not split into exactly three
                    // fields: "a|b|c" is kept, while "a|b" and "a|b|c|d" are skipped. split drops
                    // trailing empty strings, so "a|b|" gives two parts and is skipped too.
                    if (line.startsWith("#") || parts.length != 3) {
                        continue;
                    }
                    // parts fills the three placeholders in order, so each asset line must read
                    // name, sort letter, code.
                    db.execSQL("INSERT INTO T_City (CityName, NameSort, AreaCode) VALUES (?, ?, ?)", parts);
                }
            } finally {
                reader.close();
            }
            // Reached only after every line has been read without an exception. Without this call,
            // endTransaction would roll everything back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logError("prepareDatabase " + e);
        } finally {
            // If beginTransaction itself threw, there is no transaction to end.
            if (db.inTransaction()) {
                db.endTransaction();
            }
            db.close();
        }
    }

    /**
     * Rebuilds the database when its file holds no usable T_City rows.
     */
    public void checkDatabaseFile() {
        File file = new File(dbDirectory, DB_NAME);
        boolean usable = false;
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            try {
                Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM T_City", null);
                // The database counts as usable only if the count row exists and is above zero. An
                // empty table fails this test.
                usable = cursor.moveToFirst() && cursor.getInt(0) > 0;
                cursor.close();
            } finally {
                db.close();
            }
        } catch (Exception e) {
            // A missing file, an unreadable file or a missing T_City table all end up here as
            // unusable.
            usable = false;
        }
        if (!usable) {
            // The file must be deleted first, because prepareDatabase returns at once whenever the
            // file exists.
            file.delete();
            prepareDatabase();
        }
    }
}
