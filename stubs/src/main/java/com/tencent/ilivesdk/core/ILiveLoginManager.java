// Stand-in for the iLive SDK's ILiveLoginManager: logs in and out through the in-memory IM (TIMManager).
package com.tencent.ilivesdk.core;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;

public class ILiveLoginManager {
    private static final String MODULE = "IMSDK";
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    private TILVBStatusListener statusListener;

    public interface TILVBStatusListener {
        void onForceOffline(int error, String message);
    }

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public void setUserStatusListener(TILVBStatusListener listener) {
        // The listener is only kept, and this stub never calls it, unlike iLive, which reports a
        // forced logout to it.
        statusListener = listener;
    }

    /** Reports the identifier on success. */
    public void iLiveLogin(final String identifier, String userSig, final ILiveCallBack callBack) {
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError(MODULE, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess(identifier);
                }
            }
        });
    }

    public void iLiveLogout(final ILiveCallBack callBack) {
        ILiveRoomManager.getInstance().leave();
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError(MODULE, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess(0);
                }
            }
        });
    }

    public String getMyUserId() {
        return TIMManager.getInstance().getLoginUser();
    }

    public boolean isLogin() {
        return !getMyUserId().isEmpty();
    }
}
