/*
 * Contract for a SQLite table that reports its name and creates itself in a given database.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseTable {

    String getTableName();

    void createTable(SQLiteDatabase db);
}
