package unnamed;

import java.util.List;

/**
 * A page of the users who visited the profile: the request (type, pageIndex, lastTime) and the
 * answer (list, totalCount, vipFlag), filled in by UserApi.getPagedList.
 */
public class VisitorPage {
    public String type = "";
    public int pageIndex;
    public long lastTime;
    public List<FriendInfo2> list;
    public int totalCount;
    public String vipFlag;
}
