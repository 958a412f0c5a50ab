/*
 * A plain holder of one user's data with no behaviour: thirty-eight public String fields and no
 * constructor logic, filled and read directly by whatever code parses or displays it.
 */
package unnamed;

/**
 * A user in a friends, visitors or denial list, as the server sends it (each field under its own
 * JSON name).
 */
public class FriendInfo2 {
    /**
     * Every field is a String with no initial value. An absent value therefore reads as null, and
     * numeric-looking values such as age, price or timestamp must be parsed by the reader.
     */
    public String age;
    public String userId;
    public String nickname;
    public String sex;
    public String gender;
    public String headUrl;
    public String followFlag;
    public String signature;
    public String ageText;
    public String isFollow;
    public String nickName;
    public String auth;
    public String authStatus;
    public String intimacy;
    public String intimacyStatus1;
    public String intimacyStatus2;
    public String memo;
    public String followStatus;
    public String followState;
    public String id;
    public String friendlyFlag;
    public String headPhoto;
    public String plutoValue;
    public String charmValue;
    public String chestSize;
    public String authState;
    public String timestamp;
    public String authType;
    public String authInfo;
    public String headpho;
    public String femaleFriendly;
    public String maleFriendly;
    public String avatar;
    public String relation;
    public String price;
    public String verifyStatus;
    public String verifyText;
    public String avatarUrl;
}
