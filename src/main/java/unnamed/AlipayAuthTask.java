/*
 * Sends the prepared request text through a CashierMainRequest, reads the onload actions of the
 * reply's form, and opens AuthActivity with the url of the first WapPay action. A missing reply, a
 * missing url or an exception instead stores the redirect uri plus resultCode=202 as the shared
 * AuthSession result and passes it to AuthSession.notifyResult. The AuthSession instance is closed
 * and cleared once the request returns, and closed again in finally if one is present.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AuthActivity;

import java.util.List;

public final class AlipayAuthTask
  implements Runnable
{
  public final Activity activity;
  public final APAuthInfo authInfo;
  /**
   * Holds the request payload; only its toString() value is read, at the moment run executes.
   */
  public final StringBuilder builder;
  
  public AlipayAuthTask(Activity activity, StringBuilder builder, APAuthInfo authInfo)
  {
    this.activity = activity;
    this.builder = builder;
    this.authInfo = authInfo;
  }
  
  @Override
  public final void run()
  {
    try
    {
      WebRequest request = new CashierMainRequest();
      Envelope envelope = null;
      try
      {
        envelope = request.execute(this.activity, this.builder.toString());
      }
      catch (Throwable ignored)
      {
        // a failed request is treated as a missing response below
      }
      // The session is closed and cleared right after the request, whether or not an envelope came
      // back.
      if (AuthSession.getInstance() != null) {
        AuthSession.getInstance().close();
        AuthSession.clearInstance();
      }
      if (envelope == null) {
        AuthSession.setResult(this.authInfo.getRedirectUri() + "?resultCode=202");
        AuthSession.notifyResult(this.activity, AuthSession.getResult());
        return;
      }
      // optJSONObject yields null when "form" is absent, so the chained call then throws a
      // NullPointerException and the outer catch reports 202.
      List<FormAction> actions = FormAction.parse(envelope.parseBody().optJSONObject("form").optJSONObject("onload"));
      // the first WapPay action supplies the auth url
      for (int i = 0; i < actions.size(); i++) {
        if (actions.get(i).type == com.alipay.sdk.protocol.a.WapPay) {
          // Only urls[0] of the first WapPay action is used. An empty urls array throws, and the
          // outer catch reports resultCode=202.
          AuthSession.setResult(actions.get(i).urls[0]);
          break;
        }
      }
      // TextUtils.isEmpty treats null and "" alike, so either one leads to the 202 report.
      if (TextUtils.isEmpty(AuthSession.getResult())) {
        AuthSession.setResult(this.authInfo.getRedirectUri() + "?resultCode=202");
        AuthSession.notifyResult(this.activity, AuthSession.getResult());
        return;
      }
      Intent intent = new Intent(this.activity, AuthActivity.class);
      // The auth url travels as the "params" extra and the redirect uri as a separate extra, for
      // AuthActivity to read.
      intent.putExtra("params", AuthSession.getResult());
      intent.putExtra("redirectUri", this.authInfo.getRedirectUri());
      this.activity.startActivity(intent);
    }
    catch (Exception e)
    {
      // failures report the redirect uri with resultCode=202
      AuthSession.setResult(this.authInfo.getRedirectUri() + "?resultCode=202");
      AuthSession.notifyResult(this.activity, AuthSession.getResult());
    }
    finally
    {
      // This also runs on both early returns above.
      if (AuthSession.getInstance() != null) {
        AuthSession.getInstance().close();
      }
    }
  }
}
