/*
 * Turns account data from the server into a confirm dialog and, once the user confirms, stores the
 * chosen account and restarts the app at the splash screen. The two handle methods decrypt their
 * input and pass the fields to showSwitchDialog. That method wires in an AccountSwitchListener,
 * whose confirm path fetches system parameters and then calls saveAccountPrefs through
 * SwitchCallback. saveLoginInfo separately copies a logged-in profile into UserSession and starts
 * the IM login.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.entity.FindAccountInfoBean;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.zhiya.R;

import org.json.JSONObject;

public class AccountSwitcher {
	/**
	 * The field is volatile so that getInstance's double-checked locking never hands another
	 * thread a partly built instance.
	 */
	public volatile static AccountSwitcher instance;

	public static AccountSwitcher getInstance() {
		if (instance == null) {
			synchronized (AccountSwitcher.class) {
				if (instance == null) {
					instance = new AccountSwitcher();
				}
			}
		}
		return instance;
	}

	public void handleUserList(String value, Context context) {
		// user_list 账号列表
		try {
			// Any parse or decrypt failure in this method is caught below and only printed, so the
			// caller gets no dialog and no error.
			JSONObject json = new JSONObject(value);
			if (json.has("user_list")) {

				String userListData = json.getString("user_list");
				// Only the encrypted user_list value is decrypted here; the outer JSON is plain
				// text.
				userListData = CryptoUtils.decrypt(userListData, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
				// If decryption yields an empty string, nothing happens: no dialog and no toast.
				if (!StringUtils2.isEmpty(userListData)) {
					JSONObject userListObj = new JSONObject(userListData);
					// Each missing key becomes an empty string, so the dialog always receives
					// non-null fields.
					String userid = userListObj.has("userid") ? userListObj.getString("userid") : "";
					String newHead = userListObj.has("headpho") ? userListObj.getString("headpho") : "";
					String newNickName = userListObj.has("nickname") ? userListObj.getString("nickname") : "";
					String newUserSig = userListObj.has("usersig") ? userListObj.getString("usersig") : "";
					String age = userListObj.has("age") ? userListObj.getString("age") : "";
					String pwd = userListObj.has("password") ? userListObj.getString("password") : "";
					String sex = userListObj.has("sex") ? userListObj.getString("sex") : "";
					String phone = userListObj.has("username") ? userListObj.getString("username") : "";
					// This path always passes the login type "phone", while handleFindAccount
					// passes its caller's type through.
					showSwitchDialog("phone", context, newNickName, newHead, userid, newUserSig, pwd, age, sex, phone);
				}

			} else {
				// Shown only when the response has no user_list key.
				ToastUtils2.sendPlainMessage("绑定失败，请联系小秘书处理");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void handleFindAccount(String loginType, String value, Context context) {
		try {
			String userListData = value;
			// Here the whole value is the ciphertext, unlike handleUserList, which decrypts a
			// single JSON field.
			userListData = CryptoUtils.decrypt(userListData, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
			FindAccountInfoBean data = new FindAccountInfoBean();
			// This replaces the empty bean made on the line above. A null result from Gson would
			// throw on the getters below, and the catch would swallow that.
			data = new Gson().fromJson(userListData, FindAccountInfoBean.class);
			showSwitchDialog(loginType, context, data.getNickname(), data.getHeadpho(), data.getUserid(),
					data.getUsersig(), data.getPassword(), data.getAge(), data.getSex(), data.getUsername());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showSwitchDialog(final String loginType, final Context context, final String newNickName,
			final String newHead, final String userid, final String newUserSig, final String pwd, final String age,
			final String sex, final String phone) {
		// The listener keeps only what saving needs; age and phone are used by the dialog alone.
		AccountSwitchDialog.ResultListener listener = new AccountSwitchListener(this, context, userid, newUserSig, sex, pwd, newHead, newNickName);

		AccountSwitchDialog switchDialog = new AccountSwitchDialog(context, R.style.CustomDialog, loginType, newNickName, newHead, userid, age, sex, phone, listener);
		switchDialog.setCancelText("取消").setSubmitText("确认").setSubmitHighlighted(true).setCancelTextColor("#999999")
				.setSubmitTextColor("#333333").show();
	}

	public void saveAccountAndRefresh(Context context, String newNickName, String newHead, String userid,
			String newUserSig, String pwd, String age, String sex, String phone) {
		// Same order as SwitchCallback.onSuccess: save first, then close the loading dialog, then
		// restart at the splash screen.
		saveAccountPrefs(context, userid, newUserSig, sex, pwd, newHead, newNickName);
		LoadingDialog.dismiss();
		AppUtil.exitAppToSplash(context);
	}

	public void saveAccountPrefs(Context context, String userid, String newUserSig, String sex, String pwd,
			String newHead, String newNickName) {
		// Nothing is saved unless userid, user sig and password are all non-empty.
		if (!StringUtils2.isEmpty(userid) && !StringUtils2.isEmpty(newUserSig) && !StringUtils2.isEmpty(pwd)) {
			// Choosing the account that is already active is a no-op, so the current IM session is
			// not logged out for nothing.
			if (!AccountUtils.getInstance().getOldUserId().equals(userid)) {
				ImLoginService.getInstance().logoutILive();
				// The suffix is updated with the new userid before any UserSession save below.
				AccountUtils.getInstance().updateAccountSuffix(userid);
				UserSession.saveUserid(userid);
				UserSession.saveHeadpho(newHead);
				UserSession.saveSex(sex);
				UserSession.saveUsersig(newUserSig);
				UserSession.savePassword(pwd);
				UserSession.saveNickname(newNickName);

				// Called after all six saves, so the load sees the new account's values.
				UserSession.loadUserInfo();
				AccountUtils.getInstance().setActivateUserId(context, userid);
			}
		}
	}

	public void saveLoginInfo(Context context, PersonalInfo personalinfo) {
		AccountUtils.getInstance().onAccountChanged(context, personalinfo.userid);
		// 设置绑定手机号
		if (!StringUtils2.isEmpty(personalinfo.phone)) {
			// The phone is decrypted and stored only when present; otherwise the previous bound
			// number stays.
			String phone = CryptoUtils.decrypt(personalinfo.phone, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
			UserSession.saveBindPhonenumber(phone);
			UserSession.setBindPhonenumber(phone);
		}
		UserSession.setUserid(personalinfo.userid);
		UserSession.setPwd(personalinfo.pwd);
		UserSession.setUsersig(personalinfo.usersig);
		UserSession.setSex(personalinfo.sex);
		UserSession.setUsernum(personalinfo.usernum);
		UserSession.savePassword(personalinfo.pwd);

		// The in-memory setters above are persisted here and then reloaded.
		UserSession.saveUserInfo();
		UserSession.loadUserInfo();

		new AppPreferences(AppPreferences.sysSetting).putString("umappkey", personalinfo.umappkey);

		// IM login is requested last, after the session and preferences hold the new account.
		ImLoginService.getInstance().requestLogin();
	}
}
