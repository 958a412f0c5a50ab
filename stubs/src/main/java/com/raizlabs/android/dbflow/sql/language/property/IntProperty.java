// DBFlow replacement: an int column.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class IntProperty extends BaseProperty<IntProperty> {
    public IntProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Operator<Integer> eq(int value) {
        return new Operator<>(getQuery(), value);
    }
}
