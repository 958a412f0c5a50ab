/*
 * Collects the app's custom permission names for processing and receiving push messages and for
 * the push content providers as string constants.
 */
package unnamed;

public final class PushPermissions {
    public static final class Permission {

        public static final String PROCESS_PUSH_MSG = "com.mm.zhiya.permission.PROCESS_PUSH_MSG";
        public static final String MIPUSH_RECEIVE = "com.mm.zhiya.permission.MIPUSH_RECEIVE";
        public static final String PUSH_PROVIDER = "com.mm.zhiya.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.mm.zhiya.permission.PUSH_WRITE_PROVIDER";
    }
}
