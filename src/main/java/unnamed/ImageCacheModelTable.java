/*
 * Describes the columns of the ImageCacheModel table as DBFlow properties: url, type, timestamp,
 * version and savePath. getAllProperties lists them in a fixed order. getPropertyByName maps a
 * column name back to its property, and CONVERTER exposes that lookup as a
 * BaseContentProvider.PropertyConverter.
 */
package unnamed;

import com.mm.michat.common.model.ImageCacheModel;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ImageCacheModelTable {

    /**
     * Each property binds a column name to ImageCacheModel, and the type-specific classes let
     * queries compare int and long columns.
     */
    public static final Property<String> URL = new Property<String>(ImageCacheModel.class, "url");
    public static final IntProperty TYPE = new IntProperty(ImageCacheModel.class, "type");
    public static final LongProperty TIMESTAMP = new LongProperty(ImageCacheModel.class, "timestamp");
    public static final IntProperty VERSION = new IntProperty(ImageCacheModel.class, "version");
    public static final Property<String> SAVE_PATH = new Property<String>(ImageCacheModel.class, "savePath");

    public static final BaseContentProvider.PropertyConverter CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return ImageCacheModelTable.getPropertyByName(name);
        }
    };

    /**
     * A new array is built on each call, so a caller changing it does not affect other callers.
     */
    public static final IProperty[] getAllProperties() {
        return new IProperty[]{
            URL, TYPE, TIMESTAMP, VERSION, SAVE_PATH};
    }

    /**
     * The name is compared after QueryBuilder.quoteIfNeeded, which is why every case label is
     * written in backticks. The comparison is case-sensitive.
     */
    public static BaseProperty getPropertyByName(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`savePath`": {
                return SAVE_PATH;
            }
            case "`type`": {
                return TYPE;
            }
            case "`url`": {
                return URL;
            }
            case "`version`": {
                return VERSION;
            }
            case "`timestamp`": {
                return TIMESTAMP;
            }
            default: {
                // An unknown name throws IllegalArgumentException rather than returning null, so
                // CONVERTER callers never receive a missing property.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            } }
    }
}
