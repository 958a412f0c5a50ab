package unnamed;

/**
 * A picture emoticon: its picture and the text that stands for it in a message.
 */
public class Emoticon {
    public String iconUri;
    public String content;

    public Emoticon(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }

    public String getText() {
        return content;
    }
}
