package unnamed;

import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Outcome of a payment. The pay managers call onSuccess, onError, onCancel and onNotInstalled;
 * the other forms are the names some screens override.
 */
public interface PayCallback {
    default void onPayStart() {
    }

    default void onPayEnd() {
    }

    default void onSuccess(PayResp resp) {
        onPaySuccess(resp);
    }

    default void onPaySuccess(PayResp resp) {
    }

    default void onError(int errCode) {
    }

    default void onCancel() {
    }

    default void onNotInstalled() {
        onWechatNotInstalled();
    }

    default void onWechatNotInstalled() {
        onWeChatNotInstalled();
    }

    default void onWeChatNotInstalled() {
    }
}
