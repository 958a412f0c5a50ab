/*
 * Builds a new OtherUserInfoReqParam per event from the three strings; getUserInfoParam returns
 * that same object, so a receiver that edits it edits the event.
 */
package unnamed;

import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * A user's profile changed; carries who it is.
 */
public class UserInfoEvent {
    private OtherUserInfoReqParam userInfoParam = new OtherUserInfoReqParam();

    public UserInfoEvent(String nickname, String headpho, String userid) {
        userInfoParam.nickname = nickname;
        userInfoParam.headpho = headpho;
        userInfoParam.userid = userid;
    }

    public OtherUserInfoReqParam getUserInfoParam() {
        return userInfoParam;
    }
}
