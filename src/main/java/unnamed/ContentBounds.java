package unnamed;

/**
 * The box of a bitmap's non-blank pixels, from the first to the last column and row that hold any.
 */
public class ContentBounds {
    public int left;
    public int right;
    public int top;
    public int bottom;

    public ContentBounds(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
