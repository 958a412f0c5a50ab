/*
 * Maps ImageCacheModel objects to the ImageCacheModel SQLite table for DBFlow. The table has
 * columns url, type, timestamp, version and savePath, with url as the primary key. The bind
 * methods fill statements or ContentValues in the same column order as the insert query, and
 * loadFromCursor copies a row back into a model. exists and getPrimaryConditionClause identify a
 * row by url alone.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.mm.michat.common.model.ImageCacheModel;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class ImageCacheModelAdapter extends ModelAdapter<ImageCacheModel> {

    public ImageCacheModelAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ImageCacheModel> getModelClass() {
        return ImageCacheModel.class;
    }

    @Override
    public final String getTableName() {
        // Backticks quote the name as an SQL identifier.
        return "`ImageCacheModel`";
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return ImageCacheModelTable.getPropertyByName(columnName);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ImageCacheModel model, int start) {
        // Statement indexes are 1-based and shifted by start, so the five values land on the five
        // placeholders in the order url, type, timestamp, version, savePath. Any reordering here
        // must also be made in the insert query.
        if (model.url != null) {
            statement.bindString(start + 1, model.url);
        } else {
            statement.bindNull(start + 1);
        }
        statement.bindLong(start + 2, model.type);
        statement.bindLong(start + 3, model.timestamp);
        statement.bindLong(start + 4, model.version);
        if (model.savePath != null) {
            statement.bindString(start + 5, model.savePath);
        } else {
            statement.bindNull(start + 5);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ImageCacheModel model) {
        // Plain statement binding uses offset 0, giving positions 1 to 5.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, ImageCacheModel model) {
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ImageCacheModel model) {
        // Null strings are stored as SQL NULL explicitly; the numeric fields are always written.
        if (model.url != null) {
            values.put(ImageCacheModelTable.URL.getCursorKey(), model.url);
        } else {
            values.putNull(ImageCacheModelTable.URL.getCursorKey());
        }
        values.put(ImageCacheModelTable.TYPE.getCursorKey(), model.type);
        values.put(ImageCacheModelTable.TIMESTAMP.getCursorKey(), model.timestamp);
        values.put(ImageCacheModelTable.VERSION.getCursorKey(), model.version);
        if (model.savePath != null) {
            values.put(ImageCacheModelTable.SAVE_PATH.getCursorKey(), model.savePath);
        } else {
            values.putNull(ImageCacheModelTable.SAVE_PATH.getCursorKey());
        }
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ImageCacheModel model) {
        int indexUrl = cursor.getColumnIndex("url");
        // A missing column (index -1) or SQL NULL resets the field to null or 0, so a reused model
        // never keeps a value from an earlier row.
        if (indexUrl != -1 && !cursor.isNull(indexUrl)) {
            model.url = cursor.getString(indexUrl);
        } else {
            model.url = null;
        }

        int indexType = cursor.getColumnIndex("type");
        if (indexType != -1 && !cursor.isNull(indexType)) {
            model.type = cursor.getInt(indexType);
        } else {
            model.type = 0;
        }
        int indexTimestamp = cursor.getColumnIndex("timestamp");
        if (indexTimestamp != -1 && !cursor.isNull(indexTimestamp)) {
            model.timestamp = cursor.getLong(indexTimestamp);
        } else {
            model.timestamp = 0L;
        }
        int indexVersion = cursor.getColumnIndex("version");
        if (indexVersion != -1 && !cursor.isNull(indexVersion)) {
            model.version = cursor.getInt(indexVersion);
        } else {
            model.version = 0;
        }
        int indexSAVE_PATH = cursor.getColumnIndex("savePath");
        if (indexSAVE_PATH != -1 && !cursor.isNull(indexSAVE_PATH)) {
            model.savePath = cursor.getString(indexSAVE_PATH);
        } else {
            model.savePath = null;
        }
    }

    @Override
    public final boolean exists(ImageCacheModel model, DatabaseWrapper wrapper) {
        // Counts rows that match the model's url; any count above zero means the row exists.
        return new Select(Method.count()).from(ImageCacheModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ImageCacheModel model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only url is matched, so updates and deletes built from this clause touch the single row
        // with that url.
        clause.and(ImageCacheModelTable.URL.eq(model.url));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ImageCacheModelTable.getAllProperties();
    }

    @Override
    public final String getInsertStatementQuery() {
        // This is a plain INSERT, so inserting a url that is already present violates the primary
        // key instead of replacing the row.
        return "INSERT INTO `ImageCacheModel`(`url`,`type`,`timestamp`,`version`,`savePath`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ImageCacheModel`(`url`,`type`,`timestamp`,`version`,`savePath`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run on every open without failing when the table is already
        // there.
        return "CREATE TABLE IF NOT EXISTS `ImageCacheModel`(`url` TEXT,`type` INTEGER,`timestamp` INTEGER,`version` INTEGER,`savePath` TEXT, PRIMARY KEY(`url`));";
    }

    @Override
    public final ImageCacheModel newInstance() {
        return new ImageCacheModel();
    }
}
