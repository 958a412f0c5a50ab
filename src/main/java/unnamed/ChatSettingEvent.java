package unnamed;

/**
 * A chat setting switched in the settings: its type ("0" or "1") and its new value ("0" or "1").
 */
public class ChatSettingEvent {
    private String type;
    private String value;

    public ChatSettingEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getStatus() {
        return value;
    }

    public String getState() {
        return value;
    }
}
