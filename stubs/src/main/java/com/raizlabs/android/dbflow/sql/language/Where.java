// DBFlow replacement: SELECT ... FROM ... WHERE, run against the table's database.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final SQLOperator[] conditions;

    Where(From<T> from, SQLOperator[] conditions) {
        this.from = from;
        this.conditions = conditions;
    }

    public T querySingle() {
        List<T> models = from.query(conditions, "1");
        return models.isEmpty() ? null : models.get(0);
    }

    public long count(DatabaseWrapper database) {
        return from.count(conditions, database);
    }
}
