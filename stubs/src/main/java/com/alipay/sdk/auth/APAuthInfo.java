// Stand-in for the old Alipay SDK's APAuthInfo (auth request data; obfuscated SDK, not served).
package com.alipay.sdk.auth;

public class APAuthInfo {
    private final String redirectUri;

    public APAuthInfo(String appId, String productId, String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public String getRedirectUri() {
        return redirectUri;
    }
}
