package unnamed;

/**
 * One entry of a chat function grid: its icon and label.
 */
public class FunctionItem {
    public int iconRes;
    public String name;

    public FunctionItem(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }
}
