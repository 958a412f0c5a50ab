package unnamed;

import com.mm.michat.personal.model.PersonalInfo;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Account login: the device registration that gives a new user an account (sex, password,
 * invitation code), and the IM login of the account. An IM login callback is told the outcome
 * only while it is registered; unregisterCallback stops that.
 */
public class ImLoginHelper {
    public static final Set<TIMCallBack> callbacks = Collections.synchronizedSet(new HashSet<TIMCallBack>());

    public static void login(String sex, String password, String inviteCode, HttpCallback2<PersonalInfo> callback) {
        PersonalInfo info = new PersonalInfo();
        info.sex = sex;
        info.pwd = password;
        info.invite_num = inviteCode;
        new UserApi().registerByDevice(info, callback);
    }

    public static void loginIm(String userId, String userSig, final TIMCallBack callback) {
        callbacks.add(callback);
        TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String message) {
                if (callbacks.contains(callback)) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onSuccess() {
                if (callbacks.contains(callback)) {
                    callback.onSuccess();
                }
            }
        });
    }

    public static void unregisterCallback(TIMCallBack callback) {
        callbacks.remove(callback);
    }

    /**
     * The fields of a one-key registration: the chosen nickname and sex, the password, the
     * invitation code and the one-key SDK's token.
     */
    public static PersonalInfo buildParams(String nickname, String sex, String password, String inviteCode,
                                           String oneKeyInfo) {
        PersonalInfo info = new PersonalInfo();
        info.nickname = nickname;
        info.sex = sex;
        info.pwd = password;
        info.invite_num = inviteCode;
        info.shanyanOneKeyInfo = oneKeyInfo;
        return info;
    }
}
