// Stand-in for the Tencent IM SDK's TIMElemType (in-memory IM replacement).
package com.tencent;

public enum TIMElemType {
    Text, Image, Sound, Video, Custom, Face, File, GroupTips, GroupSystem
}
