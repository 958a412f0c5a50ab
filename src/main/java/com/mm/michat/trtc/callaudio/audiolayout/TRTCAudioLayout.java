/*
 * One participant tile in an audio call, showing an avatar, a name line (set to the user id), a
 * volume bar, and a loading shade with a spinner.
 */
package com.mm.michat.trtc.callaudio.audiolayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.wang.avi.AVLoadingIndicatorView;

public class TRTCAudioLayout extends RelativeLayout {

    public ImageView avatarView;
    public TextView nameText;
    public ProgressBar volumeBar;
    public FrameLayout loadingShade;
    public AVLoadingIndicatorView loadingView;

    public String userId;

    public TRTCAudioLayout(Context context) {
        this(context, null);
    }

    public TRTCAudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The item layout must be inflated into this view before bindViews runs, because bindViews
        // looks up the child views by id.
        inflate(context, R.layout.trtc_audiocall_item_user_layout, this);
        bindViews();
    }

    private void bindViews() {
        avatarView = (ImageView) findViewById(R.id.img_head);
        nameText = (TextView) findViewById(R.id.tv_name);
        volumeBar = (ProgressBar) findViewById(R.id.pb_audio);
        loadingView = (AVLoadingIndicatorView) findViewById(R.id.loading_view);
        loadingShade = (FrameLayout) findViewById(R.id.fl_shade);
    }

    /**
     * The shade's visibility and the spinner are toggled together, so the spinner is only shown
     * while the shade covers the tile.
     */
    public void showLoading() {
        loadingShade.setVisibility(VISIBLE);
        loadingView.show();
    }

    public void hideLoading() {
        loadingShade.setVisibility(GONE);
        loadingView.hide();
    }

    public ImageView getImageView() {
        return avatarView;
    }

    public void setAudioVolume(int volume) {
        volumeBar.setProgress(volume);
    }

    public void setBitmap(Bitmap bitmap) {
        avatarView.setImageBitmap(bitmap);
    }

    /**
     * The id is also shown as the tile's visible name.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        nameText.setText(this.userId);
    }
}
