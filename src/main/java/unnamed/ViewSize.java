package unnamed;

/**
 * A view's width and height in pixels.
 */
public class ViewSize {
    public int width;
    public int height;
}
