/*
 * Maps PersonalInfo objects to and from rows of a SQLite table named PersonalInfo, as a DBFlow
 * ModelAdapter. Writes take one of two paths: the insert SQL from getInsertStatementQuery or
 * getCompiledStatementQuery is prepared and filled by bindToInsertStatement with 46 positional
 * parameters, or bindToInsertValues fills a ContentValues map keyed by the column names held in
 * PersonalInfoTable. Reads go through loadFromCursor, which copies each column it finds in a
 * cursor row into the model's public fields. The userid column is the table's primary key, and
 * exists and getPrimaryConditionClause identify a row by that value alone. The column order in the
 * insert query, the offsets in bindToInsertStatement and the column list in getCreationQuery must
 * stay in step, or values land in the wrong columns.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.mm.michat.personal.model.PersonalInfo;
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

/**
 * Holds no fields of its own. All table metadata comes from the static properties of
 * PersonalInfoTable and from the literal SQL strings returned below.
 */
public final class PersonalInfoAdapter extends ModelAdapter<PersonalInfo> {
  /**
   * Creates an adapter with a database definition
   *
   * @param databaseDefinition
   */
  public PersonalInfoAdapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    // The DatabaseHolder argument is accepted but not used here. Only the definition is passed to
    // the ModelAdapter superclass, which ties this adapter to that database.
    super(databaseDefinition);
  }

  @Override
  public Class<PersonalInfo> getModelClass() {
    // Tells the superclass which objects this adapter handles. exists queries by this same class.
    return PersonalInfo.class;
  }

  @Override
  public String getTableName() {
    // The name is wrapped in backticks so it can be placed into SQL as is. The same quoted name
    // appears in the creation and insert strings below, so renaming the table means changing all
    // of them together.
    return "`PersonalInfo`";
  }

  @Override
  public BaseProperty getProperty(String columnName) {
    // Column lookup by name is delegated to PersonalInfoTable, so what comes back for an unknown
    // name depends on that class.
    return PersonalInfoTable.getProperty(columnName);
  }

  @Override
  public IProperty[] getAllColumnProperties() {
    // The full column list is delegated the same way, so it comes from PersonalInfoTable rather
    // than from the SQL strings in this class.
    return PersonalInfoTable.getAllProperties();
  }

  /**
   * Binds one model into a prepared statement whose placeholders follow the column order of
   * getInsertStatementQuery. Field k in that order, counting from 0 at id, goes to parameter start
   * + k + 1, because SQLite parameters are numbered from 1. With start = 0, id lands on parameter
   * 1, userid on 2 and live_resolution on 46. A non-zero start shifts every index: with start =
   * 10, id goes to 11 and live_resolution to 56.
   */
  @Override
  public void bindToInsertStatement(DatabaseStatement databaseStatement,
      PersonalInfo model, int start) {
    // id is bound without a null check, unlike the text fields below, so the id column always
    // receives an integer value taken straight from the field.
    databaseStatement.bindLong(start + 1, model.id);
    // Each text field follows the same pattern. A null field is bound as SQL NULL instead of being
    // skipped, so every one of the 46 positions receives a value and the later indexes stay where
    // the query expects them.
    if (model.userid != null) {
      // userid fills the primary key column. Its value decides which row exists and
      // getPrimaryConditionClause match, and two inserts carrying the same non-null userid
      // conflict under PRIMARY KEY(`userid`).
      databaseStatement.bindString(start + 1 + 1, model.userid);
    } else {
      databaseStatement.bindNull(start + 1 + 1);
    }
    if (model.usersig != null) {
      databaseStatement.bindString(start + 2 + 1, model.usersig);
    } else {
      databaseStatement.bindNull(start + 2 + 1);
    }
    if (model.usernum != null) {
      databaseStatement.bindString(start + 3 + 1, model.usernum);
    } else {
      databaseStatement.bindNull(start + 3 + 1);
    }
    if (model.nickname != null) {
      databaseStatement.bindString(start + 4 + 1, model.nickname);
    } else {
      databaseStatement.bindNull(start + 4 + 1);
    }
    if (model.birthday != null) {
      databaseStatement.bindString(start + 5 + 1, model.birthday);
    } else {
      databaseStatement.bindNull(start + 5 + 1);
    }
    if (model.memoText != null) {
      databaseStatement.bindString(start + 6 + 1, model.memoText);
    } else {
      databaseStatement.bindNull(start + 6 + 1);
    }
    if (model.memoSound != null) {
      databaseStatement.bindString(start + 7 + 1, model.memoSound);
    } else {
      databaseStatement.bindNull(start + 7 + 1);
    }
    // age, like height, the price fields and the money fields, is bound with bindString into a
    // column declared TEXT. Any SQL comparison or ORDER BY on these columns is therefore textual:
    // '9' sorts after '10'.
    if (model.age != null) {
      databaseStatement.bindString(start + 8 + 1, model.age);
    } else {
      databaseStatement.bindNull(start + 8 + 1);
    }
    if (model.area != null) {
      databaseStatement.bindString(start + 9 + 1, model.area);
    } else {
      databaseStatement.bindNull(start + 9 + 1);
    }
    if (model.interest != null) {
      databaseStatement.bindString(start + 10 + 1, model.interest);
    } else {
      databaseStatement.bindNull(start + 10 + 1);
    }
    if (model.work != null) {
      databaseStatement.bindString(start + 11 + 1, model.work);
    } else {
      databaseStatement.bindNull(start + 11 + 1);
    }
    if (model.height != null) {
      databaseStatement.bindString(start + 12 + 1, model.height);
    } else {
      databaseStatement.bindNull(start + 12 + 1);
    }
    if (model.wc != null) {
      databaseStatement.bindString(start + 13 + 1, model.wc);
    } else {
      databaseStatement.bindNull(start + 13 + 1);
    }
    if (model.headpho != null) {
      databaseStatement.bindString(start + 14 + 1, model.headpho);
    } else {
      databaseStatement.bindNull(start + 14 + 1);
    }
    if (model.midleheadpho != null) {
      databaseStatement.bindString(start + 15 + 1, model.midleheadpho);
    } else {
      databaseStatement.bindNull(start + 15 + 1);
    }
    if (model.smallheadpho != null) {
      databaseStatement.bindString(start + 16 + 1, model.smallheadpho);
    } else {
      databaseStatement.bindNull(start + 16 + 1);
    }
    if (model.videourl != null) {
      databaseStatement.bindString(start + 17 + 1, model.videourl);
    } else {
      databaseStatement.bindNull(start + 17 + 1);
    }
    if (model.verify != null) {
      databaseStatement.bindString(start + 18 + 1, model.verify);
    } else {
      databaseStatement.bindNull(start + 18 + 1);
    }
    if (model.checkHeadpho != null) {
      databaseStatement.bindString(start + 19 + 1, model.checkHeadpho);
    } else {
      databaseStatement.bindNull(start + 19 + 1);
    }
    if (model.checkvideourl != null) {
      databaseStatement.bindString(start + 20 + 1, model.checkvideourl);
    } else {
      databaseStatement.bindNull(start + 20 + 1);
    }
    if (model.canvideo != null) {
      databaseStatement.bindString(start + 21 + 1, model.canvideo);
    } else {
      databaseStatement.bindNull(start + 21 + 1);
    }
    if (model.canvoice != null) {
      databaseStatement.bindString(start + 22 + 1, model.canvoice);
    } else {
      databaseStatement.bindNull(start + 22 + 1);
    }
    if (model.videoprice != null) {
      databaseStatement.bindString(start + 23 + 1, model.videoprice);
    } else {
      databaseStatement.bindNull(start + 23 + 1);
    }
    if (model.soundprice != null) {
      databaseStatement.bindString(start + 24 + 1, model.soundprice);
    } else {
      databaseStatement.bindNull(start + 24 + 1);
    }
    if (model.assess != null) {
      databaseStatement.bindString(start + 25 + 1, model.assess);
    } else {
      databaseStatement.bindNull(start + 25 + 1);
    }
    if (model.plutevalue != null) {
      databaseStatement.bindString(start + 26 + 1, model.plutevalue);
    } else {
      databaseStatement.bindNull(start + 26 + 1);
    }
    if (model.charmvalue != null) {
      databaseStatement.bindString(start + 27 + 1, model.charmvalue);
    } else {
      databaseStatement.bindNull(start + 27 + 1);
    }
    if (model.minsoundprice != null) {
      databaseStatement.bindString(start + 28 + 1, model.minsoundprice);
    } else {
      databaseStatement.bindNull(start + 28 + 1);
    }
    if (model.maxsoundprice != null) {
      databaseStatement.bindString(start + 29 + 1, model.maxsoundprice);
    } else {
      databaseStatement.bindNull(start + 29 + 1);
    }
    if (model.minvideoprice != null) {
      databaseStatement.bindString(start + 30 + 1, model.minvideoprice);
    } else {
      databaseStatement.bindNull(start + 30 + 1);
    }
    if (model.maxvideoprice != null) {
      databaseStatement.bindString(start + 31 + 1, model.maxvideoprice);
    } else {
      databaseStatement.bindNull(start + 31 + 1);
    }
    if (model.pricedesc != null) {
      databaseStatement.bindString(start + 32 + 1, model.pricedesc);
    } else {
      databaseStatement.bindNull(start + 32 + 1);
    }
    if (model.memomemotime != null) {
      databaseStatement.bindString(start + 33 + 1, model.memomemotime);
    } else {
      databaseStatement.bindNull(start + 33 + 1);
    }
    if (model.rechargemoney != null) {
      databaseStatement.bindString(start + 34 + 1, model.rechargemoney);
    } else {
      databaseStatement.bindNull(start + 34 + 1);
    }
    if (model.rechargemoneydesc != null) {
      databaseStatement.bindString(start + 35 + 1, model.rechargemoneydesc);
    } else {
      databaseStatement.bindNull(start + 35 + 1);
    }
    if (model.earnedmoney != null) {
      databaseStatement.bindString(start + 36 + 1, model.earnedmoney);
    } else {
      databaseStatement.bindNull(start + 36 + 1);
    }
    if (model.earnedmoneydesc != null) {
      databaseStatement.bindString(start + 37 + 1, model.earnedmoneydesc);
    } else {
      databaseStatement.bindNull(start + 37 + 1);
    }
    if (model.bind_qq_nickname != null) {
      databaseStatement.bindString(start + 38 + 1, model.bind_qq_nickname);
    } else {
      databaseStatement.bindNull(start + 38 + 1);
    }
    if (model.bind_wx_nickname != null) {
      databaseStatement.bindString(start + 39 + 1, model.bind_wx_nickname);
    } else {
      databaseStatement.bindNull(start + 39 + 1);
    }
    if (model.label != null) {
      databaseStatement.bindString(start + 40 + 1, model.label);
    } else {
      databaseStatement.bindNull(start + 40 + 1);
    }
    if (model.likelabel != null) {
      databaseStatement.bindString(start + 41 + 1, model.likelabel);
    } else {
      databaseStatement.bindNull(start + 41 + 1);
    }
    if (model.is_certified != null) {
      databaseStatement.bindString(start + 42 + 1, model.is_certified);
    } else {
      databaseStatement.bindNull(start + 42 + 1);
    }
    // anchor_status, at parameter start + 44 (44 when start is 0), is the only field besides id
    // that is bound as an integer, matching its INTEGER type in getCreationQuery. Like id, it has
    // no null branch.
    databaseStatement.bindLong(start + 43 + 1, model.anchor_status);
    if (model.bind_phonenumber != null) {
      databaseStatement.bindString(start + 44 + 1, model.bind_phonenumber);
    } else {
      databaseStatement.bindNull(start + 44 + 1);
    }
    // live_resolution takes the last position, start + 46. A new column needs a binding appended
    // here with the next offset, plus a matching column and placeholder in both insert strings and
    // in the creation query.
    if (model.live_resolution != null) {
      databaseStatement.bindString(start + 45 + 1, model.live_resolution);
    } else {
      databaseStatement.bindNull(start + 45 + 1);
    }
  }

  @Override
  public void bindToStatement(DatabaseStatement databaseStatement,
      PersonalInfo model) {
    // Offset 0 makes the model fill the statement from parameter 1, the layout the insert strings
    // below use for a single row's 46 placeholders.
    bindToInsertStatement(databaseStatement, model, 0);
  }

  @Override
  public void bindToContentValues(ContentValues contentValues,
      PersonalInfo model) {
    // ContentValues has no positional layout, so this general form and the insert form share one
    // body. Keys come from the column properties rather than from any order.
    bindToInsertValues(contentValues, model);
  }

  /**
   * Fills values keyed by each property's cursor key, in the same field order as
   * bindToInsertStatement. Order does not matter here because keys name columns, but each field
   * gets an entry, with explicit nulls through putNull. With Android's SQLiteDatabase, an update
   * built from this map therefore sets a null field's column to NULL rather than leaving that
   * column untouched.
   */
  @Override
  public void bindToInsertValues(ContentValues values, PersonalInfo model) {
    // id goes in unconditionally, as it does in the statement binding.
    values.put(PersonalInfoTable.ID.getCursorKey(), model.id);
    // putNull records the key with a null value. Skipping the key instead would leave that column
    // out of the map entirely, which has a different effect on an update.
    if (model.userid != null) {
      values.put(PersonalInfoTable.USER_ID.getCursorKey(), model.userid);
    } else {
      values.putNull(PersonalInfoTable.USER_ID.getCursorKey());
    }
    if (model.usersig != null) {
      values.put(PersonalInfoTable.USER_SIG.getCursorKey(), model.usersig);
    } else {
      values.putNull(PersonalInfoTable.USER_SIG.getCursorKey());
    }
    if (model.usernum != null) {
      values.put(PersonalInfoTable.USER_NUM.getCursorKey(), model.usernum);
    } else {
      values.putNull(PersonalInfoTable.USER_NUM.getCursorKey());
    }
    if (model.nickname != null) {
      values.put(PersonalInfoTable.NICKNAME.getCursorKey(), model.nickname);
    } else {
      values.putNull(PersonalInfoTable.NICKNAME.getCursorKey());
    }
    if (model.birthday != null) {
      values.put(PersonalInfoTable.BIRTHDAY.getCursorKey(), model.birthday);
    } else {
      values.putNull(PersonalInfoTable.BIRTHDAY.getCursorKey());
    }
    if (model.memoText != null) {
      values.put(PersonalInfoTable.MEMO_TEXT.getCursorKey(), model.memoText);
    } else {
      values.putNull(PersonalInfoTable.MEMO_TEXT.getCursorKey());
    }
    if (model.memoSound != null) {
      values.put(PersonalInfoTable.MEMO_SOUND.getCursorKey(), model.memoSound);
    } else {
      values.putNull(PersonalInfoTable.MEMO_SOUND.getCursorKey());
    }
    if (model.age != null) {
      values.put(PersonalInfoTable.AGE.getCursorKey(), model.age);
    } else {
      values.putNull(PersonalInfoTable.AGE.getCursorKey());
    }
    if (model.area != null) {
      values.put(PersonalInfoTable.AREA.getCursorKey(), model.area);
    } else {
      values.putNull(PersonalInfoTable.AREA.getCursorKey());
    }
    if (model.interest != null) {
      values.put(PersonalInfoTable.INTEREST.getCursorKey(), model.interest);
    } else {
      values.putNull(PersonalInfoTable.INTEREST.getCursorKey());
    }
    if (model.work != null) {
      values.put(PersonalInfoTable.WORK.getCursorKey(), model.work);
    } else {
      values.putNull(PersonalInfoTable.WORK.getCursorKey());
    }
    if (model.height != null) {
      values.put(PersonalInfoTable.HEIGHT.getCursorKey(), model.height);
    } else {
      values.putNull(PersonalInfoTable.HEIGHT.getCursorKey());
    }
    if (model.wc != null) {
      values.put(PersonalInfoTable.WC.getCursorKey(), model.wc);
    } else {
      values.putNull(PersonalInfoTable.WC.getCursorKey());
    }
    if (model.headpho != null) {
      values.put(PersonalInfoTable.HEAD_PHO.getCursorKey(), model.headpho);
    } else {
      values.putNull(PersonalInfoTable.HEAD_PHO.getCursorKey());
    }
    if (model.midleheadpho != null) {
      values.put(PersonalInfoTable.MIDDLE_HEAD_PHO.getCursorKey(), model.midleheadpho);
    } else {
      values.putNull(PersonalInfoTable.MIDDLE_HEAD_PHO.getCursorKey());
    }
    if (model.smallheadpho != null) {
      values.put(PersonalInfoTable.SMALL_HEAD_PHO.getCursorKey(), model.smallheadpho);
    } else {
      values.putNull(PersonalInfoTable.SMALL_HEAD_PHO.getCursorKey());
    }
    if (model.videourl != null) {
      values.put(PersonalInfoTable.VIDEO_URL.getCursorKey(), model.videourl);
    } else {
      values.putNull(PersonalInfoTable.VIDEO_URL.getCursorKey());
    }
    if (model.verify != null) {
      values.put(PersonalInfoTable.VERIFY.getCursorKey(), model.verify);
    } else {
      values.putNull(PersonalInfoTable.VERIFY.getCursorKey());
    }
    if (model.checkHeadpho != null) {
      values.put(PersonalInfoTable.CHECK_HEAD_PHO.getCursorKey(), model.checkHeadpho);
    } else {
      values.putNull(PersonalInfoTable.CHECK_HEAD_PHO.getCursorKey());
    }
    if (model.checkvideourl != null) {
      values.put(PersonalInfoTable.CHECK_VIDEO_URL.getCursorKey(), model.checkvideourl);
    } else {
      values.putNull(PersonalInfoTable.CHECK_VIDEO_URL.getCursorKey());
    }
    if (model.canvideo != null) {
      values.put(PersonalInfoTable.CAN_VIDEO.getCursorKey(), model.canvideo);
    } else {
      values.putNull(PersonalInfoTable.CAN_VIDEO.getCursorKey());
    }
    if (model.canvoice != null) {
      values.put(PersonalInfoTable.CAN_VOICE.getCursorKey(), model.canvoice);
    } else {
      values.putNull(PersonalInfoTable.CAN_VOICE.getCursorKey());
    }
    if (model.videoprice != null) {
      values.put(PersonalInfoTable.VIDEO_PRICE.getCursorKey(), model.videoprice);
    } else {
      values.putNull(PersonalInfoTable.VIDEO_PRICE.getCursorKey());
    }
    if (model.soundprice != null) {
      values.put(PersonalInfoTable.SOUND_PRICE.getCursorKey(), model.soundprice);
    } else {
      values.putNull(PersonalInfoTable.SOUND_PRICE.getCursorKey());
    }
    if (model.assess != null) {
      values.put(PersonalInfoTable.ASSESS.getCursorKey(), model.assess);
    } else {
      values.putNull(PersonalInfoTable.ASSESS.getCursorKey());
    }
    if (model.plutevalue != null) {
      values.put(PersonalInfoTable.PLUTE_VALUE.getCursorKey(), model.plutevalue);
    } else {
      values.putNull(PersonalInfoTable.PLUTE_VALUE.getCursorKey());
    }
    if (model.charmvalue != null) {
      values.put(PersonalInfoTable.CHARM_VALUE.getCursorKey(), model.charmvalue);
    } else {
      values.putNull(PersonalInfoTable.CHARM_VALUE.getCursorKey());
    }
    if (model.minsoundprice != null) {
      values.put(PersonalInfoTable.MIN_SOUND_PRICE.getCursorKey(), model.minsoundprice);
    } else {
      values.putNull(PersonalInfoTable.MIN_SOUND_PRICE.getCursorKey());
    }
    if (model.maxsoundprice != null) {
      values.put(PersonalInfoTable.MAX_SOUND_PRICE.getCursorKey(), model.maxsoundprice);
    } else {
      values.putNull(PersonalInfoTable.MAX_SOUND_PRICE.getCursorKey());
    }
    if (model.minvideoprice != null) {
      values.put(PersonalInfoTable.MIN_VIDEO_PRICE.getCursorKey(), model.minvideoprice);
    } else {
      values.putNull(PersonalInfoTable.MIN_VIDEO_PRICE.getCursorKey());
    }
    if (model.maxvideoprice != null) {
      values.put(PersonalInfoTable.MAX_VIDEO_PRICE.getCursorKey(), model.maxvideoprice);
    } else {
      values.putNull(PersonalInfoTable.MAX_VIDEO_PRICE.getCursorKey());
    }
    if (model.pricedesc != null) {
      values.put(PersonalInfoTable.PRICE_DESC.getCursorKey(), model.pricedesc);
    } else {
      values.putNull(PersonalInfoTable.PRICE_DESC.getCursorKey());
    }
    if (model.memomemotime != null) {
      values.put(PersonalInfoTable.MEMO_MEMO_TIME.getCursorKey(), model.memomemotime);
    } else {
      values.putNull(PersonalInfoTable.MEMO_MEMO_TIME.getCursorKey());
    }
    if (model.rechargemoney != null) {
      values.put(PersonalInfoTable.RECHARGE_MONEY.getCursorKey(), model.rechargemoney);
    } else {
      values.putNull(PersonalInfoTable.RECHARGE_MONEY.getCursorKey());
    }
    if (model.rechargemoneydesc != null) {
      values.put(PersonalInfoTable.RECHARGE_MONEY_DESC.getCursorKey(), model.rechargemoneydesc);
    } else {
      values.putNull(PersonalInfoTable.RECHARGE_MONEY_DESC.getCursorKey());
    }
    if (model.earnedmoney != null) {
      values.put(PersonalInfoTable.EARNED_MONEY.getCursorKey(), model.earnedmoney);
    } else {
      values.putNull(PersonalInfoTable.EARNED_MONEY.getCursorKey());
    }
    if (model.earnedmoneydesc != null) {
      values.put(PersonalInfoTable.EARNED_MONEY_DESC.getCursorKey(), model.earnedmoneydesc);
    } else {
      values.putNull(PersonalInfoTable.EARNED_MONEY_DESC.getCursorKey());
    }
    if (model.bind_qq_nickname != null) {
      values.put(PersonalInfoTable.BIND_QQ_NICKNAME.getCursorKey(), model.bind_qq_nickname);
    } else {
      values.putNull(PersonalInfoTable.BIND_QQ_NICKNAME.getCursorKey());
    }
    if (model.bind_wx_nickname != null) {
      values.put(PersonalInfoTable.BIND_WX_NICKNAME.getCursorKey(), model.bind_wx_nickname);
    } else {
      values.putNull(PersonalInfoTable.BIND_WX_NICKNAME.getCursorKey());
    }
    if (model.label != null) {
      values.put(PersonalInfoTable.LABEL.getCursorKey(), model.label);
    } else {
      values.putNull(PersonalInfoTable.LABEL.getCursorKey());
    }
    if (model.likelabel != null) {
      values.put(PersonalInfoTable.LIKE_LABEL.getCursorKey(), model.likelabel);
    } else {
      values.putNull(PersonalInfoTable.LIKE_LABEL.getCursorKey());
    }
    if (model.is_certified != null) {
      values.put(PersonalInfoTable.IS_CERTIFIED.getCursorKey(), model.is_certified);
    } else {
      values.putNull(PersonalInfoTable.IS_CERTIFIED.getCursorKey());
    }
    // anchor_status is put directly, with no null branch, matching its integer binding in
    // bindToInsertStatement.
    values.put(PersonalInfoTable.ANCHOR_STATUS.getCursorKey(), model.anchor_status);
    if (model.bind_phonenumber != null) {
      values.put(PersonalInfoTable.BIND_PHONE_NUMBER.getCursorKey(), model.bind_phonenumber);
    } else {
      values.putNull(PersonalInfoTable.BIND_PHONE_NUMBER.getCursorKey());
    }
    // This is the last entry, bringing the total to 46 put or putNull calls, one for each field
    // bound in bindToInsertStatement.
    if (model.live_resolution != null) {
      values.put(PersonalInfoTable.LIVE_RESOLUTION.getCursorKey(), model.live_resolution);
    } else {
      values.putNull(PersonalInfoTable.LIVE_RESOLUTION.getCursorKey());
    }
  }

  /**
   * Copies one cursor row into the model, assigning every field it handles. Column positions are
   * looked up by name on each call, so the cursor's projection may list columns in any order and
   * may leave some out. A column that is missing (getColumnIndex returns -1) or holds NULL resets
   * the field to null, or to 0 for id and anchor_status. A model reused across rows therefore
   * never keeps a value from an earlier row.
   */
  @Override
  public void loadFromCursor(Cursor cursor, PersonalInfo model) {
    // The names here are plain, unquoted strings. They must match the column names in
    // getCreationQuery, because getColumnIndex matches against the names the cursor reports and
    // returns -1 when nothing matches.
    int index_id = cursor.getColumnIndex("id");
    // The -1 test comes first so that the && short-circuits. That way isNull and getLong are never
    // called with an index for a column the query did not select.
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      // For id, a missing column and a stored NULL both give 0, so a model holding 0 cannot tell
      // an absent id from one stored as 0. For example, a query selecting only userid and nickname
      // leaves id at 0 and all other text fields at null.
      model.id = 0;
    }
    // userid is read like any other text column. If the projection omits it, the model ends up
    // with a null userid, and getPrimaryConditionClause then uses that null as its match value.
    int index_userid = cursor.getColumnIndex("userid");
    if(index_userid != -1 && !cursor.isNull(index_userid)) {
      model.userid = cursor.getString(index_userid);
    } else {
      model.userid = null;
    }
    int index_usersig = cursor.getColumnIndex("usersig");
    if(index_usersig != -1 && !cursor.isNull(index_usersig)) {
      model.usersig = cursor.getString(index_usersig);
    } else {
      model.usersig = null;
    }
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
    int index_birthday = cursor.getColumnIndex("birthday");
    if(index_birthday != -1 && !cursor.isNull(index_birthday)) {
      model.birthday = cursor.getString(index_birthday);
    } else {
      model.birthday = null;
    }
    int index_memoText = cursor.getColumnIndex("memoText");
    if(index_memoText != -1 && !cursor.isNull(index_memoText)) {
      model.memoText = cursor.getString(index_memoText);
    } else {
      model.memoText = null;
    }
    int index_memoSound = cursor.getColumnIndex("memoSound");
    if(index_memoSound != -1 && !cursor.isNull(index_memoSound)) {
      model.memoSound = cursor.getString(index_memoSound);
    } else {
      model.memoSound = null;
    }
    int index_age = cursor.getColumnIndex("age");
    if(index_age != -1 && !cursor.isNull(index_age)) {
      model.age = cursor.getString(index_age);
    } else {
      model.age = null;
    }
    int index_area = cursor.getColumnIndex("area");
    if(index_area != -1 && !cursor.isNull(index_area)) {
      model.area = cursor.getString(index_area);
    } else {
      model.area = null;
    }
    int index_interest = cursor.getColumnIndex("interest");
    if(index_interest != -1 && !cursor.isNull(index_interest)) {
      model.interest = cursor.getString(index_interest);
    } else {
      model.interest = null;
    }
    int index_work = cursor.getColumnIndex("work");
    if(index_work != -1 && !cursor.isNull(index_work)) {
      model.work = cursor.getString(index_work);
    } else {
      model.work = null;
    }
    int index_height = cursor.getColumnIndex("height");
    if(index_height != -1 && !cursor.isNull(index_height)) {
      model.height = cursor.getString(index_height);
    } else {
      model.height = null;
    }
    int index_wc = cursor.getColumnIndex("wc");
    if(index_wc != -1 && !cursor.isNull(index_wc)) {
      model.wc = cursor.getString(index_wc);
    } else {
      model.wc = null;
    }
    int index_headpho = cursor.getColumnIndex("headpho");
    if(index_headpho != -1 && !cursor.isNull(index_headpho)) {
      model.headpho = cursor.getString(index_headpho);
    } else {
      model.headpho = null;
    }
    int index_midleheadpho = cursor.getColumnIndex("midleheadpho");
    if(index_midleheadpho != -1 && !cursor.isNull(index_midleheadpho)) {
      model.midleheadpho = cursor.getString(index_midleheadpho);
    } else {
      model.midleheadpho = null;
    }
    int index_smallheadpho = cursor.getColumnIndex("smallheadpho");
    if(index_smallheadpho != -1 && !cursor.isNull(index_smallheadpho)) {
      model.smallheadpho = cursor.getString(index_smallheadpho);
    } else {
      model.smallheadpho = null;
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
    int index_checkHeadpho = cursor.getColumnIndex("checkHeadpho");
    if(index_checkHeadpho != -1 && !cursor.isNull(index_checkHeadpho)) {
      model.checkHeadpho = cursor.getString(index_checkHeadpho);
    } else {
      model.checkHeadpho = null;
    }
    int index_checkvideourl = cursor.getColumnIndex("checkvideourl");
    if(index_checkvideourl != -1 && !cursor.isNull(index_checkvideourl)) {
      model.checkvideourl = cursor.getString(index_checkvideourl);
    } else {
      model.checkvideourl = null;
    }
    int index_canvideo = cursor.getColumnIndex("canvideo");
    if(index_canvideo != -1 && !cursor.isNull(index_canvideo)) {
      model.canvideo = cursor.getString(index_canvideo);
    } else {
      model.canvideo = null;
    }
    int index_canvoice = cursor.getColumnIndex("canvoice");
    if(index_canvoice != -1 && !cursor.isNull(index_canvoice)) {
      model.canvoice = cursor.getString(index_canvoice);
    } else {
      model.canvoice = null;
    }
    int index_videoprice = cursor.getColumnIndex("videoprice");
    if(index_videoprice != -1 && !cursor.isNull(index_videoprice)) {
      model.videoprice = cursor.getString(index_videoprice);
    } else {
      model.videoprice = null;
    }
    int index_soundprice = cursor.getColumnIndex("soundprice");
    if(index_soundprice != -1 && !cursor.isNull(index_soundprice)) {
      model.soundprice = cursor.getString(index_soundprice);
    } else {
      model.soundprice = null;
    }
    int index_assess = cursor.getColumnIndex("assess");
    if(index_assess != -1 && !cursor.isNull(index_assess)) {
      model.assess = cursor.getString(index_assess);
    } else {
      model.assess = null;
    }
    int index_plutevalue = cursor.getColumnIndex("plutevalue");
    if(index_plutevalue != -1 && !cursor.isNull(index_plutevalue)) {
      model.plutevalue = cursor.getString(index_plutevalue);
    } else {
      model.plutevalue = null;
    }
    int index_charmvalue = cursor.getColumnIndex("charmvalue");
    if(index_charmvalue != -1 && !cursor.isNull(index_charmvalue)) {
      model.charmvalue = cursor.getString(index_charmvalue);
    } else {
      model.charmvalue = null;
    }
    int index_minsoundprice = cursor.getColumnIndex("minsoundprice");
    if(index_minsoundprice != -1 && !cursor.isNull(index_minsoundprice)) {
      model.minsoundprice = cursor.getString(index_minsoundprice);
    } else {
      model.minsoundprice = null;
    }
    int index_maxsoundprice = cursor.getColumnIndex("maxsoundprice");
    if(index_maxsoundprice != -1 && !cursor.isNull(index_maxsoundprice)) {
      model.maxsoundprice = cursor.getString(index_maxsoundprice);
    } else {
      model.maxsoundprice = null;
    }
    int index_minvideoprice = cursor.getColumnIndex("minvideoprice");
    if(index_minvideoprice != -1 && !cursor.isNull(index_minvideoprice)) {
      model.minvideoprice = cursor.getString(index_minvideoprice);
    } else {
      model.minvideoprice = null;
    }
    int index_maxvideoprice = cursor.getColumnIndex("maxvideoprice");
    if(index_maxvideoprice != -1 && !cursor.isNull(index_maxvideoprice)) {
      model.maxvideoprice = cursor.getString(index_maxvideoprice);
    } else {
      model.maxvideoprice = null;
    }
    int index_pricedesc = cursor.getColumnIndex("pricedesc");
    if(index_pricedesc != -1 && !cursor.isNull(index_pricedesc)) {
      model.pricedesc = cursor.getString(index_pricedesc);
    } else {
      model.pricedesc = null;
    }
    int index_memomemotime = cursor.getColumnIndex("memomemotime");
    if(index_memomemotime != -1 && !cursor.isNull(index_memomemotime)) {
      model.memomemotime = cursor.getString(index_memomemotime);
    } else {
      model.memomemotime = null;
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
    int index_bind_qq_nickname = cursor.getColumnIndex("bind_qq_nickname");
    if(index_bind_qq_nickname != -1 && !cursor.isNull(index_bind_qq_nickname)) {
      model.bind_qq_nickname = cursor.getString(index_bind_qq_nickname);
    } else {
      model.bind_qq_nickname = null;
    }
    int index_bind_wx_nickname = cursor.getColumnIndex("bind_wx_nickname");
    if(index_bind_wx_nickname != -1 && !cursor.isNull(index_bind_wx_nickname)) {
      model.bind_wx_nickname = cursor.getString(index_bind_wx_nickname);
    } else {
      model.bind_wx_nickname = null;
    }
    int index_label = cursor.getColumnIndex("label");
    if(index_label != -1 && !cursor.isNull(index_label)) {
      model.label = cursor.getString(index_label);
    } else {
      model.label = null;
    }
    int index_likelabel = cursor.getColumnIndex("likelabel");
    if(index_likelabel != -1 && !cursor.isNull(index_likelabel)) {
      model.likelabel = cursor.getString(index_likelabel);
    } else {
      model.likelabel = null;
    }
    int index_is_certified = cursor.getColumnIndex("is_certified");
    if(index_is_certified != -1 && !cursor.isNull(index_is_certified)) {
      model.is_certified = cursor.getString(index_is_certified);
    } else {
      model.is_certified = null;
    }
    // anchor_status is read with getInt, matching its INTEGER column. A missing column and a
    // stored NULL both give 0, the same value as a stored 0.
    int index_anchor_status = cursor.getColumnIndex("anchor_status");
    if(index_anchor_status != -1 && !cursor.isNull(index_anchor_status)) {
      model.anchor_status = cursor.getInt(index_anchor_status);
    } else {
      model.anchor_status = 0;
    }
    int index_bind_phonenumber = cursor.getColumnIndex("bind_phonenumber");
    if(index_bind_phonenumber != -1 && !cursor.isNull(index_bind_phonenumber)) {
      model.bind_phonenumber = cursor.getString(index_bind_phonenumber);
    } else {
      model.bind_phonenumber = null;
    }
    // The last column read. A new column needs a matching block here, under the exact name it has
    // in getCreationQuery.
    int index_live_resolution = cursor.getColumnIndex("live_resolution");
    if(index_live_resolution != -1 && !cursor.isNull(index_live_resolution)) {
      model.live_resolution = cursor.getString(index_live_resolution);
    } else {
      model.live_resolution = null;
    }
  }

  /**
   * Asks the database whether a row with the model's userid is present. It runs SELECT COUNT(*)
   * FROM PersonalInfo WHERE userid = ? against the given wrapper and tests for a count above zero,
   * so each call performs a query. Because userid is the primary key, the count is 0 or 1 for a
   * non-null userid.
   */
  @Override
  public boolean exists(PersonalInfo model, DatabaseWrapper wrapper) {
    return new Select(Method.count())
    .from(PersonalInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Builds the WHERE clause that identifies this model's row. Only userid takes part, so two
   * models with the same userid but different id values refer to the same row, and id plays no
   * part in lookups.
   */
  @Override
  public ConditionGroup getPrimaryConditionClause(PersonalInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The condition uses the model's userid at the moment of the call. Changing userid before an
    // update or delete points the clause at a different row.
    clause.and(PersonalInfoTable.USER_ID.eq(model.userid));
    return clause;
  }

  @Override
  public String getCreationQuery() {
    // Every column is TEXT except id and anchor_status, and the primary key is userid rather than
    // id. IF NOT EXISTS makes the statement do nothing when the table is already present, so a
    // column added to the model does not reach an existing table through this query alone.
    return "CREATE TABLE IF NOT EXISTS `PersonalInfo`(`id` INTEGER,`userid` TEXT,`usersig` TEXT,`usernum` TEXT,`nickname` TEXT,`birthday` TEXT,`memoText` TEXT,`memoSound` TEXT,`age` TEXT,`area` TEXT,`interest` TEXT,`work` TEXT,`height` TEXT,`wc` TEXT,`headpho` TEXT,`midleheadpho` TEXT,`smallheadpho` TEXT,`videourl` TEXT,`verify` TEXT,`checkHeadpho` TEXT,`checkvideourl` TEXT,`canvideo` TEXT,`canvoice` TEXT,`videoprice` TEXT,`soundprice` TEXT,`assess` TEXT,`plutevalue` TEXT,`charmvalue` TEXT,`minsoundprice` TEXT,`maxsoundprice` TEXT,`minvideoprice` TEXT,`maxvideoprice` TEXT,`pricedesc` TEXT,`memomemotime` TEXT,`rechargemoney` TEXT,`rechargemoneydesc` TEXT,`earnedmoney` TEXT,`earnedmoneydesc` TEXT,`bind_qq_nickname` TEXT,`bind_wx_nickname` TEXT,`label` TEXT,`likelabel` TEXT,`is_certified` TEXT,`anchor_status` INTEGER,`bind_phonenumber` TEXT,`live_resolution` TEXT, PRIMARY KEY(`userid`));";
  }

  @Override
  public PersonalInfo newInstance() {
    // Supplies an empty model for the adapter to fill. loadFromCursor assigns every field it
    // handles, so this object's initial field values do not survive that call.
    return new PersonalInfo();
  }

  @Override
  public String getInsertStatementQuery() {
    // This column order defines the parameter positions bindToInsertStatement relies on, and the
    // 46 placeholders must match the 46 columns. It is a plain INSERT with no conflict clause, so
    // a row whose userid is already stored is rejected by the primary key constraint instead of
    // replacing the stored row.
    return "INSERT INTO `PersonalInfo`(`id`,`userid`,`usersig`,`usernum`,`nickname`,`birthday`,`memoText`,`memoSound`,`age`,`area`,`interest`,`work`,`height`,`wc`,`headpho`,`midleheadpho`,`smallheadpho`,`videourl`,`verify`,`checkHeadpho`,`checkvideourl`,`canvideo`,`canvoice`,`videoprice`,`soundprice`,`assess`,`plutevalue`,`charmvalue`,`minsoundprice`,`maxsoundprice`,`minvideoprice`,`maxvideoprice`,`pricedesc`,`memomemotime`,`rechargemoney`,`rechargemoneydesc`,`earnedmoney`,`earnedmoneydesc`,`bind_qq_nickname`,`bind_wx_nickname`,`label`,`likelabel`,`is_certified`,`anchor_status`,`bind_phonenumber`,`live_resolution`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public String getCompiledStatementQuery() {
    // Returns the same text as getInsertStatementQuery, so the statement compiled from it accepts
    // the same bindings from bindToStatement and bindToInsertStatement.
    return "INSERT INTO `PersonalInfo`(`id`,`userid`,`usersig`,`usernum`,`nickname`,`birthday`,`memoText`,`memoSound`,`age`,`area`,`interest`,`work`,`height`,`wc`,`headpho`,`midleheadpho`,`smallheadpho`,`videourl`,`verify`,`checkHeadpho`,`checkvideourl`,`canvideo`,`canvoice`,`videoprice`,`soundprice`,`assess`,`plutevalue`,`charmvalue`,`minsoundprice`,`maxsoundprice`,`minvideoprice`,`maxvideoprice`,`pricedesc`,`memomemotime`,`rechargemoney`,`rechargemoneydesc`,`earnedmoney`,`earnedmoneydesc`,`bind_qq_nickname`,`bind_wx_nickname`,`label`,`likelabel`,`is_certified`,`anchor_status`,`bind_phonenumber`,`live_resolution`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}
