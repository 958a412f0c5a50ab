package com.mm.michat.chat.model;

/**
 * A voice message: the uploaded file, the duration in seconds, the local file and the receiver.
 */
public class CustomVoiceInfo {
    public String voiceUrl;
    public long voiceDuration;
    public String voicePath;
    public String receiveId;

    public CustomVoiceInfo(String voiceUrl, long voiceDuration, String voicePath, String receiveId) {
        this.voiceUrl = voiceUrl;
        this.voiceDuration = voiceDuration;
        this.voicePath = voicePath;
        this.receiveId = receiveId;
    }
}
