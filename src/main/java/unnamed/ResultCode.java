package unnamed;

/**
 * Send errors of the IM SDK that the app's server gives (codes above 120000, which a resend
 * does not retry): the sender must bind a phone first, or open the link in the answer.
 */
public class ResultCode {
    public static final int CODE_REDIRECT = 120001;
    public static final int CODE_BIND_MOBILE = 120002;
}
