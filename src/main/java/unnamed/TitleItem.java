/*
 * Wraps a single title string as a Titled item; getTitle and toString both return it unchanged.
 */
package unnamed;

public class TitleItem implements Titled {

    public TitleItem(String title) {
        this.title = title;
    }

    public String title;

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Returns the title so that adapters or logs that call toString show the title text; a null
     * title yields null.
     */
    @Override
    public String toString() {
        return getTitle();
    }
}
