/*
 * Gives each column of the PersonalListBean table a DBFlow property, so queries can name columns
 * through typed constants instead of raw strings. getAllColumnProperties returns all twenty
 * properties in declaration order. getProperty maps a column name back to its property. The field
 * list, the array and the switch each name the same columns, so adding or renaming a column means
 * changing all three.
 */
package unnamed;

import com.mm.michat.personal.model.PersonalListBean;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Columns of the PersonalListBean table (the cached "me" page), in the order of its creation query.
 */
public final class PersonalListBeanTable {
    /**
     * id is the only LongProperty. Every other column is a Property<String>, so even columns such
     * as soundprice or earnedmoney are read and compared as text.
     */
    public static final LongProperty id = new LongProperty(PersonalListBean.class, "id");
    public static final Property<String> usernum = new Property<String>(PersonalListBean.class, "usernum");
    public static final Property<String> nickname = new Property<String>(PersonalListBean.class, "nickname");
    public static final Property<String> headpho = new Property<String>(PersonalListBean.class, "headpho");
    public static final Property<String> videourl = new Property<String>(PersonalListBean.class, "videourl");
    public static final Property<String> verify = new Property<String>(PersonalListBean.class, "verify");
    public static final Property<String> soundprice = new Property<String>(PersonalListBean.class, "soundprice");
    public static final Property<String> videoprice = new Property<String>(PersonalListBean.class, "videoprice");
    public static final Property<String> hint = new Property<String>(PersonalListBean.class, "hint");
    public static final Property<String> rechargemoney = new Property<String>(PersonalListBean.class, "rechargemoney");
    public static final Property<String> rechargemoneydesc = new Property<String>(PersonalListBean.class, "rechargemoneydesc");
    public static final Property<String> gopay = new Property<String>(PersonalListBean.class, "gopay");
    public static final Property<String> goexchange = new Property<String>(PersonalListBean.class, "goexchange");
    public static final Property<String> earnedmoney = new Property<String>(PersonalListBean.class, "earnedmoney");
    public static final Property<String> earnedmoneydesc = new Property<String>(PersonalListBean.class, "earnedmoneydesc");
    public static final Property<String> helps_url = new Property<String>(PersonalListBean.class, "helps_url");
    public static final Property<String> pay_or_exchange = new Property<String>(PersonalListBean.class, "pay_or_exchange");
    public static final Property<String> show_char_set = new Property<String>(PersonalListBean.class, "show_char_set");
    public static final Property<String> boxmenujson = new Property<String>(PersonalListBean.class, "boxmenujson");
    public static final Property<String> linemenujson = new Property<String>(PersonalListBean.class, "linemenujson");

    /**
     * Builds a new array on each call, so a caller can reorder or overwrite its copy without
     * affecting other callers. Its twenty entries follow the field order, from id through
     * linemenujson.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{
            id, usernum, nickname, headpho, videourl, verify, soundprice, videoprice, hint, rechargemoney, rechargemoneydesc, gopay, goexchange, earnedmoney, earnedmoneydesc, helps_url, pay_or_exchange, show_char_set, boxmenujson, linemenujson};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps a name in backquotes unless it already has them. Both "nickname" and
        // "`nickname`" therefore reach case "`nickname`". Matching is case-sensitive, so
        // "NickName" does not match.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`usernum`":
                return usernum;
            case "`nickname`":
                return nickname;
            case "`headpho`":
                return headpho;
            case "`videourl`":
                return videourl;
            case "`verify`":
                return verify;
            case "`soundprice`":
                return soundprice;
            case "`videoprice`":
                return videoprice;
            case "`hint`":
                return hint;
            case "`rechargemoney`":
                return rechargemoney;
            case "`rechargemoneydesc`":
                return rechargemoneydesc;
            case "`gopay`":
                return gopay;
            case "`goexchange`":
                return goexchange;
            case "`earnedmoney`":
                return earnedmoney;
            case "`earnedmoneydesc`":
                return earnedmoneydesc;
            case "`helps_url`":
                return helps_url;
            case "`pay_or_exchange`":
                return pay_or_exchange;
            case "`show_char_set`":
                return show_char_set;
            case "`boxmenujson`":
                return boxmenujson;
            case "`linemenujson`":
                return linemenujson;
            default:
                // Any name that is not one of the twenty columns, such as a column of another
                // table, throws instead of returning null. A caller can therefore rely on a
                // non-null result.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
