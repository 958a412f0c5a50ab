/*
 * Defines a box of type "wave" that adds nothing to FullBox.
 */
package unnamed;

public final class WaveBox extends FullBox {

    public static final String TYPE = "wave";

    public WaveBox() {
        super(TYPE);
    }
}
