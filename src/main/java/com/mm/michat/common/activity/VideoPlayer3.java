/*
 * Full-screen looping player for the "url" extra, showing the optional "cover" extra as a
 * thumbnail, built on ShanaiShortVideoView registered under the key "videoplayer". A CacheManager
 * instance under that same key pauses playback in onPause and resumes it in onResume, but only if
 * the last tap left playback on. Both the view and the manager are released in onDestroy. A
 * missing URL shows a toast and closes the screen.
 */
package com.mm.michat.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.videoplayer.view.ShanaiShortVideoView;

import unnamed.AppFlags;
import unnamed.CacheManager;
import com.bumptech.glide.Glide;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

public class VideoPlayer3 extends MichatBaseActivity {
    public static final String TAG = "TCVideoPreviewActivity";
    public CacheManager videoManager;
    /**
     * Holds the result of clickStart from the latest tap; it starts true, so the first onResume
     * resumes playback.
     */
    public boolean playing = true;

    @BindView(R.id.trendvideo_view)
    public ShanaiShortVideoView mVideoView;
    public String videoUrl;
    public String coverUrl;
    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_preview;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void getIntentData() {
        videoUrl = getIntent().getStringExtra("url");
        coverUrl = getIntent().getStringExtra("cover");
    }

    @Override
    public void initView() {
        // videoManager is created only when a URL is present; pauseVideo, resumeVideo and
        // onDestroy all check it for null.
        if (!StringUtils2.isEmpty(videoUrl)) {
            videoManager = CacheManager.getInstance("videoplayer");
            if (!StringUtils2.isEmpty(coverUrl)) {
                // The cover is shown in a separate ImageView that the video view uses as its
                // thumbnail, cropped to fill.
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(imageView.getContext()).load(coverUrl)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(imageView);
                mVideoView.setThumbImageView(imageView);
            }
            AppFlags.setIndexY(0);
            AppFlags.setFlagA();
            // This key must match the one passed to CacheManager in getInstance, pause, resume and
            // release.
            mVideoView.setKey("videoplayer");
            mVideoView.setLooping(true);
            mVideoView.setUp(videoUrl, false, "");
            mVideoView.startPlayLogic();

            mVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap toggles playback, and the returned state decides whether onResume
                    // resumes it.
                    playing = mVideoView.clickStart();
                }
            });
        } else {
            ToastUtils2.sendPlainMessage("视频地址出错");
            finish();
        }
        // The back button is wired on both branches, even though the empty-URL branch has already
        // called finish.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void pauseVideo() {
        if (videoManager != null) {
            videoManager.pause("videoplayer");
        }
    }

    private void resumeVideo() {
        if (playing) {
            if (videoManager != null) {
                videoManager.resume("videoplayer");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.setVisibility(View.GONE);
            mVideoView.release();
        }
        if (videoManager != null) {
            // Releases by key through the static method, and only when this screen created the
            // manager.
            CacheManager.release("videoplayer");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
