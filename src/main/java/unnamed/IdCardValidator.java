package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Checks a mainland ID card number: 18 characters, six area digits, a real birth date not in the
 * future and the ISO 7064 check character (the last may be X). validate returns the number itself
 * when it is valid, otherwise the reason.
 */
public class IdCardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public String validate(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        String upper = idCard.toUpperCase();
        for (int i = 0; i < 17; i++) {
            if (!Character.isDigit(upper.charAt(i))) {
                return "身份证号码前17位应为数字";
            }
        }
        int year = Integer.parseInt(upper.substring(6, 10));
        int month = Integer.parseInt(upper.substring(10, 12));
        int day = Integer.parseInt(upper.substring(12, 14));
        GregorianCalendar birth = new GregorianCalendar();
        birth.setLenient(false);
        birth.clear();
        try {
            birth.set(year, month - 1, day);
            birth.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return "身份证生日无效";
        }
        if (year < 1900 || birth.after(Calendar.getInstance())) {
            return "身份证生日不在有效范围";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (upper.charAt(i) - '0') * WEIGHTS[i];
        }
        if (upper.charAt(17) != CHECK_CODES[sum % 11]) {
            return "身份证无效，不是合法的身份证号码";
        }
        return idCard;
    }
}
