package unnamed;

/**
 * A bottom tab of the home screen: its key, title, icons (server URLs, else resources) and text
 * colours.
 */
public class TabEntity extends TabEntity2 {
    public String key;
    public String iconUrl;
    public String grayIconUrl;
    public String selectedTextColor;
    public String textColor;

    public TabEntity(String key, String title, String iconUrl, String grayIconUrl, int selectedIcon,
                     int unSelectedIcon, String selectedTextColor, String textColor) {
        super(title, selectedIcon, unSelectedIcon);
        this.key = key;
        this.iconUrl = iconUrl;
        this.grayIconUrl = grayIconUrl;
        this.selectedTextColor = selectedTextColor;
        this.textColor = textColor;
    }
}
