package com.mm.michat.shortvideo.entity;

/**
 * How long a video was watched: its duration and the position reached (seconds), and how many
 * times it looped.
 */
public class VideoPlayInfo {
    public String videoId;
    public int videoDuration;
    public int videoProgress;
    public int videoCycleCount;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getVideoProgress() {
        return videoProgress;
    }

    public void setVideoProgress(int videoProgress) {
        this.videoProgress = videoProgress;
    }

    public int getVideoCycleCount() {
        return videoCycleCount;
    }

    public void setVideoCycleCount(int videoCycleCount) {
        this.videoCycleCount = videoCycleCount;
    }
}
