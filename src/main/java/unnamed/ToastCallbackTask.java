/*
 * Timer task that, when run, builds a new callback object from the string "callback", copies field
 * a from the stored callbackInfo, sets a_4 to {"toastCallBack":"true"} and sends the result
 * through bridge.callback.
 */
package unnamed;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class ToastCallbackTask extends TimerTask {
  public final JsBridge bridge;
  public final com.alipay.sdk.authjs.a callbackInfo;

  public ToastCallbackTask(JsBridge bridge, com.alipay.sdk.authjs.a callbackInfo) {
    this.bridge = bridge;
    this.callbackInfo = callbackInfo;
  }

  @Override
  public final void run() {
    JSONObject data = new JSONObject();
    try {
      data.put("toastCallBack", "true");
    } catch (JSONException e) {
    }
    com.alipay.sdk.authjs.a callbackInfo2 = new com.alipay.sdk.authjs.a("callback");
    callbackInfo2.a = this.callbackInfo.a;
    callbackInfo2.a_4 = data;
    this.bridge.callback.sendCallback(callbackInfo2);
  }
}
