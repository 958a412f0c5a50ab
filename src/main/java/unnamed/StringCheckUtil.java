package unnamed;

import java.util.regex.Pattern;

/**
 * Checks of user input.
 */
public class StringCheckUtil {
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$");

    /**
     * A real name: 2 to 15 Chinese characters, parts of a foreign name joined by a middle dot.
     */
    public static boolean isValidName(String name) {
        return name != null && name.length() >= 2 && name.length() <= 15 && NAME.matcher(name).matches();
    }
}
