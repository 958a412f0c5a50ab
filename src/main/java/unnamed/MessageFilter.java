package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks live room chat for contact details left in it: a run of seven or more digits (a phone or
 * QQ number) or a WeChat/QQ mention is not allowed, and a digit run is masked in what is sent.
 */
public class MessageFilter {
    private static final Pattern DIGITS = Pattern.compile("\\d{7,}");
    private static final Pattern CONTACT = Pattern.compile("(?i)微信|weixin|wechat|vx|qq");
    private static final MessageFilter instance = new MessageFilter();

    public static MessageFilter getInstance() {
        return instance;
    }

    public boolean isIllegal(String text) {
        return !TextUtils.isEmpty(text) && (DIGITS.matcher(text).find() || CONTACT.matcher(text).find());
    }

    /**
     * The text with each run of seven or more digits masked; an empty text gives the fallback.
     */
    public String filter(String text, String fallback) {
        if (TextUtils.isEmpty(text)) {
            return fallback;
        }
        return DIGITS.matcher(text).replaceAll("*******");
    }
}
