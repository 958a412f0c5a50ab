/*
 * Maps the two ModelUserInputState columns to DBFlow properties, both for listing all columns and
 * for looking one up by name.
 */
package unnamed;

import com.mm.michat.common.model.ModelUserInputState;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Columns of the ModelUserInputState table.
 */
public final class UserInputStateColumns {
    public static final Property<String> userId = new Property<String>(ModelUserInputState.class, "userid");
    public static final IntProperty state = new IntProperty(ModelUserInputState.class, "state");

    public static final IProperty[] getAllColumnProperties() {
        // A new array each call, ordered userId then state.
        return new IProperty[]{userId, state};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "userid" and "`userid`" both match;
        // matching is case-sensitive, so "UserId" reaches default and throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`userid`":
                return userId;
            case "`state`":
                return state;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
