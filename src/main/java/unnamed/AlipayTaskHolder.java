/*
 * Adapts a PayTask to the PayCallback interface, passing the held task to PayTask.a when a payment
 * starts and doing nothing when it ends.
 */
package unnamed;

import com.alipay.sdk.app.PayTask;

/**
 * 持有 PayTask 的支付回调
 */
public final class AlipayTaskHolder implements PayCallback {
    public final PayTask task;

    public AlipayTaskHolder(PayTask task) {
        this.task = task;
    }

    @Override
    public final void onPayStart() {
        PayTask.a(task);
    }

    @Override
    public final void onPayEnd() {
    }
}
