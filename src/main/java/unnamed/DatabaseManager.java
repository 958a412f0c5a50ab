/*
 * Persists annotated Java objects to one SQLite table per manager, mapping fields to columns by
 * reflection. Classes carry a TableInfo annotation naming the table, and fields carry ColumnInfo
 * annotations giving a column name and a numeric type code. toContentValues and putField turn an
 * object into column values, and fromCursor builds objects back from rows. save first runs query
 * with the same where clause, then inserts when nothing matched or updates otherwise. Access is
 * serialized on the config object, and each save or query closes the shared handle and nulls it
 * afterwards.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DatabaseManager {

    /**
     * Static per-class cache filled by getInstance; each key maps to one instance built with that
     * class's no-argument constructor.
     */
    public static Map<Class<? extends DatabaseTable>, DatabaseTable> instances = new HashMap<>();
    public DatabaseTable config;
    public DatabaseHelper helper;
    public SQLiteDatabase database;
    /**
     * Set by query when the select throws, and read by save right after its lookup so that a
     * failed lookup leads to neither an insert nor an update.
     */
    private boolean queryFailed;

    /**
     * A Throwable while building the helper is only printed, leaving helper null. Later opens then
     * fail inside their own catch blocks and yield null, so save returns early and query returns
     * an empty list.
     */
    public DatabaseManager(Context context, DatabaseTable config) {
        try {
            helper = new DatabaseHelper(context.getApplicationContext(), config.getTableName(), config);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        this.config = config;
    }

    /**
     * Synchronized on DatabaseManager.class, so concurrent callers cannot create two instances for
     * one class. Reflection failures propagate to the caller.
     */
    public synchronized static DatabaseTable getInstance(Class<? extends DatabaseTable> clazz) throws IllegalAccessException, InstantiationException {
        if (instances.get(clazz) == null) {
            instances.put(clazz, clazz.newInstance());
        }
        return instances.get(clazz);
    }

    private SQLiteDatabase getWritableDatabase() {
        try {
            // A read-only handle left open by an earlier read is closed and replaced, because
            // insert and update need a writable one. On failure the error is reported and the
            // current value, possibly null, is returned.
            if (database == null || database.isReadOnly()) {
                if (database != null)
                    database.close();
                database = helper.getWritableDatabase();
            }
        } catch (Throwable e) {
            CrashReporter.report(e, "dbs", "gwd");
        }
        return database;
    }


    /**
     * Upserts obj using where as both the lookup and the update condition, e.g. "id = 5". If no
     * row matches, obj is inserted. If any rows match, every one of them is overwritten with all
     * of obj's annotated columns.
     */
    public final void save(Object obj, String where) {// 需要一个 select
        // 先看一下是否有
        synchronized (config) {
            List<?> found = query(where, obj.getClass());
            // Stops here because a failed lookup returns an empty list, which would otherwise read
            // as "no row" and trigger an insert.
            if (queryFailed)
                return;
            if (found.size() == 0) { // 没有匹配的记录
                // Java monitors are reentrant, so this nested lock on the same config only repeats
                // the outer one.
                synchronized (config) {
                    // query closed and nulled database in its finally block, so a fresh writable
                    // handle is opened here.
                    database = getWritableDatabase();
                    if (database == null)
                        return;
                    try {
                        SQLiteDatabase db = database;
                        TableInfo info = getTableInfo(obj.getClass());
                        String name = getTableName(info);
                        if (TextUtils.isEmpty(name) || db == null) {
                            return;
                        }
                        ContentValues cv;
                        cv = toContentValues(obj, info);
                        db.insert(name, null, cv);
                    } catch (Throwable e) {
                        CrashReporter.report(e, "dbs", "itd");
                    } finally {
                        if (database != null) {
                            database.close();
                            database = null;
                        }
                    }
                }
            } else {
                synchronized (config) {
                    TableInfo info = getTableInfo(obj.getClass());
                    String name = getTableName(info);
                    if (TextUtils.isEmpty(name)) {
                        return;
                    }
                    ContentValues cv;
                    cv = toContentValues(obj, info);
                    database = getWritableDatabase();
                    if (database == null)
                        return;
                    try {
                        // Selection args are null, so where must be complete SQL with literal
                        // values, and every row it matches is updated.
                        database.update(name, cv, where, null);
                    } catch (Throwable e) {
                        CrashReporter.report(e, "dbs", "udd");
                    } finally {
                        if (database != null) {
                            database.close();
                            database = null;
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns each row of the class's table that matches where, each turned into a new cls
     * instance by fromCursor. When the table name is missing or where is null, it returns an empty
     * list without querying.
     */
    public final <T> List<T> query(String where, Class<T> cls) { // select * from 表名 where 字段名 = 值
        synchronized (config) {
            List<T> datas = new ArrayList<>();
            // Cleared on each call so that save sees only the outcome of its own lookup.
            queryFailed = false;
            TableInfo info = getTableInfo(cls);
            String tableName = getTableName(info);
            Cursor cursor = null;
            if (database == null) {
                database = getReadableDatabase();
            }
            if (database == null || TextUtils.isEmpty(tableName) || where == null) {
                return datas;
            }
            try {
                // A null column list selects every column, and fromCursor then finds each
                // annotated column by name.
                cursor = database.query(tableName, null, where, null, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        datas.add(fromCursor(cursor, cls, info));
                    }
                } else {
                    database.close();
                    database = null;
                }
            } catch (Throwable e) {
                // Rows converted before the failure stay in the returned list; save detects the
                // failure through this flag, not through the list.
                queryFailed = true;
                CrashReporter.report(e, "dbs", "sld");
            } finally {
                if (cursor != null)
                    try {
                        cursor.close();
                    } catch (Throwable e) {
                        CrashReporter.report(e, "dbs", "sld");
                    }
                // The handle is closed after success as well, so each query that opened a handle
                // leaves database null for the next caller.
                try {
                    if (database != null) {
                        database.close();
                        database = null;
                    }
                } catch (Throwable e) {
                    CrashReporter.report(e, "dbs", "sld");
                }
            }
            return datas;
        }
    }

    /**
     * Builds one object per row. It creates the object through the no-argument constructor, made
     * accessible so it may be private. It then fills each ColumnInfo field by type code: 1 short,
     * 2 int, 3 float, 4 double, 5 long, 6 String, 7 byte array. Unannotated fields and other codes
     * keep their constructor value.
     */
    public static <T> T fromCursor(Cursor cursor, Class<T> cls, TableInfo info)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // With includesSuperclass set, only the direct superclass's declared fields are read, not
        // those declared on cls itself.
        Field[] fields = getFields(cls, info.includesSuperclass());
        Constructor<T> con = cls.getDeclaredConstructor();
        con.setAccessible(true);
        T t = con.newInstance();
        for (Field field : fields) {
            field.setAccessible(true);
            Annotation anno = field.getAnnotation(ColumnInfo.class);
            if (anno == null) {
                continue;
            }
            ColumnInfo column = (ColumnInfo) anno;
            int type = column.getType();
            // Columns are matched by name, so the select need not return them in field order.
            int j = cursor.getColumnIndex(column.getColumnName());
            switch (type) {
                case 1:
                    field.set(t, cursor.getShort(j));
                    break;
                case 2:
                    field.set(t, cursor.getInt(j));
                    break;
                case 3:
                    field.set(t, cursor.getFloat(j));
                    break;
                case 4:
                    field.set(t, cursor.getDouble(j));
                    break;
                case 5:
                    field.set(t, cursor.getLong(j));
                    break;
                case 6:
                    field.set(t, cursor.getString(j));
                    break;
                case 7:
                    field.set(t, cursor.getBlob(j));
                    break;
                default:
                    break;
            }
        }
        return t;
    }


    /**
     * Mirrors fromCursor: it reads the field with the getter for its type code and stores the
     * value under the column name. Unannotated fields and unknown codes add nothing, and an
     * IllegalAccessException is only printed, leaving that column out of cv.
     */
    public static void putField(Object obj, Field field, ContentValues cv) {
        Annotation anno = field.getAnnotation(ColumnInfo.class);
        if (anno == null) {
            return;
        }
        ColumnInfo column = (ColumnInfo) anno;
        int type = column.getType();
        switch (type) {
            case 1:
                try {
                    short s = field.getShort(obj);
                    cv.put(column.getColumnName(), s);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    int i = field.getInt(obj);
                    cv.put(column.getColumnName(), i);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    float f = field.getFloat(obj);
                    cv.put(column.getColumnName(), f);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    double d = field.getDouble(obj);
                    cv.put(column.getColumnName(), d);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    long l = field.getLong(obj);
                    cv.put(column.getColumnName(), l);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    String s = (String) field.get(obj);
                    cv.put(column.getColumnName(), s);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                try {
                    byte[] b = (byte[]) field.get(obj);
                    cv.put(column.getColumnName(), b);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Collects every annotated column of obj into one ContentValues, which save uses for both
     * insert and update. Each field is made accessible first so that private fields can be read.
     */
    public static ContentValues toContentValues(Object obj, TableInfo info) {
        ContentValues cv = new ContentValues();
        Field[] fields = getFields(obj.getClass(), info.includesSuperclass());
        for (Field field : fields) {
            field.setAccessible(true);
            putField(obj, field, cv);
        }
        return cv;
    }

    /**
     * Returns declared fields only, never ones inherited from further up. With includesSuperclass
     * true, the result is the direct superclass's fields alone. A null cls gives null.
     */
    public static Field[] getFields(Class<?> cls, boolean includesSuperclass) {
        if (cls == null) return null;
        return includesSuperclass ? cls.getSuperclass().getDeclaredFields() :
                cls.getDeclaredFields();
    }


    private SQLiteDatabase getReadableDatabase() {
        try {
            // Unlike getWritableDatabase, an already open handle of either kind is reused as it
            // is.
            if (database == null)
                database = helper.getReadableDatabase();
        } catch (Throwable e) {
            CrashReporter.report(e, "dbs", "grd");
        }
        return database;
    }


    /**
     * Null info, from a class without TableInfo, yields null, which callers treat as "no table"
     * through TextUtils.isEmpty.
     */
    public static <T> String getTableName(TableInfo info) {
        return info == null ? null : info.getName();
    }

    public static <T> TableInfo getTableInfo(Class<T> cls) {
        // A class lacking the annotation gives null, which makes save and query return early.
        Annotation anno = cls.getAnnotation(TableInfo.class);
        if (!(anno != null)) return null;
        return (TableInfo) anno;
    }

}
