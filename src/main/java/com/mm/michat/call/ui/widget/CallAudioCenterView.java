/*
 * Center panel of the audio call screen, showing the peer's avatar, name, call state, price and
 * tips. initViews inflates view_call_video_center and caches the image and text views.
 * bindCallParam fills the avatar and name from a SendCallCustomParam, while the setters update the
 * state, price and tips independently as the call goes on.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.R;
import com.mm.michat.call.entity.SendCallCustomParam;

import com.bumptech.glide.Glide;
import unnamed.StringUtils2;

public class CallAudioCenterView extends RelativeLayout {

    /**
     * Log tag for the avatar-loading messages in bindCallParam.
     */
    public String logTag = CallAudioCenterView.class.getSimpleName();

    public RoundImageView audioPhoto;
    public TextView nicknameText;
    public TextView callStateText;
    public TextView callPriceText;
    public TextView callTipsText;
    public TextView systemTipsText;

    public CallAudioCenterView(Context context) {
        super(context);
        initViews();
    }

    public CallAudioCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CallAudioCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor ends here, and the setters below use these cached views.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_center, this);
        audioPhoto = (RoundImageView) findViewById(R.id.riv_audiopho);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        callStateText = (TextView) findViewById(R.id.tv_call_state);
        callPriceText = (TextView) findViewById(R.id.tv_call_price);
        callTipsText = (TextView) findViewById(R.id.tv_call_tips);
        systemTipsText = (TextView) findViewById(R.id.txt_audio_system_tips);
    }

    /**
     * A String argument picks this overload; any other CharSequence, such as a Spanned, takes the
     * next one, which has the same effect.
     */
    public void setCallStatus(String status) {
        if (callStateText != null)
            callStateText.setText(status);
    }

    public void setCallStatus(final CharSequence status) {
        if (callStateText != null) {
            callStateText.setText(status);
        }
    }

    /**
     * A price that StringUtils2.isEmpty reports as empty hides the row with GONE; otherwise the
     * row is shown with the given text.
     */
    public void setCallPrice(final CharSequence price) {

        if (!StringUtils2.isEmpty(price)) {
            callPriceText.setVisibility(View.VISIBLE);
            callPriceText.setText(price);
        } else
            callPriceText.setVisibility(View.GONE);
    }


    /**
     * Always makes the tips visible, even when the text is empty.
     */
    public void setCallTips(CharSequence tips) {
        callTipsText.setVisibility(View.VISIBLE);
        callTipsText.setText(tips);
    }


    /**
     * A null param changes nothing. The avatar loads through Glide with the memory cache skipped
     * and the source kept on disk. It falls back to head_default when the load fails or headpho is
     * empty.
     */
    public void bindCallParam(SendCallCustomParam sendCallCustomParam) {
        if (sendCallCustomParam != null) {
            if (!StringUtils2.isEmpty(sendCallCustomParam.headpho)) {
                Log.i(logTag, "sendCallCustomParam.headpho = " + sendCallCustomParam.headpho);
                Glide.with(getContext())
                        .load(sendCallCustomParam.headpho)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .priority(Priority.HIGH)
                        .into(audioPhoto);
            } else {
                audioPhoto.setImageResource(R.drawable.head_default);
                Log.i(logTag, "sendCallCustomParam.headpho is empty ");
            }

            // Falls back to usernum; if both are empty, the earlier name stays.
            if (!StringUtils2.isEmpty(sendCallCustomParam.nickname)) {
                nicknameText.setText(sendCallCustomParam.nickname);
            } else if (!StringUtils2.isEmpty(sendCallCustomParam.usernum))
                nicknameText.setText(sendCallCustomParam.usernum);
        }


    }
}
