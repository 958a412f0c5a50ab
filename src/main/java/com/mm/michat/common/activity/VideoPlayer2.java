/*
 * Full-screen player for a video given by the "url" and "cover" intent extras, played from a local
 * cache file named after the URL's last path segment. The VideoView first tries that cache path.
 * On a playback error, the cache file is deleted and the video is downloaded once to the same path
 * and played from there. A second error or a failed download closes the screen. The prepared
 * listener starts playback, the completion listener rewinds and shows the start button, and
 * isStarted tells onDestroy whether playback must be stopped.
 */
package com.mm.michat.common.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import unnamed.FileDownloader2;
import com.bumptech.glide.Glide;
import unnamed.ToastUtils2;

public class VideoPlayer2 extends MichatBaseActivity{
    public String videoUrl ;
    public String coverUrl;
    @BindView(R.id.ib_topback)
    public ImageView ibTopback;
    @BindView(R.id.ib_topmore)
    public ImageView ibTopmore;
    @BindView(R.id.videoview)
    public VideoView mVideoView;
    @BindView(R.id.iv_start)
    public ImageView ivStart;
    /**
     * Set when the player is prepared or the start button is pressed; cleared on completion, on
     * error and in onDestroy.
     */
    public boolean isStarted = false;
    public String localPath;
    @BindView(R.id.progress)
    public ProgressBar Progress;
    @BindView(R.id.coverImage)
    public ImageView coverImage;
    public File videoFile ;
    @BindView(R.id.tvcache)
    public TextView tvcache;
    /**
     * Set after any download finishes, whether it succeeded or failed, which limits each screen to
     * one download attempt.
     */
    public boolean downloadError = false;
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_playwebvideo;
    }
    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("url");
        // Requires the "url" extra; for example, a URL ending in /v/clip.mp4 gives videoCachePath
        // + "clip.mp4".
        localPath = FileUtil.videoCachePath + videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());
        coverUrl = intent.getStringExtra("cover");
        Glide.with(this).load(coverUrl).priority(Priority.HIGH).into(coverImage);
        videoFile = new File(localPath);
        // Playback first tries the cache path; if no usable file is there, the error listener
        // takes over and downloads the video.
        mVideoView.setVideoURI(Uri.parse(localPath));
        MediaController mediaController = new MediaController(this);
        mVideoView.setMediaController(mediaController);
        mVideoView.requestFocus();
        // The progress bar stays visible until onPrepared or a completion hides it.
        Progress.setVisibility(View.VISIBLE);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the player is rewound and stopped, and the start button is shown
                // so the user can play again.
                coverImage.setVisibility(View.GONE);
                Progress.setVisibility(View.GONE);
                ivStart.setVisibility(View.VISIBLE);
                mVideoView.seekTo(0);
                stopPlayback();
                isStarted = false;
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                try{
                    mVideoView.seekTo(0);
                    Progress.setVisibility(View.VISIBLE);
                    stopPlayback();
                    isStarted = false;
                    // An existing cache file that failed to play is deleted. A download is started
                    // only while no earlier download has failed or proved unplayable; otherwise the
                    // screen closes.
                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                    if(!downloadError){
                        FileDownloader2 fileDownloader2 = new FileDownloader2(videoUrl, new FileDownloader2.DownloadListener2() {
                            @Override
                            public void downloadComplete(String filepath) {
                                // Set on success too, so if the downloaded file also fails to
                                // play, the next error closes the screen instead of downloading
                                // again.
                                downloadError = true;
                                // Setting the path prepares the player again, and onPrepared then
                                // starts playback.
                                mVideoView.setVideoPath(filepath);
                                mVideoView.requestFocus();
                            }

                            @Override
                            public void downloadFailed(int resultCode) {
                                if(videoFile != null && videoFile.exists()) {
                                    videoFile.delete();
                                }
                                downloadError = true;
                                ToastUtils2.sendPlainMessage("视频加载失败，请检查网络");
                                finish();
                            }

                            @Override
                            public void downloading(int percentage) {

                            }
                        }, true);
                        // Saves to the same cache path that initView tries first, so a later open
                        // can play without downloading.
                        fileDownloader2.setSavePath(localPath);
                        fileDownloader2.start();
                    }else{
                        ToastUtils2.showShortToastCenter(VideoPlayer2.this,"视频加载失败，请检查网络");
                        finish();
                    }
                }catch (Exception e){
                    // Any exception while handling the error removes the cache file and closes the
                    // screen.
                    if(videoFile != null && videoFile.exists()){
                        videoFile.delete();
                    }
                    ToastUtils2.showShortToastCenter(VideoPlayer2.this,"视频下载失败，请检查网络");
                    finish();
                }
                    // Returning true marks the error as handled, so VideoView neither shows its
                    // own error dialog nor calls the completion listener.
                    return true;
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isStarted = true;
                Progress.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                // Preparing finished, so playback starts and the cover and progress bar are
                // hidden.
                mVideoView.start();
            }
        });
        }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

    }
    /**
     * 停止且释放播放
     */
    private void stopPlayback() {
        try {
            mVideoView.stopPlayback();
        } catch (Exception e) {
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped only if it was started and not already stopped by completion or an
        // error.
        if (isStarted) {
            mVideoView.seekTo(0);
            stopPlayback();
            isStarted = false;
        }
    }
    @OnClick({R.id.ib_topback, R.id.ib_topmore, R.id.iv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_topback:

                finish();
                break;
            case R.id.ib_topmore:
                // The more button has no action.
                break;
            case R.id.iv_start:
                ivStart.setVisibility(View.GONE);
                Progress.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                isStarted = true;
                // resume reopens the current video, and onPrepared then starts it.
                mVideoView.resume();
                break;

        }

    }
    @Override
    public void onPause() {
        super.onPause();
        // The page name adds a suffix to the class name, and onResume uses the same name so
        // analytics pair the start and end.
        MobclickAgent.onPageEnd(VideoPlayer2.class.getSimpleName()+"动态视频播放");
        MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(VideoPlayer2.class.getSimpleName()+"动态视频播放");
        MobclickAgent.onResume(this);
    }
}
