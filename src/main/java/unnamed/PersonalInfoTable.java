/*
 * Defines DBFlow column properties for the PersonalInfo model and maps column names back to them.
 * getProperty quotes the incoming name with backticks when needed and switches on the quoted form,
 * so plain and already-quoted names resolve to the same constant. CONVERTER exposes that lookup to
 * DBFlow's content-provider layer. getAllProperties lists all 46 columns in the order they are
 * declared. The column strings, the switch labels and the array must stay in step when a column is
 * added, removed or renamed.
 */
package unnamed;

import com.mm.michat.personal.model.PersonalInfo;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties of the PersonalInfo table.
 */
public final class PersonalInfoTable {
  /**
   * Lets BaseContentProvider turn column names from requests into properties. Unknown names raise
   * the IllegalArgumentException thrown by getProperty.
   */
  public static final BaseContentProvider.PropertyConverter CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return PersonalInfoTable.getProperty(name);
    }
  };

  /**
   * Matching is exact and case-sensitive after quoting: "nickname" becomes "`nickname`" and
   * returns NICKNAME, while "NickName" reaches the default branch and throws.
   */
  public static BaseProperty getProperty(String columnName) {
    // Wrapping here lets callers pass names with or without backticks, since each case label is in
    // backtick-quoted form.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return ID;
      case "`userid`":
        return USER_ID;
      case "`usersig`":
        return USER_SIG;
      case "`usernum`":
        return USER_NUM;
      case "`nickname`":
        return NICKNAME;
      case "`birthday`":
        return BIRTHDAY;
      // memoText, memoSound and checkHeadpho are mixed-case, so their labels must match the column
      // strings in the constants exactly, capitals included.
      case "`memoText`":
        return MEMO_TEXT;
      case "`memoSound`":
        return MEMO_SOUND;
      case "`age`":
        return AGE;
      case "`area`":
        return AREA;
      case "`interest`":
        return INTEREST;
      case "`work`":
        return WORK;
      case "`height`":
        return HEIGHT;
      case "`wc`":
        return WC;
      case "`headpho`":
        return HEAD_PHO;
      // The column string is midleheadpho while the constant is MIDDLE_HEAD_PHO; search by the
      // column string when renaming, as the two differ.
      case "`midleheadpho`":
        return MIDDLE_HEAD_PHO;
      case "`smallheadpho`":
        return SMALL_HEAD_PHO;
      case "`videourl`":
        return VIDEO_URL;
      case "`verify`":
        return VERIFY;
      case "`checkHeadpho`":
        return CHECK_HEAD_PHO;
      case "`checkvideourl`":
        return CHECK_VIDEO_URL;
      case "`canvideo`":
        return CAN_VIDEO;
      case "`canvoice`":
        return CAN_VOICE;
      case "`videoprice`":
        return VIDEO_PRICE;
      case "`soundprice`":
        return SOUND_PRICE;
      case "`assess`":
        return ASSESS;
      case "`plutevalue`":
        return PLUTE_VALUE;
      case "`charmvalue`":
        return CHARM_VALUE;
      case "`minsoundprice`":
        return MIN_SOUND_PRICE;
      case "`maxsoundprice`":
        return MAX_SOUND_PRICE;
      case "`minvideoprice`":
        return MIN_VIDEO_PRICE;
      case "`maxvideoprice`":
        return MAX_VIDEO_PRICE;
      case "`pricedesc`":
        return PRICE_DESC;
      case "`memomemotime`":
        return MEMO_MEMO_TIME;
      case "`rechargemoney`":
        return RECHARGE_MONEY;
      case "`rechargemoneydesc`":
        return RECHARGE_MONEY_DESC;
      case "`earnedmoney`":
        return EARNED_MONEY;
      case "`earnedmoneydesc`":
        return EARNED_MONEY_DESC;
      case "`bind_qq_nickname`":
        return BIND_QQ_NICKNAME;
      case "`bind_wx_nickname`":
        return BIND_WX_NICKNAME;
      case "`label`":
        return LABEL;
      case "`likelabel`":
        return LIKE_LABEL;
      case "`is_certified`":
        return IS_CERTIFIED;
      case "`anchor_status`":
        return ANCHOR_STATUS;
      case "`bind_phonenumber`":
        return BIND_PHONE_NUMBER;
      case "`live_resolution`":
        return LIVE_RESOLUTION;
      // Reached for any name without a case label, including a known column written in a different
      // case.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * ID is a LongProperty and ANCHOR_STATUS an IntProperty; every other column is a
   * Property<String>. So values such as age, height and the prices are typed as strings in queries
   * built from these properties.
   */
  public static final LongProperty ID = new LongProperty(PersonalInfo.class, "id");

  public static final Property<String> USER_ID = new Property<>(PersonalInfo.class, "userid");

  public static final Property<String> USER_SIG = new Property<>(PersonalInfo.class, "usersig");

  public static final Property<String> USER_NUM = new Property<>(PersonalInfo.class, "usernum");

  public static final Property<String> NICKNAME = new Property<>(PersonalInfo.class, "nickname");

  public static final Property<String> BIRTHDAY = new Property<>(PersonalInfo.class, "birthday");

  public static final Property<String> MEMO_TEXT = new Property<>(PersonalInfo.class, "memoText");

  public static final Property<String> MEMO_SOUND = new Property<>(PersonalInfo.class, "memoSound");

  /**
   * Typed as String like the other numeric-looking columns, so comparisons built from it compare
   * text; "9" sorts after "10".
   */
  public static final Property<String> AGE = new Property<>(PersonalInfo.class, "age");

  public static final Property<String> AREA = new Property<>(PersonalInfo.class, "area");

  public static final Property<String> INTEREST = new Property<>(PersonalInfo.class, "interest");

  public static final Property<String> WORK = new Property<>(PersonalInfo.class, "work");

  public static final Property<String> HEIGHT = new Property<>(PersonalInfo.class, "height");

  public static final Property<String> WC = new Property<>(PersonalInfo.class, "wc");

  public static final Property<String> HEAD_PHO = new Property<>(PersonalInfo.class, "headpho");

  public static final Property<String> MIDDLE_HEAD_PHO = new Property<>(PersonalInfo.class, "midleheadpho");

  public static final Property<String> SMALL_HEAD_PHO = new Property<>(PersonalInfo.class, "smallheadpho");

  public static final Property<String> VIDEO_URL = new Property<>(PersonalInfo.class, "videourl");

  public static final Property<String> VERIFY = new Property<>(PersonalInfo.class, "verify");

  public static final Property<String> CHECK_HEAD_PHO = new Property<>(PersonalInfo.class, "checkHeadpho");

  public static final Property<String> CHECK_VIDEO_URL = new Property<>(PersonalInfo.class, "checkvideourl");

  public static final Property<String> CAN_VIDEO = new Property<>(PersonalInfo.class, "canvideo");

  public static final Property<String> CAN_VOICE = new Property<>(PersonalInfo.class, "canvoice");

  /**
   * Price columns, including the min/max pairs below, are strings, so any numeric range check has
   * to be done outside these properties.
   */
  public static final Property<String> VIDEO_PRICE = new Property<>(PersonalInfo.class, "videoprice");

  public static final Property<String> SOUND_PRICE = new Property<>(PersonalInfo.class, "soundprice");

  public static final Property<String> ASSESS = new Property<>(PersonalInfo.class, "assess");

  public static final Property<String> PLUTE_VALUE = new Property<>(PersonalInfo.class, "plutevalue");

  public static final Property<String> CHARM_VALUE = new Property<>(PersonalInfo.class, "charmvalue");

  public static final Property<String> MIN_SOUND_PRICE = new Property<>(PersonalInfo.class, "minsoundprice");

  public static final Property<String> MAX_SOUND_PRICE = new Property<>(PersonalInfo.class, "maxsoundprice");

  public static final Property<String> MIN_VIDEO_PRICE = new Property<>(PersonalInfo.class, "minvideoprice");

  public static final Property<String> MAX_VIDEO_PRICE = new Property<>(PersonalInfo.class, "maxvideoprice");

  public static final Property<String> PRICE_DESC = new Property<>(PersonalInfo.class, "pricedesc");

  /**
   * Column string memomemotime, matched by the `memomemotime` label.
   */
  public static final Property<String> MEMO_MEMO_TIME = new Property<>(PersonalInfo.class, "memomemotime");

  /**
   * Money columns come in pairs with a separate desc column, each its own string property with its
   * own case label.
   */
  public static final Property<String> RECHARGE_MONEY = new Property<>(PersonalInfo.class, "rechargemoney");

  public static final Property<String> RECHARGE_MONEY_DESC = new Property<>(PersonalInfo.class, "rechargemoneydesc");

  public static final Property<String> EARNED_MONEY = new Property<>(PersonalInfo.class, "earnedmoney");

  public static final Property<String> EARNED_MONEY_DESC = new Property<>(PersonalInfo.class, "earnedmoneydesc");

  public static final Property<String> BIND_QQ_NICKNAME = new Property<>(PersonalInfo.class, "bind_qq_nickname");

  public static final Property<String> BIND_WX_NICKNAME = new Property<>(PersonalInfo.class, "bind_wx_nickname");

  public static final Property<String> LABEL = new Property<>(PersonalInfo.class, "label");

  public static final Property<String> LIKE_LABEL = new Property<>(PersonalInfo.class, "likelabel");

  public static final Property<String> IS_CERTIFIED = new Property<>(PersonalInfo.class, "is_certified");

  /**
   * The only int-typed column besides the long ID, so queries on it take int values.
   */
  public static final IntProperty ANCHOR_STATUS = new IntProperty(PersonalInfo.class, "anchor_status");

  public static final Property<String> BIND_PHONE_NUMBER = new Property<>(PersonalInfo.class, "bind_phonenumber");

  public static final Property<String> LIVE_RESOLUTION = new Property<>(PersonalInfo.class, "live_resolution");

  /**
   * Builds a new array on every call, so callers can change the returned array without affecting
   * others. It has one entry per case label in getProperty, in declaration order.
   */
  public static final IProperty[] getAllProperties() {
    return new IProperty[]{ID,USER_ID,USER_SIG,USER_NUM,NICKNAME,BIRTHDAY,MEMO_TEXT,MEMO_SOUND,AGE,AREA,INTEREST,WORK,HEIGHT,WC,HEAD_PHO,MIDDLE_HEAD_PHO,SMALL_HEAD_PHO,VIDEO_URL,VERIFY,CHECK_HEAD_PHO,CHECK_VIDEO_URL,CAN_VIDEO,CAN_VOICE,VIDEO_PRICE,SOUND_PRICE,ASSESS,PLUTE_VALUE,CHARM_VALUE,MIN_SOUND_PRICE,MAX_SOUND_PRICE,MIN_VIDEO_PRICE,MAX_VIDEO_PRICE,PRICE_DESC,MEMO_MEMO_TIME,RECHARGE_MONEY,RECHARGE_MONEY_DESC,EARNED_MONEY,EARNED_MONEY_DESC,BIND_QQ_NICKNAME,BIND_WX_NICKNAME,LABEL,LIKE_LABEL,IS_CERTIFIED,ANCHOR_STATUS,BIND_PHONE_NUMBER,LIVE_RESOLUTION};
  }
}
