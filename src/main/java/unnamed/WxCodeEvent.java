package unnamed;

/**
 * The code of a WeChat authorisation; the nested events tell a failed or cancelled one.
 */
public class WxCodeEvent {
    private String code;

    public WxCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static class WxAuthFailedEvent {
    }

    public static class CancelEvent {
    }
}
