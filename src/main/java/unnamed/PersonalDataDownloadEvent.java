package unnamed;

import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * A user's profile was downloaded from the server.
 */
public class PersonalDataDownloadEvent {
    public String userId;
    public OtherUserInfoReqParam userInfo;

    public PersonalDataDownloadEvent(String userId, OtherUserInfoReqParam userInfo) {
        this.userId = userId;
        this.userInfo = userInfo;
    }
}
