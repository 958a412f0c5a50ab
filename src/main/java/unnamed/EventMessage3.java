package unnamed;

/**
 * Asks the follow lists of the given type ("all" for every list) to reload.
 */
public class EventMessage3 {
    private String type;

    public EventMessage3(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return type;
    }

    public String getData() {
        return type;
    }
}
