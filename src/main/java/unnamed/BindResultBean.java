package unnamed;

/**
 * The answer of a one-key phone binding: the bound phone (encrypted), the login mode it gives,
 * and loginFlag "1" when the profile still has to be filled in.
 */
public class BindResultBean {
    public String phone;
    public String loginMode;
    public String loginFlag;
}
