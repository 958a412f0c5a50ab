// DBFlow replacement: finds the app's generated database holder at init (by DBFlow's class name)
// and hands out the database, model adapter and type converter for a table.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.util.Log;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public final class FlowManager {
    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";
    private static final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();
    private static FlowConfig config;
    private static DatabaseHolder holder;

    static {
        typeConverters.put(Boolean.class, new BooleanConverter());
    }

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
        if (holder == null) {
            try {
                holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).newInstance();
            } catch (ReflectiveOperationException e) {
                // As in DBFlow: without the holder there are no tables, and each query says so.
                Log.w("FlowManager", "No database holder " + HOLDER_CLASS, e);
            }
        }
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return config.context;
    }

    public static TypeConverter getTypeConverterForClass(Class<?> modelClass) {
        return typeConverters.get(modelClass);
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = holder == null ? null : holder.getDatabaseForTable(table);
        if (database == null) {
            throw new IllegalStateException("No database holds the table " + table.getName());
        }
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }
}
