// Stand-in for the Zego LiveRoom SDK's ZegoPublishStreamQuality (live-streaming stand-in, no media).
package com.zego.zegoliveroom.entity;

public class ZegoPublishStreamQuality {
}
