// Stand-in for the old Alipay SDK's obfuscated action types (protocol.a).
package com.alipay.sdk.protocol;

public enum a {
    WapPay
}
