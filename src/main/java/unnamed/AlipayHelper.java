package unnamed;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order string with the Alipay SDK. PayTask waits for the payment, so it runs off the main
 * thread; the result (status and memo) comes back on the main thread.
 */
public class AlipayHelper {

    public static void pay(final Activity activity, final String orderInfo, final AlipayCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String status = result.get("resultStatus");
                final String memo = result.get("memo");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(status, memo);
                    }
                });
            }
        }).start();
    }
}
