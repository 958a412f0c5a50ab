/*
 * Immutable result holding a single text, which passes 1 to ResultBase.
 */
package unnamed;

public final class TextWrapper extends ResultBase {

    public final String text;

    public TextWrapper(String txt) {
        super(1);
        this.text = txt;
    }
}
