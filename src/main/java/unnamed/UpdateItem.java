/*
 * Mutable holder for one update entry in a message: the key of its sub-category, its item count, a
 * title, an optional subtitle and a read flag. The TYPE_ constants are string values for like,
 * discuss and follow updates.
 */
package unnamed;

/**
 * <p/>
 * 用于存放消息中有关于更新的内容的类
 */
public class UpdateItem {
    public static final String TYPE_LIKE = "update_like";
    public static final String TYPE_DISCUSS = "update_discuss";
    public static final String TYPE_FOLLOW = "update_follow";

    //    用以存放更新内容的标题
    public String title;
    //    存放更新子类别的key
    public String key;
    //    存放更新子类别的更新条目总数
    public int count;
    //    存放更新信息的具体内容
    public String subtitle;
    //    记录是否已被读过
    public boolean read;

    /**
     * read stays false and subtitle null in the constructors that do not take them.
     */
    public UpdateItem(String key, int count, String title) {
        this.key = key;
        this.count = count;
        this.title = title;
    }

    /**
     * Only this constructor sets read; the others leave it false until setRead is called.
     */
    public UpdateItem(String key, int count, boolean read, String title) {
        this.key = key;
        this.count = count;
        this.read = read;
        this.title = title;
    }

    /**
     * Same parameter count as the boolean overload; a String third argument selects this one and a
     * boolean selects the other.
     */
    public UpdateItem(String key, int count, String subtitle, String title) {
        this.key = key;
        this.count = count;
        this.subtitle = subtitle;
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {

        return key;
    }

    /**
     * count is not checked, so zero or negative values are stored as given.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
