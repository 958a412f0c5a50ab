package unnamed;

import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Columns of the MyUserInfoForSelfModel table: the key `type` (a user id or the URL of the cached
 * answer; the screens also call it USER_ID and userIdColumn) and the cached `responsejson`.
 */
public final class DbColumns {
    public static final Property<String> TYPE = new Property<String>(MyUserInfoForSelfModel.class, "type");
    public static final Property<String> RESPONSE_JSON = new Property<String>(MyUserInfoForSelfModel.class, "responsejson");
    public static final Property<String> USER_ID = TYPE;
    public static final Property<String> userIdColumn = TYPE;

    public static IProperty[] getAll() {
        return new IProperty[]{TYPE, RESPONSE_JSON};
    }

    public static BaseProperty getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`type`":
                return TYPE;
            case "`responsejson`":
                return RESPONSE_JSON;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
