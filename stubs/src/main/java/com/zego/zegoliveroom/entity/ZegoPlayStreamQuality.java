// Stand-in for the Zego LiveRoom SDK's ZegoPlayStreamQuality (live-streaming stand-in, no media).
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
}
