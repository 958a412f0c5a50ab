/*
 * Mutable container for one OtherUserInfoReqParam, which callers read and replace through the
 * getter and setter.
 */
package unnamed;

import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * 获取用户信息的holder
 */

public class UserInfoHolder {

    public OtherUserInfoReqParam userInfo;

    public UserInfoHolder(OtherUserInfoReqParam userInfo) {
        this.userInfo = userInfo;
    }

    public OtherUserInfoReqParam getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(OtherUserInfoReqParam userInfo) {
        this.userInfo = userInfo;
    }
}
