package unnamed;

/**
 * A step of a task run in a web page or share: type "add" registers the task's value, "success"
 * or "fail" reports how it ended.
 */
public class CommonEvent {
    public final String type;
    public final String value;

    public CommonEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
