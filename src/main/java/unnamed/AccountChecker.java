package unnamed;

import android.text.TextUtils;

/**
 * Tells whether a stored user id can identify an account.
 */
public class AccountChecker {
    public static final AccountChecker instance = new AccountChecker();

    public static AccountChecker getInstance() {
        return instance;
    }

    /** True when the id is missing, i.e. the session needs a login. */
    public boolean check(String userId) {
        return TextUtils.isEmpty(userId);
    }
}
