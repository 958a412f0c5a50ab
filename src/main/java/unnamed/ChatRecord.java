package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A red dot of a menu item (table PersonalHintTime): the item's id or mark (type), the count the
 * server last showed (time) and whether the user opened the item since (isClick). A screen shows
 * the dot again when the server's count rises above the stored one.
 */
public class ChatRecord extends BaseModel {
    public String type;
    public Integer time = 0;
    public Boolean isClick = false;
}
