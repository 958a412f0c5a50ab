// DBFlow replacement: a column of a model's table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public abstract class BaseProperty<P extends BaseProperty> implements IProperty {
    final String columnName;

    BaseProperty(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    /** The column's name as a cursor or ContentValues key. */
    public String getCursorKey() {
        return columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }
}
