/*
 * Glue between an Android service and an ApsCore that runs on the application context. onCreate
 * prepares and starts the core. onBind copies intent extras into shared stores and returns a
 * Messenger binder over the core's handler, so clients talk to the core by sending Messages.
 * onDestroy posts a message to that same handler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.text.TextUtils;

public final class ServiceCore {
  public ApsCore core = null;
  public Context appContext = null;
  public Messenger messenger = null;

  public ServiceCore(Context context) {
    this.appContext = context.getApplicationContext();
    this.core = new ApsCore(this.appContext);
  }

  public final IBinder onBind(Intent intent) {
    ApsCore bindCore = this.core;
    // The "a" and "d" extras are applied only when non-empty, while "b" is stored and passed on
    // even when absent.
    String paramExtra = intent.getStringExtra("a");
    if (!TextUtils.isEmpty(paramExtra)) {
      ParamStore.set(bindCore.params, paramExtra);
    }
    bindCore.bindExtra = intent.getStringExtra("b");
    SessionInfo.set(bindCore.bindExtra);
    String optionExtra = intent.getStringExtra("d");
    if (!TextUtils.isEmpty(optionExtra)) {
      ExtraOptions.apply(optionExtra);
    }
    // Only the exact string "true" triggers the delayed message, 100 ms later.
    if ("true".equals(intent.getStringExtra("as"))) {
      Handler handler = this.core.handler;
      if (handler != null) {
        handler.sendEmptyMessageDelayed(9, 100L);
      }
    }
    this.messenger = new Messenger(this.core.handler);
    return this.messenger.getBinder();
  }

  public final void onDestroy() {
    try {
      if(this.core != null) {
        this.core.handler.sendEmptyMessage(11);
      }
    } catch (Throwable e) {
      ErrorReporter.report(e, "ApsServiceCore", "onDestroy");
    }

  }

  /**
   * Fills in runtime state and info before start(); any failure is reported under the service tag
   * instead of being thrown.
   */
  public final void onCreate() {
    try {
      ApsCore.prepare();
      this.core.state = RuntimeInfo.currentState();
      this.core.info = RuntimeInfo.currentInfo();
      this.core.start();
    } catch (Throwable e) {
      ErrorReporter.report(e, "ApsServiceCore", "onCreate");
    }

  }


}
