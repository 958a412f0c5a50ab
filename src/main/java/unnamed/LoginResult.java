package unnamed;

/**
 * The session the server returns for a device or token login (the data of the answer).
 * encryptedPhone is the bound phone number, encrypted; loginmode "1" is a phone login.
 * errorCode "01", "10" or "11" asks for the login screen, profileState "0" for profile setup.
 */
public class LoginResult {
    public String userid;
    public String usersig;
    public String password;
    public String usernum;
    public String username;
    public String sex;
    public String encryptedPhone;
    public String loginmode;
    public String profileState;
    public String errorCode;
}
