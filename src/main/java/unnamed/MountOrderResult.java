package unnamed;

/**
 * The answer to a points purchase of a mount: code 0 bought, else a message and a button to what is missing; moneySum is the points left.
 */
public class MountOrderResult {
    public int code;
    public String message;
    public String button;
    public String url;
    public String moneySum;
}
