// Stand-in for QQ Connect's QQToken: there is never a signed-in session, so it holds nothing.
package com.tencent.connect.auth;

public class QQToken {
    public QQToken(String appId) {
    }
}
