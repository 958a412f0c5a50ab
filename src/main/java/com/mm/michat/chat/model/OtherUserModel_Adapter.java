/*
 * Maps OtherUserModel objects to and from the `OtherUserModel` SQLite table for DBFlow. It
 * supplies the table-creation and insert SQL, binds the four fields either into ContentValues by
 * column key or into a compiled statement by position, and reads a Cursor back into a model.
 * Column descriptors come from OtherUserModel_Table, and every lookup of an existing row goes
 * through getPrimaryConditionClause, which matches on userid alone.
 */
package com.mm.michat.chat.model;

import android.content.ContentValues;
import android.database.Cursor;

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

public final class OtherUserModel_Adapter extends ModelAdapter<OtherUserModel> {
    /**
     * Only the database definition is passed to the superclass; the holder argument is not used
     * here.
     */
    public OtherUserModel_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {

        super(databaseDefinition);
    }

    @Override
    public final Class<OtherUserModel> getModelClass() {
        return OtherUserModel.class;
    }

    @Override
    public final String getTableName() {
        return "`OtherUserModel`";
    }

    @Override
    public final BaseProperty getProperty(String str) {
        return OtherUserModel_Table.getProperty(str);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return OtherUserModel_Table.getAllColumnProperties();
    }

    @Override
    public final String getInsertStatementQuery() {
        // The placeholder order userid, json, timestamp, isbanned must match the positions 1 to 4
        // used in bindToInsertStatement.
        return "INSERT INTO `OtherUserModel`(`userid`,`json`,`timestamp`,`isbanned`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `OtherUserModel`(`userid`,`json`,`timestamp`,`isbanned`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // userid is the primary key, so a plain INSERT of a second row with the same userid is
        // rejected by SQLite's uniqueness constraint.
        return "CREATE TABLE IF NOT EXISTS `OtherUserModel`(`userid` TEXT,`json` TEXT,`timestamp` INTEGER,`isbanned` INTEGER, PRIMARY KEY(`userid`));";
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, OtherUserModel otherUserModel) {
        // Update values reuse the insert binding, so all four columns, the key included, are
        // written on every update.
        bindToInsertValues(contentValues, otherUserModel);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, OtherUserModel otherUserModel) {
        // Null strings are stored as an explicit SQL NULL instead of being left out, so the column
        // is always set.
        if (otherUserModel.userid != null) {
            contentValues.put(OtherUserModel_Table.userid.getCursorKey(), otherUserModel.userid);
        } else {
            contentValues.putNull(OtherUserModel_Table.userid.getCursorKey());
        }
        if (otherUserModel.json != null) {
            contentValues.put(OtherUserModel_Table.json.getCursorKey(), otherUserModel.json);
        } else {
            contentValues.putNull(OtherUserModel_Table.json.getCursorKey());
        }
        // Primitive fields are always written; a model whose timestamp was never set stores 0.
        contentValues.put(OtherUserModel_Table.timestamp.getCursorKey(), Long.valueOf(otherUserModel.timestamp));
        contentValues.put(OtherUserModel_Table.isbanned.getCursorKey(), Integer.valueOf(otherUserModel.isbanned));
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, OtherUserModel otherUserModel) {
        // An offset of 0 makes the four values bind to positions 1 to 4, as SQLite parameter
        // indexes start at 1.
        bindToInsertStatement(databaseStatement, otherUserModel, 0);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, OtherUserModel otherUserModel, int i) {
        // Positions are offset by i, so with i = 4 the fields go to parameters 5 to 8, which lets
        // a caller bind this model after other values in the same statement.
        if (otherUserModel.userid != null) {
            databaseStatement.bindString(i + 1, otherUserModel.userid);
        } else {
            databaseStatement.bindNull(i + 1);
        }
        if (otherUserModel.json != null) {
            databaseStatement.bindString(i + 2, otherUserModel.json);
        } else {
            databaseStatement.bindNull(i + 2);
        }
        databaseStatement.bindLong(i + 3, otherUserModel.timestamp);
        // The int flag is widened to long because the statement binds all integer types through
        // bindLong.
        databaseStatement.bindLong(i + 4, (long) otherUserModel.isbanned);
    }

    @Override
    public final boolean exists(OtherUserModel otherUserModel, DatabaseWrapper databaseWrapper) {
        // Runs a COUNT over rows matching the primary-key clause and reports true when at least
        // one row has this userid.
        return new Select(Method.count()).from(OtherUserModel.class).where(getPrimaryConditionClause(otherUserModel)).count(databaseWrapper) > 0L;
    }

    @Override
    public final OtherUserModel newInstance() {
        return new OtherUserModel();
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(OtherUserModel otherUserModel) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(OtherUserModel_Table.userid.eq(otherUserModel.userid));
        return clause;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, OtherUserModel otherUserModel) {
        // Columns are found by name, so a cursor whose projection lacks a column (index -1) or
        // holds NULL gives that field null or 0 instead of failing.
        int columnIndex = cursor.getColumnIndex("userid");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            otherUserModel.userid = cursor.getString(columnIndex);
        } else {
            otherUserModel.userid = null;
        }
        int columnIndex2 = cursor.getColumnIndex("json");
        if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
            otherUserModel.json = cursor.getString(columnIndex2);
        } else {
            otherUserModel.json = null;
        }
        int columnIndex3 = cursor.getColumnIndex("timestamp");
        if (columnIndex3 != -1 && !cursor.isNull(columnIndex3)) {
            otherUserModel.timestamp = cursor.getLong(columnIndex3);
        } else {
            otherUserModel.timestamp = 0;
        }
        int columnIndex4 = cursor.getColumnIndex("isbanned");
        // The same rule as above, with the test inverted: a missing or NULL column sets the flag
        // to 0.
        if (columnIndex4 == -1 || cursor.isNull(columnIndex4)) {
            otherUserModel.isbanned = 0;
        } else {
            otherUserModel.isbanned = cursor.getInt(columnIndex4);
        }
    }
}
