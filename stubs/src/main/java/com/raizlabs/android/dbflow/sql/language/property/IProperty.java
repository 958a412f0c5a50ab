// DBFlow replacement: something that can stand in a SELECT's column list.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    String getQuery();
}
