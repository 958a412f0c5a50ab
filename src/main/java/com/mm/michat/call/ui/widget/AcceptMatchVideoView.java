/*
 * Incoming match-call panel. bindCallInfo fills the avatar, nickname, memo and earnings hint from
 * a SendCallCustomParam, restarts a once-per-second countdown on a main-thread handler, and shows
 * the calling layouts with an entrance animation. Each countdown tick rewrites the cancel label,
 * and when the count runs out it sends RejectMatching to the CallControlListener. Tapping accept
 * or cancel sends AcceptMatching or RejectMatching and removes the pending tick. A separate
 * marquee cycles hint strings between startMarquee and stopMarquee. setOnControlListener should be
 * called before bindCallInfo so that both the clicks and the timeout have a listener to report to.
 */
package com.mm.michat.call.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.marqueen.SimpleMarqueeView;

import java.util.Arrays;
import java.util.List;

import unnamed.AvCallController;
import unnamed.CallControlListener;
import com.bumptech.glide.Glide;
import unnamed.MarqueeFactory;
import unnamed.StringUtils2;
import unnamed.UrlTextViewFactory;

public class AcceptMatchVideoView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Notified when the avatar entrance animation in playEntranceAnimation ends; it may stay null,
     * and the end callback checks for that.
     */
    public MatchingVideoModeView.AnimalEndListener onAnimalEndListener;

    public AvCallController callControl;
    public CallControlListener controlListener;

    public ConstraintLayout speedDatingLayout;
    public LinearLayout callingLayout;
    public AppCompatTextView cancelCallText;
    public AppCompatTextView acceptCallText;
    public LinearLayout datingSuccessLayout;
    public AlxUrlTextView earningsHintText;
    public CircleImageView headImage;
    public AppCompatTextView nicknameText;
    public AppCompatTextView memoText;
    public RelativeLayout promptLayout;

    public SimpleMarqueeView marqueeView;
    /**
     * Seconds left on the auto-reject countdown. bindCallInfo resets it to 12, and the runnable
     * decrements it before checking, so the label counts down to 0 and the reject happens on the
     * following tick.
     */
    public long countdownSeconds = 10;
    /**
     * Bound to the main looper so the countdown runnable can update the label views directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Trace after bindCallInfo: ticks at 1 s, 2 s, and so on show 11 down to 0 at 12 s. The tick
     * at 13 s takes the value to -1, reports RejectMatching and stops rescheduling.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds < 0) {
                //倒计时完成,结束本次视频聊天
                if (controlListener != null)
                    controlListener.onOperation(OperationType.RejectMatching);
                // This branch does not repost the runnable, so removeCallbacks here only clears a
                // copy queued from elsewhere.
                handler.removeCallbacks(countdownRunnable);
            } else {
                cancelCallText.setText("取消接听（" + countdownSeconds + ")");
                // Reposting itself keeps one tick per second while the value stays at or above
                // zero.
                handler.postDelayed(this, 1000);
            }
        }
    };


    public String[] hintStrings = new String[]{
            "快来锁定身边缘分，遇见有趣的人",
            "聊天真诚主动，你的受欢迎程度会更高",
            "与在线用户实时匹配，聊天回复率翻倍",
            "匹配懂你的人，满足你的表达欲",
    };
    /**
     * Fixed-size list view over hintStrings, used as the default marquee data until
     * setmMatchHintStrList replaces it.
     */
    public List<String> hintStrList = Arrays.asList(hintStrings);

    public List<String> getmMatchHintStrList() {
        return hintStrList;
    }

    /**
     * A null or empty list is ignored, so the current list is kept. A non-empty list is stored by
     * reference.
     */
    public void setmMatchHintStrList(List<String> mMatchHintStrList) {
        if (mMatchHintStrList != null && mMatchHintStrList.size() > 0)
            this.hintStrList = mMatchHintStrList;
    }

    /**
     * Builds a new UrlTextViewFactory over the current list on every call and starts flipping. It
     * does nothing if the marquee view is missing or the list is null or empty.
     */
    public void startMarquee() {
        if (marqueeView != null) {
            if (hintStrList != null && hintStrList.size() > 0) {
                MarqueeFactory factory = new UrlTextViewFactory<>(getContext());
                factory.setData(hintStrList);
                marqueeView.setMarqueeFactory(factory);
                marqueeView.startFlipping();
                marqueeView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Removes the pending countdown tick without reporting anything to the listener.
     */
    public void cancelCountdown() {
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
        }

    }

    /**
     * Hides the marquee with GONE, so it takes no layout space until startMarquee shows it again.
     */
    public void stopMarquee() {
        if (marqueeView != null) {
            marqueeView.stopFlipping();
            marqueeView.setVisibility(GONE);
        }
    }

    public AcceptMatchVideoView(Context context) {
        super(context);
        initViews();
    }

    public AcceptMatchVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AcceptMatchVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor ends here. It inflates the layout into this view and caches the child
     * views, and the later methods use these cached views without checking them.
     */
    private void initViews() {

        LayoutInflater.from(getContext()).inflate(R.layout.acceptmatchvideoview, this);
        speedDatingLayout = findViewById(R.id.layout_speeddating);
        callingLayout = findViewById(R.id.layout_batingcall);
        cancelCallText = (AppCompatTextView) findViewById(R.id.tv_cancelbatingcall);
        acceptCallText = (AppCompatTextView) findViewById(R.id.tv_acceptbatingcall);
        datingSuccessLayout = findViewById(R.id.layout_datingsuccess);
        earningsHintText = (AlxUrlTextView) findViewById(R.id.tv_earningshinttop);
        headImage = findViewById(R.id.iv_headimage);
        nicknameText = (AppCompatTextView) findViewById(R.id.tv_nickname);
        memoText = (AppCompatTextView) findViewById(R.id.tv_memotext);
        promptLayout = findViewById(R.id.laout_prompt);
        marqueeView = (SimpleMarqueeView) findViewById(R.id.smv_prompt);
        cancelCallText.setOnClickListener(this);
        acceptCallText.setOnClickListener(this);

    }

    public void setCallControl(AvCallController callControl) {
        this.callControl = callControl;
    }

    public void setOnControlListener(CallControlListener listener) {
        controlListener = listener;
    }

    /**
     * true shows both the success and calling layouts and replays the entrance animation on each
     * call. false hides both layouts but leaves any running animation alone.
     */
    public void setLadyCallStatuse(boolean isCalling) {

        if (isCalling) {
            datingSuccessLayout.setVisibility(VISIBLE);
            playEntranceAnimation();
            callingLayout.setVisibility(VISIBLE);

        } else {
            datingSuccessLayout.setVisibility(GONE);
            callingLayout.setVisibility(GONE);
        }
    }

    public void setOnAnimalEndListener(MatchingVideoModeView.AnimalEndListener onAnimalEndListener) {
        this.onAnimalEndListener = onAnimalEndListener;
    }

    public MatchingVideoModeView.AnimalEndListener getOnAnimalEndListener() {
        return this.onAnimalEndListener;
    }

    /**
     * Scales the avatar from 0 to 1 over 800 ms while fading it in over 600 ms. The set ends with
     * its longest child, so onAnimalEnd fires at about 800 ms.
     */
    public void playEntranceAnimation() {
        AnimatorSet headImageAnimatorSet = new AnimatorSet();
        headImageAnimatorSet.play(createPropertyAnimator(headImage, "scaleX", 0, 1, 800, 0))
                .with(createPropertyAnimator(headImage, "scaleY", 0, 1, 800, 0))
                .with(createAlphaAnimator(headImage, 0, 1, 600, 0));
        headImageAnimatorSet.start();
        // The listener is attached after start() but still runs, because the set's end comes on a
        // later animation frame.
        headImageAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onAnimalEndListener != null) {
                    onAnimalEndListener.onAnimalEnd();
                }
            }
        });
    }

    /**
     * Linear translationX animator, built the same way as createAlphaAnimator but on the
     * horizontal offset.
     */
    public ObjectAnimator createTranslationAnimator(View target, float start, float end, long duration, long startDelay) {
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(target, "translationX", start, end);
        translationAnimator.setInterpolator(new LinearInterpolator());
        translationAnimator.setStartDelay(startDelay);
        translationAnimator.setDuration(duration);
        return translationAnimator;
    }

    public ObjectAnimator createAlphaAnimator(View target, float start, float end, long duration, long startDelay) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", start, end);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setStartDelay(startDelay);
        alphaAnimator.setDuration(duration);
        return alphaAnimator;
    }

    /**
     * General form of the two helpers above for any float property name; the target must expose
     * that property for ObjectAnimator to animate it.
     */
    public ObjectAnimator createPropertyAnimator(View target, String propertyName, float start, float end, long duration, long startDelay) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, propertyName, start, end);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setStartDelay(startDelay);
        alphaAnimator.setDuration(duration);
        return alphaAnimator;
    }


    /**
     * The countdown restarts first. Removing the tick before posting it means a repeated bind does
     * not leave two ticks running.
     */
    public void bindCallInfo(SendCallCustomParam callCustomParam, String earnstring) {
        countdownSeconds = 12;
        handler.removeCallbacks(countdownRunnable);
        handler.postDelayed(countdownRunnable, 1000);
        if (callCustomParam != null) {
            if (!StringUtils2.isEmpty(callCustomParam.headpho)) {
                // Skips the memory cache but keeps the downloaded source on disk; a failed load
                // falls back to head_default.
                Glide.with(getContext())
                        .load(callCustomParam.headpho)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .priority(Priority.HIGH)
                        .into(headImage);
            } else
                headImage.setImageResource(R.drawable.head_default);

            // Falls back to usernum when nickname is empty. If both are empty, the previous text
            // stays in place.
            if (!StringUtils2.isEmpty(callCustomParam.nickname)) {
                nicknameText.setText(callCustomParam.nickname);
            } else if (!StringUtils2.isEmpty(callCustomParam.usernum))
                nicknameText.setText(callCustomParam.usernum);

            if (!StringUtils2.isEmpty(callCustomParam.memoText)) {
                memoText.setText(callCustomParam.memoText);
            } else {
                // Cleared explicitly so a memo from an earlier bind does not linger.
                memoText.setText("");
            }
        }
        // earnstring is parsed as HTML. INVISIBLE, unlike GONE, keeps the view's space, so the
        // views laid out around it do not shift.
        if (!StringUtils2.isEmpty(earnstring)) {
            earningsHintText.setVisibility(VISIBLE);
            earningsHintText.setText(Html.fromHtml(earnstring));
        } else {
            earningsHintText.setVisibility(INVISIBLE);
        }

        // Shows the calling layouts and plays the avatar animation once the data is in place.
        setLadyCallStatuse(true);


    }

    @Override
    public void onClick(View v) {

        // Each branch reports the choice and then removes the pending tick, so a timeout
        // RejectMatching cannot follow the user's choice.
        switch (v.getId()) {
            case R.id.tv_acceptbatingcall:
                controlListener.onOperation(OperationType.AcceptMatching);
                handler.removeCallbacks(countdownRunnable);
                break;

            case R.id.tv_cancelbatingcall:
                controlListener.onOperation(OperationType.RejectMatching);
                handler.removeCallbacks(countdownRunnable);
                break;
        }
    }

    /**
     * Not the type held in onAnimalEndListener, which is MatchingVideoModeView.AnimalEndListener.
     */
    public interface OnAnimalEndListener {
        void onAnimalEnd();
    }

}
