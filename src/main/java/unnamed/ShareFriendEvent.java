package unnamed;

/**
 * The friend chosen to share an honor with.
 */
public class ShareFriendEvent {
    public String userid;
    public String nickname;
    public String headpho;

    public ShareFriendEvent(String userid, String nickname, String headpho) {
        this.userid = userid;
        this.nickname = nickname;
        this.headpho = headpho;
    }
}
