package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The account the server makes for a third-party sign-in (the data of the answer). isNewUser 0 is
 * an account that existed already.
 */
public class RegisterResult {
    @SerializedName("userid")
    public String userId;
    public String usersig;
    public String sex;
    public String usernum;
    public String umappkey;
    public int isNewUser;
}
