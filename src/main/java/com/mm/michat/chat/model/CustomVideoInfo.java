package com.mm.michat.chat.model;

/**
 * A video message: the uploaded video and cover, the local files and the duration in seconds.
 */
public class CustomVideoInfo {
    public String videoUrl;
    public String videoConverUrl;
    public long videoDuration;
    public String videoPath;
    public String videoConverPath;
    public String receiveId;

    public CustomVideoInfo(String videoUrl, String videoConverUrl, long videoDuration, String videoPath, String videoConverPath, String receiveId) {
        this.videoUrl = videoUrl;
        this.videoConverUrl = videoConverUrl;
        this.videoDuration = videoDuration;
        this.videoPath = videoPath;
        this.videoConverPath = videoConverPath;
        this.receiveId = receiveId;
    }
}
