package unnamed;

/**
 * The outcome of a face verification: result ("99" passed, "100" verify again, or the SDK's error
 * text) and the SDK's error code.
 */
public class FaceVerifyEvent {
    public final String result;
    public final String code;

    public FaceVerifyEvent(String result, String code) {
        this.result = result;
        this.code = code;
    }
}
