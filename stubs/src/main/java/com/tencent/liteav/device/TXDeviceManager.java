// Stand-in for the LiteAV SDK's TXDeviceManager: there are no devices to manage (RTC stand-in).
package com.tencent.liteav.device;

public class TXDeviceManager {
}
