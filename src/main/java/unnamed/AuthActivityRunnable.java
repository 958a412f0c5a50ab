/*
 * Holds an AuthActivity and, when run, passes it to the static AuthActivity.b_3.
 */
package unnamed;

import com.alipay.sdk.auth.AuthActivity;

public final class AuthActivityRunnable implements Runnable {
  public final AuthActivity activity;

  public AuthActivityRunnable(AuthActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    AuthActivity.b_3(this.activity);
  }
}
