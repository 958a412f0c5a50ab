// Stand-in for QQ Connect's Constants (request code of its login activity).
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 11101;
}
