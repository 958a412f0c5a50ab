// Stand-in for the Tencent IM SDK's TIMVideoElem (in-memory IM replacement).
package com.tencent;

public class TIMVideoElem extends TIMElem {
    private String videoPath = "";
    private String snapshotPath = "";
    private TIMSnapshot snapshot = new TIMSnapshot();
    private TIMVideo video = new TIMVideo();

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public void setSnapshot(TIMSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public void setVideo(TIMVideo video) {
        this.video = video;
    }

    /** The snapshot's download source is this element's snapshot file. */
    public TIMSnapshot getSnapshotInfo() {
        snapshot.path = snapshotPath;
        return snapshot;
    }

    /** The video's download source is this element's video file. */
    public TIMVideo getVideoInfo() {
        video.path = videoPath;
        return video;
    }
}
