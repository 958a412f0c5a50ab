package unnamed;

/**
 * A tab of a CommonTabLayout with a title and optional icons.
 */
public class SimpleTabEntity extends TabEntity2 {
    public SimpleTabEntity(String title, int selectedIcon, int unSelectedIcon) {
        super(title, selectedIcon, unSelectedIcon);
    }
}
