package unnamed;

import android.widget.Toast;

import com.alipay.sdk.authjs.a;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class ToastTask implements Runnable {
	public ToastTask(JsBridge jsBridge, a request) {
		this.bridge = jsBridge;
		this.request = request;
	}

	@Override
	public final void run() {
		JsBridge jsBridge = this.bridge;
		a call = this.request;
		if ((call != null) && ("toast".equals(((a) call).c))) {
			JSONObject params = ((a) call).a_4;
			String content = params.optString("content");
			int toastLength = 0;
			if (params.optInt("duration") >= 2500)
				toastLength = 1;
			Toast.makeText(jsBridge.context, content, toastLength).show();
			final Timer timer = new Timer();
			final TimerTask callbackTask = new ToastCallbackTask(jsBridge,
					(a) call);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						callbackTask.run();
					} finally {
						timer.cancel();
					}
				}
			}, toastLength);
		}
		int errorCode = a.a_2.a;
		// compared with itself, so the callback below never runs
		if (errorCode != errorCode)
			try {
				this.bridge.sendCallback(this.request.a, errorCode);
			} catch (JSONException e) {
			}
	}

	public final JsBridge bridge;
	public final a request;
}
