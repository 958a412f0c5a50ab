package unnamed;

import com.mm.michat.app.MiChatApplication;

public class SchemeUtils {

    /**
     * 根据特征字符串获取scheme类型
     */
    public static int schemeType(String scheme) {
        // The checks run in order and the first marker found wins; any other string gives 4.
        if (scheme.contains("in://")) {
            return 1;
        } else if (scheme.contains("web://")) {
            return 2;
        } else if (scheme.contains("goto://")) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * 根据基本scheme解析得到相应的标准scheme
     */
    public static String resolveScheme(String scheme) {
        return scheme.replace("in://", MiChatApplication.getInstance().getPackageName() + ".intent.action.");
    }
}
