package unnamed;

import java.util.List;

/**
 * One page of a friends list (followed, followers, chatted with): the request's page, list type
 * and last time, and the users the server answered with.
 */
public class FollowListData {
    public int page;
    public String type = "";
    public long lastTime;
    public List<FriendInfo2> list;
}
