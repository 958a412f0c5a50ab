package unnamed;

import com.mm.michat.call.model.ReverseUserListInfoModel;

import java.util.List;

/**
 * The users who can be called back, with the call count and the talent pages, filled in by
 * UserApi.getCallUserList.
 */
public class CallUserListParams {
    public List<ReverseUserListInfoModel> userList;
    public int callNum;
    public String talentVideoUrl;
    public String introduceUrl;
    public String webIntroduceUrl;
}
