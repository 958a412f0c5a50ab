// DBFlow replacement: SELECT ... FROM one model's table; rows are loaded by its model adapter.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class From<T> {
    private final String columns;
    private final Class<T> table;

    From(String columns, Class<T> table) {
        this.columns = columns;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public List<T> queryList() {
        return query(new SQLOperator[0], null);
    }

    List<T> query(SQLOperator[] conditions, String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<String> args = new ArrayList<>();
        String sql = sql(adapter, columns, conditions, args) + (limit != null ? " LIMIT " + limit : "");
        List<T> models = new ArrayList<>();
        DatabaseWrapper database = FlowManager.getDatabaseForTable(table).getWritableDatabase();
        Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    long count(SQLOperator[] conditions, DatabaseWrapper database) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<String> args = new ArrayList<>();
        String sql = sql(adapter, "COUNT(*)", conditions, args);
        if (database == null) {
            database = FlowManager.getDatabaseForTable(table).getWritableDatabase();
        }
        Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Each condition writes ? placeholders into the SQL and collects its values in args, which
     * rawQuery then binds. DBFlow instead writes each value, escaped, into the SQL text itself.
     */
    private static String sql(ModelAdapter<?> adapter, String columns, SQLOperator[] conditions, List<String> args) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns)
                .append(" FROM ").append(adapter.getTableName());
        for (int i = 0; i < conditions.length; i++) {
            sql.append(i == 0 ? " WHERE " : " AND ");
            conditions[i].appendConditionToQuery(sql, args);
        }
        return sql.toString();
    }
}
