/*
 * Maps ModelUserInputState objects to a two-column table for DBFlow's ModelAdapter: userid is a
 * TEXT primary key and state is an INTEGER. Values are bound in the same column order as the
 * insert query string, userid then state, whether through ContentValues or a prepared statement.
 * loadFromCursor reads them back by column name. exists and getPrimaryConditionClause identify a
 * row by userid alone.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.mm.michat.common.model.ModelUserInputState;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class UserInputStateAdapter extends ModelAdapter<ModelUserInputState> {
  /**
   * Creates an instance of {@link ModelAdapter}
   *
   * @param databaseDefinition The databasedefinition
   */
  public UserInputStateAdapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override public final void bindToContentValues(ContentValues contentValues, ModelUserInputState model) {
    // Update values and insert values use the same two columns, since neither column is generated
    // by the database.
    bindToInsertValues(contentValues, model);
  }

  @Override public final void bindToInsertValues(ContentValues values, ModelUserInputState model) {
    // A null userid is written explicitly as SQL NULL rather than being omitted.
    if (model.userid != null) {
      values.put(UserInputStateColumns.userId.getCursorKey(), model.userid);
    } else {
      values.putNull(UserInputStateColumns.userId.getCursorKey());
    }

    values.put(UserInputStateColumns.state.getCursorKey(), model.state);
  }

  @Override public final IProperty[] getAllColumnProperties() {
    return UserInputStateColumns.getAllColumnProperties();
  }

  @Override public final Class<ModelUserInputState> getModelClass() {
    return ModelUserInputState.class;
  }

  @Override public final BaseProperty getProperty(String columnName) {
    return UserInputStateColumns.getProperty(columnName);
  }

  @Override public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ModelUserInputState model, int start) {
    if (model.userid != null) {
      // Indices are 1-based and offset by start. With start 0, userid binds to the first ? and
      // state to the second, matching the column order in getInsertStatementQuery; reordering
      // either side would swap the values.
      sqLiteStatement.bindString(start + 1, model.userid);
    } else {
      sqLiteStatement.bindNull(start + 1);
    }

    sqLiteStatement.bindLong(start + 2, model.state);
  }

  @Override public final void bindToStatement(DatabaseStatement sqLiteStatement, ModelUserInputState model) {
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override public final void loadFromCursor(Cursor cursor, ModelUserInputState model) {
    int index_userId = cursor.getColumnIndex("userid");
    // A missing column (index -1) or SQL NULL resets the field rather than leaving it as it was,
    // so a reused model object does not keep data from a previous row.
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.userid = cursor.getString(index_userId);
    } else {
      model.userid = null;
    }

    int index_state = cursor.getColumnIndex("state");
    if (index_state != -1 && !cursor.isNull(index_state)) {
      model.state = cursor.getInt(index_state);
    } else {
      // A missing or NULL state reads as 0.
      model.state = 0;
    }
  }

  @Override public final boolean exists(ModelUserInputState model, DatabaseWrapper wrapper) {
    // Counts rows that have the model's userid; any count above zero means the row exists.
    return new Select(Method.count())
      .from(ModelUserInputState.class).where(getPrimaryConditionClause(model))
      .count(wrapper) > 0L;
  }

  @Override public final ConditionGroup getPrimaryConditionClause(ModelUserInputState model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only userid forms the key, matching PRIMARY KEY(`userid`) in the creation query.
    clause.and(UserInputStateColumns.userId.eq(model.userid));
    return clause;
  }

  @Override public final ModelUserInputState newInstance() {
    return new ModelUserInputState();
  }

  @Override public final String getCompiledStatementQuery() {
    // Same text as getInsertStatementQuery; both list the columns in the order the bind methods
    // use.
    return "INSERT INTO `ModelUserInputState`(`userid`,`state`) VALUES (?,?)";
  }

  @Override public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ModelUserInputState`(`userid` TEXT,`state` INTEGER, PRIMARY KEY(`userid`));";
  }

  @Override public final String getInsertStatementQuery() {
    return "INSERT INTO `ModelUserInputState`(`userid`,`state`) VALUES (?,?)";
  }

  @Override public final String getTableName() {
    return "`ModelUserInputState`";
  }
}
