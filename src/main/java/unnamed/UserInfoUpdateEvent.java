/*
 * Carries the OtherUserInfoReqParam it is given, possibly null; the public field and getUserInfo
 * return the same reference.
 */
package unnamed;

import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * Another user's profile was reloaded.
 */
public class UserInfoUpdateEvent {
    public OtherUserInfoReqParam userInfo;

    public UserInfoUpdateEvent(OtherUserInfoReqParam userInfo) {
        this.userInfo = userInfo;
    }

    public OtherUserInfoReqParam getUserInfo() {
        return userInfo;
    }
}
