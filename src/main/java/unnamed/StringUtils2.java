package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.zhiya.R;

import java.util.List;
import java.util.Random;

public class StringUtils2 {
    public StringUtils2() {
        // Always throws, so the class is used only through its static methods.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断字符串是否为 unicode 编码
     *
     * @param str 字符串
     * @return {@code true}: 是 Unicode 编码<br> {@code false}: 不是 Unicode 编码
     */
    public static boolean isValidUnicode(String str) {
        if (str != null && str.length() > 0) {
            // Each char is tested alone, so any surrogate char, paired or not, gives false; null
            // and empty give true.
            for (int i = 0; i < str.length(); i++) {
                String letter = String.valueOf(str.charAt(i));
                if (!TextUtils.isEmpty(letter)) {
                    int len = letter.length();
                    int cp = 0;
                    int index = 0;
                    while (index < len) {
                        cp = letter.codePointAt(index);
                        index += Character.charCount(cp);
                        if ((cp >= 0xD800 && cp <= 0xDFFF) || cp > 0x10FFFF) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 判断字符串是否为 null 或全为空格
     *
     * @param s 待校验字符串
     * @return {@code true}: null 或全空格<br> {@code false}: 不为 null 且不全空格
     */
    public static boolean isBlank(String s) {
        // trim() drops every char up to U+0020, so tabs and newlines alone also count as blank.
        return (s == null || s.trim().length() == 0);
    }

    /**
     * 将字符串转为 Unicode
     *
     * @param str 字符串
     * @return Unicode 字符串
     */
    public static String toUnicodeEscaped(String str) {
        try {
            StringBuffer sb = new StringBuffer();
            int strLen = str.length();
            char c;
            for (int i = 0; i < strLen; i++) {
                c = str.charAt(i);
                if (c > 31 && c < 127) {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * 如果首字母为大写则转换为小写，否则原样返回
     *
     * @param s 原字符串
     * @return 新字符串
     */
    public static String decapitalize(String s) {
        if (isEmpty(s) || !Character.isUpperCase(s.charAt(0))) {
            return s;
        }

        // Adds 32, the ASCII gap between cases: 'A' (65) becomes 'a' (97).
        return (char) (s.charAt(0) + 32) + s.substring(1);
    }

    /**
     * 移除字符串中的换行符和制表符
     */
    public static String removeNewlinesAndTabs(String content) {

        // content must be non-null. Only \n, \t and \r are removed; spaces stay.
        if (content.contains("\n")) {
            content = content.replace("\n", "");
        }

        if (content.contains("\t")) {
            content = content.replace("\t", "");
        }

        if (content.contains("\r")) {
            content = content.replace("\r", "");
        }
        return content;
    }

    /**
     * 反转字符串
     *
     * @param s 源字符串
     * @return 反转后的字符串
     */
    public static String reverse(String s) {
        // len is the last index, so null, empty and one-char input come back unchanged.
        int len = length2(s) - 1;
        if (len <= 0) {
            return s;
        }
        // Length 5 gives len 4 and mid 2: swaps (0,4), (1,3), then (2,2) in place. Length 4 gives
        // len 3 and mid 1: swaps (0,3), (1,2).
        int mid = len >> 1;
        char[] chars = s.toCharArray();
        char c;
        for (int i = 0; i <= mid; ++i) {
            c = chars[i];
            chars[i] = chars[len - i];
            chars[len - i] = c;
        }
        return new String(chars);
    }

    /**
     * 全角转半角
     */
    public static String toHalfWidth(String s) {
        if (isEmpty(s)) {
            return s;
        }
        char[] c = s.toCharArray();
        int lengthh = c.length;
        for (int i = 0; i < lengthh; i++) {
            // U+3000 becomes a space; U+FF01 to U+FF5E shift down by 0xFEE0, e.g. 'Ａ' (0xFF21)
            // becomes 'A' (0x41).
            if (c[i] == 0x3000) {
                c[i] = ' ';
            } else if (0xFF01 <= c[i] && c[i] <= 0xFF5E) {
                c[i] -= 0xFEE0;
            } else {
                c[i] = c[i];
            }
        }
        return new String(c);
    }

    /**
     * 半角转全角
     */
    public static String toFullWidth(String s) {
        if (isEmpty(s)) {
            return s;
        }
        char[] c = s.toCharArray();
        int lengthf = c.length;
        for (int i = 0; i < lengthf; i++) {
            // Inverse of toHalfWidth: a space becomes U+3000, and 33 to 126 shift up by 0xFEE0,
            // e.g. 'A' (0x41) becomes 0xFF21.
            if (c[i] == ' ') {
                c[i] = (char) 0x3000;
            } else if (33 <= c[i] && c[i] <= 126) {
                c[i] = (char) (c[i] + 0xFEE0);
            } else {
                c[i] = c[i];
            }
        }
        return new String(c);
    }

    /**
     * 如果首字母为小写则转换为大写，否则原样返回
     *
     * @param s 原字符串
     * @return 新字符串
     */
    public static String capitalize(String s) {
        if (isEmpty(s) || !Character.isLowerCase(s.charAt(0))) {
            return s;
        }

        // Uses Character.toUpperCase: 'a' (97) becomes 'A' (65).
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * 把毫秒数格式化为HH:mm：ss 格式
     *
     * @param usedTime 毫秒数
     */
    public static String formatHhMmSs(int usedTime) {
        // Milliseconds are truncated to whole seconds: 3,725,999 gives 3725 s, "01:02:05". Hours
        // have no upper cap, so 100 hours prints "100:00:00".
        int total = usedTime / 1000;
        int hours = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        String hoursCol = String.valueOf(hours);
        if (hours < 10) {
            hoursCol = 0 + hoursCol;
        }

        String minuteCol = String.valueOf(minute);
        if (minute < 10) {
            minuteCol = 0 + minuteCol;
        }

        String secondCol = String.valueOf(second);
        if (second < 10) {
            secondCol = 0 + secondCol;
        }

        return hoursCol + ":" + minuteCol + ":" + secondCol;

    }

    /**
     * 把毫秒数格式化为mm:ss 格式
     *
     * @param usedTime 毫秒数
     */
    public static String formatMmSs(int usedTime) {
        int total = usedTime / 1000;
        // total % 3600 drops whole hours: 3,725,000 ms gives "02:05".
        int minute = (total % 3600) / 60;
        int second = total % 60;

        String minuteCol = String.valueOf(minute);
        if (minute < 10) {
            minuteCol = 0 + minuteCol;
        }

        String secondCol = String.valueOf(second);
        if (second < 10) {
            secondCol = 0 + secondCol;
        }

        return minuteCol + ":" + secondCol;

    }


    /**
     * 生成一个指定长度的的随机字符串
     *
     * @param length 随机字符串的长度
     */
    public static String randomString(int length) {
        // Each position is a letter or a digit with even odds; letters start at 65 ('A') or 97
        // ('a') plus 0 to 25. A length of zero or less gives "".
        Random r = new Random();
        String stringVal = "";
        String charOrNum;
        for (int i = 0; i < length; i++) {
            // 输出字母还是数字
            charOrNum = r.nextInt(2) % 2 == 0 ? "char" : "num";
            //字符串
            if ("char".equalsIgnoreCase(charOrNum)) {
                // 产生随机两种情况的整数 0 或 1
                int temp = r.nextInt(2) % 2 == 0 ? 65 : 97;
                //取得大写或者小写字母
                stringVal += (char) (r.nextInt(26) + temp);
            }
            //数字
            else if ("num".equalsIgnoreCase(charOrNum)) {
                stringVal += String.valueOf(r.nextInt(10));
            }
        }
        return stringVal;
    }

    /**
     * <p>Left trim a String removing white space (including newlines, carraige returns and tabs) from
     * the front of the String.
     *
     * @param str String to be trimmed, may be null
     * @return String with characters removed from the front of the String, {@code null} if null
     * String input
     */
    public static String trimLeft(String str) {
        if (StringUtils2.isEmpty(str)) {
            return str;
        }
        String trimStr = "";
        StringBuffer outputBuf = new StringBuffer(str);
        try {
            // Peels one char per call, removing leading spaces, \n, \t and \r only; recursion
            // depth equals the number of such chars.
            String header = outputBuf.substring(0, 1);
            String start = outputBuf.substring(1);

            if (header.indexOf(" ") != -1) {
                trimStr = trimLeft(start);
            } else if ("".equals(removeNewlinesAndTabs(header))) {
                trimStr = trimLeft(start);
            } else {
                trimStr = outputBuf.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            trimStr = outputBuf.toString();
        }

        return trimStr;
    }

    /**
     * 判断字符串是否为null或长度为0
     *
     * @param s 待校验字符串
     * @return {@code true}: 空<br> {@code false}: 不为空
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * 判断两字符串是否相等
     *
     * @param a 待校验字符串a
     * @param b 待校验字符串b
     * @return {@code true}: 相等<br>{@code false}: 不相等
     */
    public static boolean equals2(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        int length;
        if (a != null && b != null && (length = a.length()) == b.length()) {
            // Two Strings use String.equals; any other pair is compared char by char, so a String
            // and a StringBuilder with the same text are equal.
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public static boolean equalsIgnoreCase2(String s1, String s2) {
        // Both null gives true; s1 must be non-null whenever s2 is non-null.
        return (s1 == s2) || (s2 != null && s1.length() == s2.length() && s1.regionMatches(true, 0, s2, 0, s2.length()));
    }

    /**
     * 返回字符串长度
     *
     * @param s 字符串
     * @return 字符串长度
     */
    public static int length2(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    /**
     * 将字符串转成int类型，默认值为0
     *
     * @param value 待转字符串
     * @return string is not a int->0 : string is a int -> int.
     */
    public static int toInt(String value) {
        return toInt(value, 0);
    }

    /**
     * 将字符串转成int类型
     * abc-》defaultValue; 1-> 1.
     *
     * @param value        待转字符串
     * @param defaultValue 默认值
     */
    public static int toInt(String value, int defaultValue) {
        if (isEmpty((CharSequence) value)) {
            return defaultValue;
        }

        try {
            // Any parse failure keeps defaultValue, e.g. "abc", "1.5", " 1" or "3000000000"; a
            // leading '+' or '-' is accepted.
            defaultValue = Integer.valueOf(value);
        } catch (Exception ex) {

        }
        return defaultValue;
    }

    /**
     * 将字符串转成long类型，默认值为0
     *
     * @param value 待转字符串
     * @return string is not a long->0 : string is a long -> long.
     */
    public static long toLong(String value) {
        return toLong(value, 0);
    }

    /**
     * 将字符串转成long类型
     *
     * @param value        待转字符串
     * @param defaultValue 默认值
     * @return string is not a long->0 : string is a long -> long.
     */
    public static long toLong(String value, long defaultValue) {
        if (isEmpty((CharSequence) value)) {
            return defaultValue;
        }

        try {
            defaultValue = Long.valueOf(value);
        } catch (Exception ex) {

        }
        return defaultValue;
    }


    /**
     * 将字符串转成Double类型，默认值为0
     *
     * @param value 待转字符串
     * @return string is not a double->0 : string is a double -> double.
     */
    public static double toDouble(String value) {
        return toDouble(value, 0);
    }

    /**
     * 将字符串转成Double类型
     *
     * @param value        待转字符串
     * @param defaultValue 默认值
     * @return string is not a double->0 : string is a double -> double.
     */
    public static double toDouble(String value, double defaultValue) {
        if (isEmpty((CharSequence) value)) {
            return defaultValue;
        }

        try {
            // Double.valueOf also accepts "NaN", "Infinity" and "1e3", and ignores surrounding
            // whitespace.
            defaultValue = Double.valueOf(value);
        } catch (Exception ex) {

        }
        return defaultValue;
    }

    /**
     * java 中的join 实现
     *
     * @param glue  即分隔符
     * @param array 待链接的数组
     */
    public static String join(String glue, List<String> array) {

        try {
            StringBuffer out = new StringBuffer();

            for (String item : array) {
                // Glue follows every item, the last included: ["a","b"] with "," gives "a,b,". A
                // null list throws inside the try and yields "".
                out.append(item + glue);
            }
            return out.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设置认证标签的图标、文字和背景色
     */
    public static void setVerifyStyle(Context context, String content, String colorBg, TextView textView) {
        if (null == context || null == textView) {
            return;
        }

        try {
            textView.setBackgroundResource(R.drawable.bg_verify);
            // The background must be a GradientDrawable; a ClassCastException here is not caught.
            GradientDrawable background = (GradientDrawable) textView.getBackground().mutate();
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_verify, 0, 0, 0);
            if (!TextUtils.isEmpty(content)) {
                textView.setText(content);

                textView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(colorBg)) {
                    // colorBg must be a form Color.parseColor accepts, such as "#RRGGBB";
                    // otherwise the IllegalArgumentException is not caught.
                    background.setColor(Color.parseColor(colorBg));
                } else {
                    background.setColor(context.getResources().getColor(R.color.bgverify1));
                }

            } else {
                textView.setVisibility(View.GONE);
            }


        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * 去掉字符串末尾的空白字符
     */
    public static String trimRight(String str) {
        if (StringUtils2.isEmpty(str)) {
            return str;
        } else if (str.length() < 1) {
            return str;
        }
        String trimStr = "";
        StringBuffer outputBuf = new StringBuffer(str);

        try {
            // Peels the last char per call, removing trailing spaces, \n, \t and \r only.
            String end = outputBuf.substring(outputBuf.length() - 1);
            String start = outputBuf.substring(0, outputBuf.length() - 1);
            if (end.indexOf(" ") != -1) {
                trimStr = trimRight(start);
            } else if ("".equals(removeNewlinesAndTabs(end))) {
                trimStr = trimRight(start);
            } else {
                trimStr = outputBuf.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            trimStr = outputBuf.toString();
        }

        return trimStr;
    }

    /**
     * 检查是否为XML中不可用的字符（不含 0x0）.
     */
    public static boolean isValidXmlChar(char ch) {
        // Going by the code, true means the char is not allowed in XML 1.0: 0x01 to 0x08, 0x0B,
        // 0x0C, 0x0E to 0x1F, 0xD800 to 0xDFFF, 0xFFFE and 0xFFFF.
        return (ch != 0x0)
                && (ch != 0x9)
                && (ch != 0xA)
                && (ch != 0xD)
                && ((ch < 0x20) || (ch > 0xD7FF))
                && ((ch < 0xE000) || (ch > 0xFFFD))
                && ((ch < 0x10000) || (ch > 0x10FFFF));
    }

    /**
     * Returns the string, with {@code null} set to {@code ""}.
     */
    public static String nullToEmpty(String str) {
        return (str == null) ? "" : str;
    }

    /**
     * Milliseconds as "mm:ss", or as "HH:mm:ss" from one hour on.
     */
    public static String formatDuration(int millis) {
        return millis >= 3600 * 1000 ? formatHhMmSs(millis) : formatMmSs(millis);
    }
}
