package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

/**
 * Carries the new account's values from the switch dialog to SwitchCallback.
 */
public class AccountSwitchListener implements AccountSwitchDialog.ResultListener {
	public final AccountSwitcher owner;
	public final Context context;
	public final String userid;
	public final String newUserSig;
	public final String sex;
	public final String pwd;
	public final String newHead;
	public final String newNickName;

	public AccountSwitchListener(AccountSwitcher owner, Context context, String userid, String newUserSig, String sex, String pwd, String newHead, String newNickName) {
		this.owner = owner;
		this.context = context;
		this.userid = userid;
		this.newUserSig = newUserSig;
		this.sex = sex;
		this.pwd = pwd;
		this.newHead = newHead;
		this.newNickName = newNickName;
	}

	@Override
	public void onResult(final Dialog dialog, boolean confirm) {
		Log.i("accountSwichtDialog", "exitRoomAndFollowHostDialog confirm = " + confirm);
		// On confirm, system parameters are fetched first, and the account is saved only when that
		// fetch succeeds. The loading dialog shown here is dismissed in SwitchCallback.
		if (confirm) {

			dialog.dismiss();
			AccountUtils.getInstance().fetchSysParam(context, new SwitchCallback(this));
			LoadingDialog.show(context, "账号切换中....");
		} else {
			dialog.dismiss();
		}
	}
}
