package unnamed;

/**
 * The home screen selected a tab, by name ("first", "trends", "live", ..., or "no").
 */
public class TabSelectEvent {
    private String tab;

    public TabSelectEvent(String tab) {
        this.tab = tab;
    }

    public String getTab() {
        return tab;
    }

    public String getTabName() {
        return tab;
    }

    public String getTag() {
        return tab;
    }

    public String getCurrentItem() {
        return tab;
    }
}
