// Stand-in for HMS Push's RemoteMessage; no message ever arrives here.
package com.huawei.hms.push;

public class RemoteMessage {
}
