package unnamed;

/**
 * Result of an Alipay payment or authorisation: the result status and its message.
 */
public interface AlipayCallback {
    void onResult(String resultStatus, String memo);
}
