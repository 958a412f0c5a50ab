// Stand-in for the old Alipay SDK's obfuscated JS-bridge message (authjs.a): client id (a),
// bundle name (b), function (c), parameters (a_4), and its status codes a.a_2.
package com.alipay.sdk.authjs;

import org.json.JSONObject;

public class a {
    public String a;
    public String b;
    public String c;
    public JSONObject a_4;

    /** type is "call" or "callback". */
    public a(String type) {
    }

    /** Call status codes, numbered from 1 as the callers expect. */
    public static final class a_2 {
        public static final int a = 1;
        public static final int b = 2;
        public static final int c = 3;
        public static final int d = 4;

        public static int[] a() {
            return new int[]{a, b, c, d};
        }
    }
}
