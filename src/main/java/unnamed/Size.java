/*
 * Mutable width and height pair; the one-argument constructor leaves height 0.
 */
package unnamed;

public class Size {
    public int height;

    public int width;

    public Size(int width) {
        this.width = width;
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
