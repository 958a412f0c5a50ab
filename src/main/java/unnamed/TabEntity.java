package unnamed;

/**
 * A bottom tab of the home screen: its key, title, icons (server URLs, else resources) and text
 * colours.
 */
public class TabEntity implements TabEntity2 {
    public String key;
    public String title;
    public String iconUrl;
    public String grayIconUrl;
    public int selectedIcon;
    public int unSelectedIcon;
    public String selectedTextColor;
    public String textColor;

    public TabEntity(String key, String title, String iconUrl, String grayIconUrl, int selectedIcon,
                     int unSelectedIcon, String selectedTextColor, String textColor) {
        this.key = key;
        this.title = title;
        this.iconUrl = iconUrl;
        this.grayIconUrl = grayIconUrl;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
        this.selectedTextColor = selectedTextColor;
        this.textColor = textColor;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
