/*
 * Holds the data for one status message in eight public mutable fields, each also reachable
 * through a plain getter and setter. Nothing here checks or derives a value, so an unset string
 * stays null and an unset int stays 0.
 */
package unnamed;

public class CallStatusMessage {
    /**
     * The fields are public, so callers can skip the setters; both routes read and write the same
     * storage.
     */
    public String caption;
    public String title;
    public int type;
    public int count;
    public String subtitle;
    public String link;
    public int badgeColor;
    public String iconUrl;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLink() {
        return link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getBadgeColor() {
        return badgeColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCaption() {
        return caption;
    }

    public void setBadgeColor(int badgeColor) {
        this.badgeColor = badgeColor;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
