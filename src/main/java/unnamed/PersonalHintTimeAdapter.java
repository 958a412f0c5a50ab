/*
 * Maps ChatRecord objects to the PersonalHintTime table for DBFlow, with columns type (the primary
 * key), time and isClick. Insert, update and ContentValues paths all share one binding order, and
 * getInsertStatementQuery and getCompiledStatementQuery return the same SQL. The bind methods
 * write the columns, loadFromCursor reads them back, and exists and getPrimaryConditionClause find
 * a row by type alone. isClick passes through DBFlow's registered Boolean type converter in both
 * directions.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Database adapter for the PersonalHintTime table.
 */
public final class PersonalHintTimeAdapter extends ModelAdapter<ChatRecord> {
  /**
   * Creates an adapter
   */
  public PersonalHintTimeAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void bindToContentValues(ContentValues values, ChatRecord model) {
    // Content values for updates are the same as for inserts, because every column, including the
    // key, is written.
    bindToInsertValues(values,model);
    }

  @Override
  public final void bindToInsertValues(ContentValues values, ChatRecord model) {
    if (model.type != null) {
      values.put(MenuMarkColumn.TYPE.getCursorKey(), model.type);
    } else {
      values.putNull( MenuMarkColumn.TYPE.getCursorKey());
    }
    if (model.time != null) {
      values.put(MenuMarkColumn.TIME.getCursorKey(), model.time);
    } else {
      values.putNull( MenuMarkColumn.TIME.getCursorKey());
    }
      // A null isClick is not stored as NULL: it falls back to 1, so a row saved without a value
      // reads back as whatever the Boolean converter maps 1 to.
      Integer refisClick = null;
      if (model.isClick != null) {
          refisClick = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isClick);
      }
      if (refisClick != null) {
          values.put(MenuMarkColumn.IS_CLICK.getCursorKey(), refisClick);
      } else {
          values.put(MenuMarkColumn.IS_CLICK.getCursorKey(), 1);
      }
      }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ChatRecord model, int start) {
    if (model.type != null) {
      statement.bindString(start + 1, model.type);
    } else {
      statement.bindNull( start + 1); 
    }
    if (model.time != null) {
      statement.bindLong(start + 2, model.time);
    } else {
      statement.bindNull( start + 2); 
    }
    Integer refisClick = null;
    if (model.isClick != null) {
        refisClick = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isClick);
    }
    if (refisClick != null) {
      statement.bindLong(start + 3, refisClick);
    } else {
      statement.bindLong(start + 3, 1);
    }
    }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ChatRecord model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(ChatRecord model, DatabaseWrapper wrapper) {
    // A row counts as existing when at least one row has the same type; time and isClick are not
    // compared.
    return new Select(Method.count()).from(ChatRecord.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final Class<ChatRecord> getModelClass() {
    return ChatRecord.class;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ChatRecord model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(MenuMarkColumn.TYPE.eq(model.type));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PersonalHintTime`(`type`,`time`,`isClick`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PersonalHintTime`(`type`,`time`,`isClick`) VALUES (?,?,?)";
  }

  @Override
  public final ChatRecord newInstance() {
    return new ChatRecord();
  }


    @Override
    public final IProperty[] getAllColumnProperties() {
        return MenuMarkColumn.getAllProperties();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return MenuMarkColumn.getProperty(name);
    }

  @Override
  public final String getTableName() {
    return "`PersonalHintTime`";
  }

  @Override
  public final String getCreationQuery() {
    // type is the primary key, so inserting a second record with an existing type conflicts
    // instead of adding a row.
    return "CREATE TABLE IF NOT EXISTS `PersonalHintTime`(`type` TEXT,`time` INTEGER,`isClick` INTEGER, PRIMARY KEY(`type`));";
  }

  /**
   * Each column is looked up by name; a missing column (index -1) or a NULL value sets the field
   * to null instead of throwing.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, ChatRecord model) {
      int index_type = cursor.getColumnIndex("type");
      if (index_type != -1 && !cursor.isNull(index_type)) {
          model.type = cursor.getString(index_type);
      } else {
          model.type = null;
      }
      int index_time = cursor.getColumnIndex("time");
      if (index_time != -1 && !cursor.isNull(index_time)) {
          // time is bound as a long but read back with getInt.
          model.time = cursor.getInt(index_time);
      } else {
          model.time = null;
      }
      int index_isClick = cursor.getColumnIndex("isClick");
      if (index_isClick != -1 && !cursor.isNull(index_isClick)) {
          model.isClick = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_isClick));
      } else {
          model.isClick = null;
      }
      }
}
