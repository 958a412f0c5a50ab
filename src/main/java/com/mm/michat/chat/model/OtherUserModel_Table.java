/*
 * Declares the four column descriptors of the `OtherUserModel` table and resolves a column name to
 * its descriptor. getProperty accepts a name with or without backticks and throws for any other
 * name; the adapter and the content-provider converter both rely on it.
 */
package com.mm.michat.chat.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class OtherUserModel_Table {
    /**
     * Lets a content provider turn column names into properties through getProperty.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String str) {
            return OtherUserModel_Table.getProperty(str);
        }
    };
    public static final Property<String> json = new Property<>(OtherUserModel.class, "json");
    public static final LongProperty timestamp = new LongProperty(OtherUserModel.class, "timestamp");
    public static final Property<String> userid = new Property<>(OtherUserModel.class, "userid");

    public static final IntProperty isbanned = new IntProperty(OtherUserModel.class,"isbanned");

    public final static IProperty[] getAllColumnProperties() {
        // Returned in table column order: userid, json, timestamp, isbanned.
        return new IProperty[]{userid, json, timestamp,isbanned};
    }

    public static BaseProperty getProperty(String str) {
        // Adds backticks when they are missing, so "json" and "`json`" resolve to the same
        // property.
        String quotedName = QueryBuilder.quoteIfNeeded(str);
        char c;
        // The first switch maps the quoted name to an index and the second returns the property;
        // for example "isbanned" becomes "`isbanned`", then 3, then the isbanned property.
        switch (quotedName) {
            case "`userid`":
                c = 0;
                break;
            case "`json`":
                c = 1;
                break;
            case "`isbanned`":
                c = 3;
                break;
            case "`timestamp`":
                c = 2;
                break;
            default:
                // An index no case uses, so an unknown name falls through to the exception below.
                c = 65535;
                break;
        }
        switch (c) {
            case 0:
                return userid;
            case 1:
                return json;
            case 2:
                return timestamp;
            case 3:
                return isbanned;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
