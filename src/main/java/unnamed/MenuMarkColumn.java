/*
 * Names the ChatRecord table's columns as DBFlow properties for building queries, and maps a
 * column name back to its property. All three constants are typed, so a query built from them
 * compares values of the matching Java type.
 */
package unnamed;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Columns of the PersonalHintTime table (ChatRecord, a menu item's red dot). The item's mark or
 * key is the type column, the table's primary key.
 */
public final class MenuMarkColumn {

    public static final Property<String> TYPE = new Property<String>(ChatRecord.class, "type");
    public static final IntProperty TIME = new IntProperty(ChatRecord.class, "time");
    public static final Property<Boolean> IS_CLICK = new Property<Boolean>(ChatRecord.class, "isClick");

    /**
     * menuMark and key are the same object as TYPE, so a query through either alias targets the
     * type column.
     */
    public static final Property<String> menuMark = TYPE;
    public static final Property<String> key = TYPE;

    public static final IProperty[] getAllProperties() {
        return new IProperty[]{TYPE, TIME, IS_CLICK};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "type" and "`type`" both match the
        // first case. The match is case-sensitive, so a name such as "Time" throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`type`": {
                return TYPE;
            }
            case "`time`": {
                return TIME;
            }
            case "`isClick`": {
                return IS_CLICK;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
