package unnamed;

/**
 * A text emoji of the keyboard: the character put into the input.
 */
public class EmoticonItem {
    public String content;
    public String text;

    public EmoticonItem(String emoji) {
        this.content = emoji;
        this.text = emoji;
    }
}
