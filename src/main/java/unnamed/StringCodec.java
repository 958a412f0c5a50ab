package unnamed;

/**
 * Decoder of the literals the app keeps encoded in its code (the parts that
 * AppConstants.getSecretKey joins). Those literals stay encoded here: decode hands its argument
 * back unchanged.
 */
public class StringCodec {

    public static String decode(String data) {
        return data;
    }
}
