package unnamed;

import com.mm.michat.home.entity.UserlistInfo;

import java.util.List;

/**
 * One page of a user list (home tabs, nearby, online, followed anchors): the request's tab,
 * paging cursor and location, and the users the server answered with. The API fills userList and
 * moves lastTime forward, so passing the same object again fetches the next page.
 */
public class UserListPage {
    public String tab = "";
    public String type = "";
    public String pageNum = "0";
    public long lastTime;
    public String adFlexible = "";
    public String sortType = "";
    public String filterType = "";
    public String latitude = "";
    public String longitude = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String street = "";
    public List<UserlistInfo> userList;
}
