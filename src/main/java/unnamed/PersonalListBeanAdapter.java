/*
 * Maps PersonalListBean objects to and from a DBFlow SQLite table that has an autoincrement id and
 * nineteen TEXT columns. Writes bind the model either to statement placeholders or to
 * ContentValues. The variants without id serve inserts where SQLite assigns the key, while the
 * variants with id match getCompiledStatementQuery. updateAutoIncrement writes the assigned id
 * back, exists and getPrimaryConditionClause find rows by id, and loadFromCursor fills a model
 * from a query row. The column order must stay the same across the creation query, both insert
 * queries and every binding method.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.mm.michat.personal.model.PersonalListBean;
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

public final class PersonalListBeanAdapter extends ModelAdapter<PersonalListBean> {
  /**
   * Only the database definition reaches the superclass; the holder parameter is not used here.
   */
  public PersonalListBeanAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PersonalListBean> getModelClass() {
    return PersonalListBean.class;
  }

  @Override
  public final String getTableName() {
    // The name is returned with backquotes so it can go straight into SQL text, matching the
    // quoting used in the queries below.
    return "`PersonalListBean`";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Column lookups are delegated to PersonalListBeanTable, which also supplies the cursor keys
    // used when filling ContentValues.
    return PersonalListBeanTable.getProperty(columnName);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PersonalListBeanTable.getAllColumnProperties();
  }

  @Override
  public final String getCreationQuery() {
    // usernum is UNIQUE ON CONFLICT FAIL, so inserting a second row with an existing non-null
    // usernum makes that statement fail. SQLite treats NULLs as distinct under UNIQUE, so several
    // rows may hold a null usernum. Because of IF NOT EXISTS, an existing table is left as it is,
    // so adding a column here does not change a table that was already created.
    return "CREATE TABLE IF NOT EXISTS `PersonalListBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`usernum` TEXT UNIQUE ON CONFLICT FAIL,`nickname` TEXT,`headpho` TEXT,`videourl` TEXT,`verify` TEXT,`soundprice` TEXT,`videoprice` TEXT,`hint` TEXT,`rechargemoney` TEXT,`rechargemoneydesc` TEXT,`gopay` TEXT,`goexchange` TEXT,`earnedmoney` TEXT,`earnedmoneydesc` TEXT,`helps_url` TEXT,`pay_or_exchange` TEXT,`show_char_set` TEXT,`boxmenujson` TEXT,`linemenujson` TEXT);";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PersonalListBean model, int start) {
    // Positions run from start + 1 to start + 19 in the column order of the insert queries. With
    // start 0 they fill the 19 placeholders of getInsertStatementQuery; with start 1, as
    // bindToStatement passes, they fill positions 2 to 20 after the id. A null field is bound as
    // SQL NULL rather than skipped, so later positions never shift.
    if (model.usernum != null) {
      statement.bindString(start + 1, model.usernum);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.nickname != null) {
      statement.bindString(start + 2, model.nickname);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.headpho != null) {
      statement.bindString(start + 3, model.headpho);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.videourl != null) {
      statement.bindString(start + 4, model.videourl);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.verify != null) {
      statement.bindString(start + 5, model.verify);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.soundprice != null) {
      statement.bindString(start + 6, model.soundprice);
    } else {
      statement.bindNull(start + 6);
    }
    if (model.videoprice != null) {
      statement.bindString(start + 7, model.videoprice);
    } else {
      statement.bindNull(start + 7);
    }
    if (model.hint != null) {
      statement.bindString(start + 8, model.hint);
    } else {
      statement.bindNull(start + 8);
    }
    if (model.rechargemoney != null) {
      statement.bindString(start + 9, model.rechargemoney);
    } else {
      statement.bindNull(start + 9);
    }
    if (model.rechargemoneydesc != null) {
      statement.bindString(start + 10, model.rechargemoneydesc);
    } else {
      statement.bindNull(start + 10);
    }
    if (model.gopay != null) {
      statement.bindString(start + 11, model.gopay);
    } else {
      statement.bindNull(start + 11);
    }
    if (model.goexchange != null) {
      statement.bindString(start + 12, model.goexchange);
    } else {
      statement.bindNull(start + 12);
    }
    if (model.earnedmoney != null) {
      statement.bindString(start + 13, model.earnedmoney);
    } else {
      statement.bindNull(start + 13);
    }
    if (model.earnedmoneydesc != null) {
      statement.bindString(start + 14, model.earnedmoneydesc);
    } else {
      statement.bindNull(start + 14);
    }
    if (model.helps_url != null) {
      statement.bindString(start + 15, model.helps_url);
    } else {
      statement.bindNull(start + 15);
    }
    if (model.pay_or_exchange != null) {
      statement.bindString(start + 16, model.pay_or_exchange);
    } else {
      statement.bindNull(start + 16);
    }
    if (model.show_char_set != null) {
      statement.bindString(start + 17, model.show_char_set);
    } else {
      statement.bindNull(start + 17);
    }
    if (model.boxmenujson != null) {
      statement.bindString(start + 18, model.boxmenujson);
    } else {
      statement.bindNull(start + 18);
    }
    // This is the last column; start + 19 must stay equal to the number of non-id columns, which
    // is also the placeholder count of getInsertStatementQuery.
    if (model.linemenujson != null) {
      statement.bindString(start + 19, model.linemenujson);
    } else {
      statement.bindNull(start + 19);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, PersonalListBean model) {
    // The id goes in first and the other nineteen columns come from bindToInsertValues, so these
    // values describe the whole row including its key.
    contentValues.put(PersonalListBeanTable.id.getCursorKey(), model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PersonalListBean model) {
    // Keys come from PersonalListBeanTable's cursor keys. A null field is stored with putNull, so
    // the column is written as NULL instead of being left out of the values.
    if (model.usernum != null) {
      values.put(PersonalListBeanTable.usernum.getCursorKey(), model.usernum);
    } else {
      values.putNull(PersonalListBeanTable.usernum.getCursorKey());
    }
    if (model.nickname != null) {
      values.put(PersonalListBeanTable.nickname.getCursorKey(), model.nickname);
    } else {
      values.putNull(PersonalListBeanTable.nickname.getCursorKey());
    }
    if (model.headpho != null) {
      values.put(PersonalListBeanTable.headpho.getCursorKey(), model.headpho);
    } else {
      values.putNull(PersonalListBeanTable.headpho.getCursorKey());
    }
    if (model.videourl != null) {
      values.put(PersonalListBeanTable.videourl.getCursorKey(), model.videourl);
    } else {
      values.putNull(PersonalListBeanTable.videourl.getCursorKey());
    }
    if (model.verify != null) {
      values.put(PersonalListBeanTable.verify.getCursorKey(), model.verify);
    } else {
      values.putNull(PersonalListBeanTable.verify.getCursorKey());
    }
    if (model.soundprice != null) {
      values.put(PersonalListBeanTable.soundprice.getCursorKey(), model.soundprice);
    } else {
      values.putNull(PersonalListBeanTable.soundprice.getCursorKey());
    }
    if (model.videoprice != null) {
      values.put(PersonalListBeanTable.videoprice.getCursorKey(), model.videoprice);
    } else {
      values.putNull(PersonalListBeanTable.videoprice.getCursorKey());
    }
    if (model.hint != null) {
      values.put(PersonalListBeanTable.hint.getCursorKey(), model.hint);
    } else {
      values.putNull(PersonalListBeanTable.hint.getCursorKey());
    }
    if (model.rechargemoney != null) {
      values.put(PersonalListBeanTable.rechargemoney.getCursorKey(), model.rechargemoney);
    } else {
      values.putNull(PersonalListBeanTable.rechargemoney.getCursorKey());
    }
    if (model.rechargemoneydesc != null) {
      values.put(PersonalListBeanTable.rechargemoneydesc.getCursorKey(), model.rechargemoneydesc);
    } else {
      values.putNull(PersonalListBeanTable.rechargemoneydesc.getCursorKey());
    }
    if (model.gopay != null) {
      values.put(PersonalListBeanTable.gopay.getCursorKey(), model.gopay);
    } else {
      values.putNull(PersonalListBeanTable.gopay.getCursorKey());
    }
    if (model.goexchange != null) {
      values.put(PersonalListBeanTable.goexchange.getCursorKey(), model.goexchange);
    } else {
      values.putNull(PersonalListBeanTable.goexchange.getCursorKey());
    }
    if (model.earnedmoney != null) {
      values.put(PersonalListBeanTable.earnedmoney.getCursorKey(), model.earnedmoney);
    } else {
      values.putNull(PersonalListBeanTable.earnedmoney.getCursorKey());
    }
    if (model.earnedmoneydesc != null) {
      values.put(PersonalListBeanTable.earnedmoneydesc.getCursorKey(), model.earnedmoneydesc);
    } else {
      values.putNull(PersonalListBeanTable.earnedmoneydesc.getCursorKey());
    }
    if (model.helps_url != null) {
      values.put(PersonalListBeanTable.helps_url.getCursorKey(), model.helps_url);
    } else {
      values.putNull(PersonalListBeanTable.helps_url.getCursorKey());
    }
    if (model.pay_or_exchange != null) {
      values.put(PersonalListBeanTable.pay_or_exchange.getCursorKey(), model.pay_or_exchange);
    } else {
      values.putNull(PersonalListBeanTable.pay_or_exchange.getCursorKey());
    }
    if (model.show_char_set != null) {
      values.put(PersonalListBeanTable.show_char_set.getCursorKey(), model.show_char_set);
    } else {
      values.putNull(PersonalListBeanTable.show_char_set.getCursorKey());
    }
    if (model.boxmenujson != null) {
      values.put(PersonalListBeanTable.boxmenujson.getCursorKey(), model.boxmenujson);
    } else {
      values.putNull(PersonalListBeanTable.boxmenujson.getCursorKey());
    }
    if (model.linemenujson != null) {
      values.put(PersonalListBeanTable.linemenujson.getCursorKey(), model.linemenujson);
    } else {
      values.putNull(PersonalListBeanTable.linemenujson.getCursorKey());
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PersonalListBean model) {
    // The id is bound at position 1 and every other field moves up by one, matching
    // getCompiledStatementQuery. For example, usernum lands at 1 + 1 = 2 and linemenujson at 1 +
    // 19 = 20.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(PersonalListBean model, DatabaseWrapper wrapper) {
    // An id of 0 or less short-circuits to false without touching the database. Otherwise a COUNT
    // query on the id condition decides: an id of 5 returns true only when at least one row with
    // id 5 exists.
    return model.id > 0 && new Select(Method.count()).from(PersonalListBean.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final Number getAutoIncrementingId(PersonalListBean model) {
    // The long id is returned boxed. It is 0 for a model that was never stored or that was loaded
    // from a row whose id was missing or NULL.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final PersonalListBean newInstance() {
    return new PersonalListBean();
  }

  @Override
  public final void updateAutoIncrement(PersonalListBean model, Number id) {
    // Whatever Number type the caller passes is narrowed to long; for example, an Integer 42
    // becomes 42L. Storing it lets later id-based lookups such as exists find this model's row.
    model.id = id.longValue();
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PersonalListBean model) {
    // getColumnIndex returns -1 when the cursor lacks the column. A missing or NULL id sets id to
    // 0, which exists then treats as unsaved.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = 0;
    }
    // Every field is assigned in both branches, so a reused model never keeps a value from an
    // earlier row. A projection without this column yields null instead of an error.
    int index_usernum = cursor.getColumnIndex("usernum");
    if(index_usernum != -1 && !cursor.isNull(index_usernum)) {
      model.usernum = cursor.getString(index_usernum);
    } else {
      model.usernum = null;
    }
    int index_nickname = cursor.getColumnIndex("nickname");
    if(index_nickname != -1 && !cursor.isNull(index_nickname)) {
      model.nickname = cursor.getString(index_nickname);
    } else {
      model.nickname = null;
    }
    int index_headpho = cursor.getColumnIndex("headpho");
    if(index_headpho != -1 && !cursor.isNull(index_headpho)) {
      model.headpho = cursor.getString(index_headpho);
    } else {
      model.headpho = null;
    }
    int index_videourl = cursor.getColumnIndex("videourl");
    if(index_videourl != -1 && !cursor.isNull(index_videourl)) {
      model.videourl = cursor.getString(index_videourl);
    } else {
      model.videourl = null;
    }
    int index_verify = cursor.getColumnIndex("verify");
    if(index_verify != -1 && !cursor.isNull(index_verify)) {
      model.verify = cursor.getString(index_verify);
    } else {
      model.verify = null;
    }
    int index_soundprice = cursor.getColumnIndex("soundprice");
    if(index_soundprice != -1 && !cursor.isNull(index_soundprice)) {
      model.soundprice = cursor.getString(index_soundprice);
    } else {
      model.soundprice = null;
    }
    int index_videoprice = cursor.getColumnIndex("videoprice");
    if(index_videoprice != -1 && !cursor.isNull(index_videoprice)) {
      model.videoprice = cursor.getString(index_videoprice);
    } else {
      model.videoprice = null;
    }
    int index_hint = cursor.getColumnIndex("hint");
    if(index_hint != -1 && !cursor.isNull(index_hint)) {
      model.hint = cursor.getString(index_hint);
    } else {
      model.hint = null;
    }
    int index_rechargemoney = cursor.getColumnIndex("rechargemoney");
    if(index_rechargemoney != -1 && !cursor.isNull(index_rechargemoney)) {
      model.rechargemoney = cursor.getString(index_rechargemoney);
    } else {
      model.rechargemoney = null;
    }
    int index_rechargemoneydesc = cursor.getColumnIndex("rechargemoneydesc");
    if(index_rechargemoneydesc != -1 && !cursor.isNull(index_rechargemoneydesc)) {
      model.rechargemoneydesc = cursor.getString(index_rechargemoneydesc);
    } else {
      model.rechargemoneydesc = null;
    }
    int index_gopay = cursor.getColumnIndex("gopay");
    if(index_gopay != -1 && !cursor.isNull(index_gopay)) {
      model.gopay = cursor.getString(index_gopay);
    } else {
      model.gopay = null;
    }
    int index_goexchange = cursor.getColumnIndex("goexchange");
    if(index_goexchange != -1 && !cursor.isNull(index_goexchange)) {
      model.goexchange = cursor.getString(index_goexchange);
    } else {
      model.goexchange = null;
    }
    int index_earnedmoney = cursor.getColumnIndex("earnedmoney");
    if(index_earnedmoney != -1 && !cursor.isNull(index_earnedmoney)) {
      model.earnedmoney = cursor.getString(index_earnedmoney);
    } else {
      model.earnedmoney = null;
    }
    int index_earnedmoneydesc = cursor.getColumnIndex("earnedmoneydesc");
    if(index_earnedmoneydesc != -1 && !cursor.isNull(index_earnedmoneydesc)) {
      model.earnedmoneydesc = cursor.getString(index_earnedmoneydesc);
    } else {
      model.earnedmoneydesc = null;
    }
    int index_helps_url = cursor.getColumnIndex("helps_url");
    if(index_helps_url != -1 && !cursor.isNull(index_helps_url)) {
      model.helps_url = cursor.getString(index_helps_url);
    } else {
      model.helps_url = null;
    }
    int index_pay_or_exchange = cursor.getColumnIndex("pay_or_exchange");
    if(index_pay_or_exchange != -1 && !cursor.isNull(index_pay_or_exchange)) {
      model.pay_or_exchange = cursor.getString(index_pay_or_exchange);
    } else {
      model.pay_or_exchange = null;
    }
    int index_show_char_set = cursor.getColumnIndex("show_char_set");
    if(index_show_char_set != -1 && !cursor.isNull(index_show_char_set)) {
      model.show_char_set = cursor.getString(index_show_char_set);
    } else {
      model.show_char_set = null;
    }
    int index_boxmenujson = cursor.getColumnIndex("boxmenujson");
    if(index_boxmenujson != -1 && !cursor.isNull(index_boxmenujson)) {
      model.boxmenujson = cursor.getString(index_boxmenujson);
    } else {
      model.boxmenujson = null;
    }
    // Columns are read by name rather than by position, so a cursor with any column order, or with
    // only some of the columns, loads the same way.
    int index_linemenujson = cursor.getColumnIndex("linemenujson");
    if(index_linemenujson != -1 && !cursor.isNull(index_linemenujson)) {
      model.linemenujson = cursor.getString(index_linemenujson);
    } else {
      model.linemenujson = null;
    }
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PersonalListBean model) {
    // The clause holds a single condition, id equal to the model's id; exists uses it for its
    // count query.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(PersonalListBeanTable.id.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out so SQLite assigns it; the 19 placeholders take the fields that
    // bindToInsertStatement binds with start 0.
    return "INSERT INTO `PersonalListBean`(`usernum`,`nickname`,`headpho`,`videourl`,`verify`,`soundprice`,`videoprice`,`hint`,`rechargemoney`,`rechargemoneydesc`,`gopay`,`goexchange`,`earnedmoney`,`earnedmoneydesc`,`helps_url`,`pay_or_exchange`,`show_char_set`,`boxmenujson`,`linemenujson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // id comes first, giving 20 placeholders that bindToStatement fills. Supplying an id that is
    // already in the table makes this plain INSERT fail on the primary key.
    return "INSERT INTO `PersonalListBean`(`id`,`usernum`,`nickname`,`headpho`,`videourl`,`verify`,`soundprice`,`videoprice`,`hint`,`rechargemoney`,`rechargemoneydesc`,`gopay`,`goexchange`,`earnedmoney`,`earnedmoneydesc`,`helps_url`,`pay_or_exchange`,`show_char_set`,`boxmenujson`,`linemenujson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}
