/*
 * Completes an account switch started by AccountSwitchListener: on success it saves the chosen
 * account and restarts at the splash screen, and on failure it shows an error. Both paths close
 * the loading dialog.
 */
package unnamed;

public class SwitchCallback implements ActionCallback2 {
	public final AccountSwitchListener listener;

	public SwitchCallback(AccountSwitchListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFailed(int code, String msg) {
		LoadingDialog.dismiss();
		// Code -1 gets a fixed network-failure toast; any other code shows the server's message.
		if (code == -1) {
			ToastUtils2.sendCenterMessage("网络连接失败，请重试");
		} else {
			ToastUtils2.sendCenterMessage(msg);
		}
	}

	@Override
	public void onSuccess() {
		// Saving comes before the restart, so the splash screen starts with the new account's
		// preferences.
		listener.owner.saveAccountPrefs(listener.context, listener.userid, listener.newUserSig, listener.sex, listener.pwd,
				listener.newHead, listener.newNickName);
		LoadingDialog.dismiss();
		AppUtil.exitAppToSplash(listener.context);
	}
}
