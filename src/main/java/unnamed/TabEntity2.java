package unnamed;

/**
 * A tab of a CommonTabLayout: its title and its selected and unselected icons (0 for none).
 */
public class TabEntity2 {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity2(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    public String getTabTitle() {
        return title;
    }

    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
