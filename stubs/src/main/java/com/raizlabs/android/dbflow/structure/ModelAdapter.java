// DBFlow replacement: the base of the generated *_Adapter classes, which map a model to its
// table. Saving and updating are done here with the adapter's own SQL and bind methods.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract BaseProperty getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract T newInstance();

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract void loadFromCursor(Cursor cursor, T model);

    /** The auto-increment column, or null when the table has none. */
    public String getAutoIncrementingColumnName() {
        return null;
    }

    public Number getAutoIncrementingId(T model) {
        return null;
    }

    public void updateAutoIncrement(T model, Number id) {
    }

    /** Updates the row of the model if there is one, else inserts it. */
    public boolean save(T model) {
        DatabaseWrapper database = databaseDefinition.getWritableDatabase();
        // Like DBFlow, this updates an existing row, and it inserts when the update fails or no
        // row exists. Unlike DBFlow, it sends no model-change notification after a successful save
        // or update.
        if (exists(model, database) && update(model, database)) {
            return true;
        }
        return insert(model, database) > -1;
    }

    public boolean update(T model) {
        return update(model, databaseDefinition.getWritableDatabase());
    }

    private boolean update(T model, DatabaseWrapper database) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        getPrimaryConditionClause(model).appendConditionToQuery(where, args);
        return database.update(getTableName(), values, where.toString(), args.toArray(new String[0])) > 0;
    }

    private long insert(T model, DatabaseWrapper database) {
        DatabaseStatement statement = database.compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            if (id > -1 && getAutoIncrementingColumnName() != null) {
                updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }
}
