/*
 * Maps SearchLabel objects to the SearchLabel table for DBFlow. Only keyword and timestamp are
 * columns, so displayText and selected are never stored or read back. Writes go through the insert
 * binders, which place keyword and then timestamp in the order the insert SQL lists them. Reads go
 * through loadFromCursor. Row identity is the keyword alone, used by both
 * getPrimaryConditionClause and exists, so a lookup by model matches at most one row.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Database adapter for the search history: one row a keyword (the key) with the time it was
 * last searched.
 */
public final class SearchLabelAdapter extends ModelAdapter<SearchLabel> {
    /**
     * Column properties shared by getProperty, getAllColumnProperties, the value binders and the
     * key clause; keyword is the table's primary key.
     */
    public static final Property<String> keyword = new Property<>(SearchLabel.class, "keyword");
    public static final LongProperty timestamp = new LongProperty(SearchLabel.class, "timestamp");

    /**
     * The holder argument is not used; only the database definition is passed on.
     */
    public SearchLabelAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SearchLabel> getModelClass() {
        return SearchLabel.class;
    }

    @Override
    public final String getTableName() {
        return "`SearchLabel`";
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Accepts a column name with or without backticks, so "keyword" and "`keyword`" give the
        // same property; any other name throws.
        if ("keyword".equals(name) || "`keyword`".equals(name)) {
            return keyword;
        }
        if ("timestamp".equals(name) || "`timestamp`".equals(name)) {
            return timestamp;
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return new IProperty[]{keyword, timestamp};
    }

    @Override
    public final String getInsertStatementQuery() {
        // Placeholder 1 is keyword and placeholder 2 is timestamp, matching bindToInsertStatement.
        // Because keyword is the primary key, SQLite rejects a second plain insert of the same
        // keyword.
        return "INSERT INTO `SearchLabel`(`keyword`,`timestamp`) VALUES (?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return getInsertStatementQuery();
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run on every open without failing on a table that is already
        // there.
        return "CREATE TABLE IF NOT EXISTS `SearchLabel`(`keyword` TEXT,`timestamp` INTEGER, PRIMARY KEY(`keyword`));";
    }

    @Override
    public final void bindToContentValues(ContentValues values, SearchLabel model) {
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SearchLabel model) {
        // A null keyword is written as SQL NULL rather than skipped, so the column is always
        // present in the values.
        if (model.keyword != null) {
            values.put(keyword.getCursorKey(), model.keyword);
        } else {
            values.putNull(keyword.getCursorKey());
        }
        values.put(timestamp.getCursorKey(), model.timestamp);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, SearchLabel model) {
        // Offset 0 puts keyword at index 1 and timestamp at index 2, since statement indices count
        // from 1.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SearchLabel model, int start) {
        // start shifts both indices: with start 3, keyword binds at 4 and timestamp at 5.
        if (model.keyword != null) {
            statement.bindString(start + 1, model.keyword);
        } else {
            statement.bindNull(start + 1);
        }
        statement.bindLong(start + 2, model.timestamp);
    }

    @Override
    public final boolean exists(SearchLabel model, DatabaseWrapper wrapper) {
        // Counts the rows whose keyword equals the model's; any count above zero means the model
        // is stored.
        return new Select(Method.count()).from(SearchLabel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final SearchLabel newInstance() {
        return new SearchLabel();
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(SearchLabel model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(keyword.eq(model.keyword));
        return clause;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, SearchLabel model) {
        // getColumnIndex gives -1 when the cursor lacks the column; that case and a NULL value
        // both leave keyword null.
        int keywordIndex = cursor.getColumnIndex("keyword");
        model.keyword = keywordIndex != -1 && !cursor.isNull(keywordIndex) ? cursor.getString(keywordIndex) : null;
        int timestampIndex = cursor.getColumnIndex("timestamp");
        // A missing or NULL timestamp becomes 0, which sorts after any positive time in the
        // newest-first history.
        model.timestamp = timestampIndex != -1 && !cursor.isNull(timestampIndex) ? cursor.getLong(timestampIndex) : 0;
    }
}
