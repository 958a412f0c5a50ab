package unnamed;

/**
 * The home screen selected a tab, by name ("first", "trends", "live", ..., or "no"). It is the
 * LiveToMainTabEvent its other subscribers wait for: EventBus hands a posted event to the
 * subscribers of its supertypes too.
 */
public class TabSelectEvent extends LiveToMainTabEvent {
    private String tab;

    public TabSelectEvent(String tab) {
        super(tab);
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
