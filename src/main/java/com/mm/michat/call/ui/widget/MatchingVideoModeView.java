/*
 * A ConstraintLayout that inflates the matching screen and switches its sections between idle,
 * searching, incoming-call and match-success states, turning button taps into OperationType values
 * sent to a CallControlListener. A caller registers the listener, feeds configuration through
 * setMatchingData, picks a layout with setMode, then toggles the radar with showSearchingState and
 * showIdleState. bindCallInfo fills the incoming-call card and starts a countdown on the
 * main-thread handler that rejects by itself when it runs out. playEnterAnimation slides both
 * avatars apart and back, notifying an AnimalEndListener in between. countdownSeconds,
 * rollingTexts and matchHeadphoList are the state these methods share.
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
import android.support.v7.widget.AppCompatImageView;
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
import com.mm.michat.call.entity.MatchConfigInfo;
import com.mm.michat.call.entity.MatchingCallInfo;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.marqueen.SimpleMarqueeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AvCallController;
import unnamed.CallControlListener;
import unnamed.CallManager3;
import com.bumptech.glide.Glide;
import unnamed.MarqueeFactory;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.UrlTextViewFactory;
import unnamed.UserSession;

public class MatchingVideoModeView extends ConstraintLayout implements View.OnClickListener {

    public CircleImageView selfHead;
    public AppCompatTextView selfNickname;
    public LinearLayout beginCancelLayout;
    public CircleImageView oppositeHead;
    public AppCompatTextView oppositeNickname;
    public AppCompatImageView statusBg, matchSuccessTitle, matchSuccessLove, topBack, topRules;
    public RelativeLayout titleBar;
    public SimpleMarqueeView promptMarquee;
    public RelativeLayout promptLayout;
    public AlxUrlTextView topEarningsHint;
    public AppCompatTextView bottomEarningsHint, centerTitle;
    public RelativeLayout buttonControlLayout;
    public AppCompatTextView beginButton;
    public AppCompatTextView cancelButton;
    public LinearLayout batingCallLayout;
    public AppCompatTextView cancelCallButton, acceptCallButton;
    public CircleImageView headImage;
    public AppCompatTextView nickname;
    public AppCompatTextView memoText;
    public LinearLayout datingSuccessLayout;
    public ConstraintLayout speedDatingLayout, radarLayout;
    public RadarScanView radarScanView;
    public HeadAnimalView headAnimalView;

    /**
     * Reset to 10 by bindCallInfo and lowered by one on each countdownRunnable tick; a value below
     * zero ends the countdown with a reject.
     */
    public long countdownSeconds = 10; // 倒计时的秒数
    /**
     * Bound to the main looper, so the countdown ticks run on the UI thread and can update
     * cancelCallButton directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Default marquee lines, used until setRollingInfo is given a non-empty list.
     */
    public String[] slogans = {"快来锁定身边缘分，遇见有趣的人", "聊天真诚主动，你的受欢迎程度会更高", "与在线用户实时匹配，聊天回复率翻倍", "匹配懂你的人，满足你的表达欲"};

    /**
     * Arrays.asList gives a fixed-size list backed by slogans, so adding to it throws
     * UnsupportedOperationException; setRollingInfo swaps the reference instead of changing the
     * contents.
     */
    public List<String> rollingTexts = Arrays.asList(slogans); // 滚动字幕内容
    /**
     * Replaced by reference in setmMatchHeadphoList, so it holds whatever the caller passed, null
     * included.
     */
    public List<String> matchHeadphoList = new ArrayList<>();

    public MatchConfigInfo matchConfigInfo;

    // 定义一个倒计时的内部类
    public Runnable countdownRunnable = new Runnable(){
        // The value is lowered before it is checked. Starting from 10, ticks one to ten show 9
        // down to 0 on the reject button, and the eleventh tick, about 11 seconds after
        // bindCallInfo, takes it to -1 and sends RejectMatching. While the value is at least 0,
        // the runnable posts itself again for 1000 ms later.
        public void run() {
            countdownSeconds--;
            if (countdownSeconds < 0) {
                if (controlListener!=null){
                    controlListener.onOperation(OperationType.RejectMatching);
                }
                // The reject branch does not post again, so the chain stops here; removeCallbacks
                // also clears any other queued copy of the runnable.
                handler.removeCallbacks(countdownRunnable);
            } else {
                cancelCallButton.setText("取消接听（" + countdownSeconds + ")");
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * onClick calls this without a null check, so setOnControlListener must run before any of the
     * six wired buttons can be tapped. The countdown does check it for null.
     */
    public CallControlListener controlListener;

    public MatchingVideoModeView(Context context) {
        super(context);
        initViews();
    }

    public MatchingVideoModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    public MatchingVideoModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates with this view as the parent, so the layout's children are added directly to this
     * view. The lookups below assume every id exists in that layout. Six views get this view as
     * their click listener, and onClick tells them apart by id.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.matchingvideoview, this);

        speedDatingLayout = (ConstraintLayout) findViewById(R.id.layout_speeddating); // 速配布局
        radarLayout = (ConstraintLayout) findViewById(R.id.layout_bgradar); // 雷达布局
        radarScanView = (RadarScanView) findViewById(R.id.radarscanview); // 雷达
        headAnimalView = (HeadAnimalView) findViewById(R.id.headanimalview);
        matchSuccessTitle = (AppCompatImageView) findViewById(R.id.iv_matchsuccesstitle); // 匹配成功标题
        matchSuccessLove = (AppCompatImageView) findViewById(R.id.iv_matchsuccesslove); // 匹配成功的爱心

        selfHead = (CircleImageView) findViewById(R.id.centerselfhead); // 本人头像
        selfNickname = (AppCompatTextView) findViewById(R.id.tv_selfnickname); // 本人昵称

        oppositeHead = (CircleImageView) findViewById(R.id.centeroppositehead); // 对方头像
        oppositeNickname = (AppCompatTextView) findViewById(R.id.tv_oppositenickname); // 对方昵称

        statusBg = (AppCompatImageView) findViewById(R.id.iv_statusbg); // 状态栏

        titleBar = (RelativeLayout) findViewById(R.id.rl_titlebar); // 标题栏
        centerTitle = (AppCompatTextView) findViewById(R.id.tv_centertitle); // 中间标题
        topBack = (AppCompatImageView) findViewById(R.id.iv_topback); // 返回箭头
        topRules = (AppCompatImageView) findViewById(R.id.iv_toprules); // 规则

        promptLayout = (RelativeLayout) findViewById(R.id.laout_prompt); // 文字滚动提示
        promptMarquee = (SimpleMarqueeView) findViewById(R.id.smv_prompt);

        bottomEarningsHint = (AppCompatTextView) findViewById(R.id.tv_earningshintbottom); // 收益提示
        buttonControlLayout = (RelativeLayout) findViewById(R.id.layout_buttoncontrol);

        beginCancelLayout = (LinearLayout) findViewById(R.id.layout_beginandcancel); // 开始和退出的布局
        beginButton = (AppCompatTextView) findViewById(R.id.tv_begin); // 开始
        cancelButton = (AppCompatTextView) findViewById(R.id.tv_cancel); // 退出

        batingCallLayout = (LinearLayout) findViewById(R.id.layout_batingcall); // 来电接听布局
        cancelCallButton = (AppCompatTextView) findViewById(R.id.tv_cancelbatingcall); // 取消接听（10）
        acceptCallButton = (AppCompatTextView) findViewById(R.id.tv_acceptbatingcall); // 接通

        datingSuccessLayout = (LinearLayout) findViewById(R.id.layout_datingsuccess); // 匹配成功
        topEarningsHint = (AlxUrlTextView) findViewById(R.id.tv_earningshinttop); // 收益提示
        headImage = (CircleImageView) findViewById(R.id.iv_headimage); // 头像
        nickname = (AppCompatTextView) findViewById(R.id.tv_nickname); // 昵称
        memoText = (AppCompatTextView) findViewById(R.id.tv_memotext); // 备注文字

        beginButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        topRules.setOnClickListener(this);
        topBack.setOnClickListener(this);

        cancelCallButton.setOnClickListener(this);
        acceptCallButton.setOnClickListener(this);
    }

    /**
     * The sideways offset is one third of the selfHead width, plus the heart width, plus 24dp. For
     * example, a 300px head, a 90px heart and 24dp at density 3 (72px) give 100 + 162 = 262px. The
     * self side moves to -262 and the opposite side to +262 over 800 ms after a 200 ms delay. The
     * nicknames fade in from 900 ms to 1200 ms. The method must run after layout, because widths
     * read before measuring are 0 and would leave an offset of only 24dp.
     */
    public void playEnterAnimation() { // 动画，两个人进来

        AnimatorSet enterSet = new AnimatorSet(); // 动画播放

        int intrinsicSize = this.selfHead.getWidth()/ 3;
        int heartSpan = matchSuccessLove.getWidth() + ScreenUtil.dpToPx(getContext(), 24.0F);

        AnimatorSet.Builder builder = enterSet.play(translationAnimator(selfHead, 0f, -intrinsicSize - heartSpan, 800, 200));
        builder.with(translationAnimator(selfNickname, 0.0F, -intrinsicSize - heartSpan, 800, 200));
        builder.with(alphaAnimator(selfNickname, 0.0F, 1.0F, 300, 900));

        builder.with(translationAnimator(oppositeHead, 0f, intrinsicSize + heartSpan, 800, 200));
        builder.with(translationAnimator(oppositeNickname, 0f, intrinsicSize + heartSpan, 800, 200));
        builder.with(alphaAnimator(oppositeNickname, 0.0F, 1.0F, 300, 900));

        builder.with(alphaAnimator(matchSuccessTitle, 0f, 1f, 800, 200));
        builder.with(alphaAnimator(matchSuccessLove, 0f, 1f, 800, 200));
        enterSet.start();

        // Mirrors enterSet in reverse: it returns the avatars and nicknames to translationX 0 and
        // fades out the nicknames, the title and the heart, using the same timings.
        final AnimatorSet leaveSet = new AnimatorSet();
        AnimatorSet.Builder builder2 = leaveSet.play(translationAnimator(selfHead, -intrinsicSize - heartSpan, 0f, 800, 200));
        builder2.with(translationAnimator(selfNickname, -intrinsicSize - heartSpan, 0f, 800, 200));
        builder2.with(alphaAnimator(selfNickname, 1.0F, 0.0F, 300, 900));

        builder2.with(translationAnimator(oppositeHead, intrinsicSize + heartSpan, 0f, 800, 200));
        builder2.with(translationAnimator(oppositeNickname, intrinsicSize + heartSpan, 0f, 800, 200));
        builder2.with(alphaAnimator(oppositeNickname, 1.0F, 0.0F, 300, 900));

        builder2.with(alphaAnimator(matchSuccessTitle, 1.0F, 0.0F, 800, 200));
        builder2.with(alphaAnimator(matchSuccessLove, 1.0F, 0.0F, 800, 200));


        // Fires when the longest child of enterSet ends, at about 1200 ms. leaveSet starts only if
        // a listener is registered at that moment, and only after the listener has been called.
        // With no listener, the views stay at their offset positions.
        enterSet.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onAnimalEndListener!=null){
                    onAnimalEndListener.onAnimalEnd();
                    leaveSet.start();
                }
            }
        });

    }


    /**
     * Read once, when enterSet ends, so setting it after playEnterAnimation but before that point
     * still takes effect.
     */
    public AnimalEndListener onAnimalEndListener;

    public interface AnimalEndListener {
        void onAnimalEnd();
    }

    public void stopHeadAnimation() {
        headAnimalView.stopAnimation();
    }

    public void startHeadAnimation() {
        headAnimalView.startAnimation();
    }


    /**
     * Rebuilds a marquee factory from the current rollingTexts on every call. Only promptMarquee
     * is checked for null; promptLayout is assumed to be present.
     */
    public void startRolling() {
        // 启动文字滚动提示
        if (promptMarquee!=null){
            if (rollingTexts!=null && rollingTexts.size()>0){
                MarqueeFactory marqueeFactory = new UrlTextViewFactory<>(getContext());
                marqueeFactory.setData(rollingTexts);
                promptMarquee.setMarqueeFactory(marqueeFactory);
                promptMarquee.startFlipping();
                promptLayout.setVisibility(VISIBLE);
            }

        }
    }

    /**
     * Stops the marquee and collapses its container. rollingTexts is kept, so startRolling can
     * show the same lines again.
     */
    public void stopRolling() {
        if (promptMarquee!=null){
            promptMarquee.stopFlipping();
            promptLayout.setVisibility(GONE);
        }

    }

    public AnimalEndListener getOnAnimalEndListener() {
        return onAnimalEndListener;
    }

    /**
     * The two incoming-call buttons also cancel the countdown, so a tick that is still queued
     * cannot send RejectMatching after the user has chosen. Clicks from other ids match no case
     * and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_begin: // 开始匹配
                controlListener.onOperation(OperationType.BeginMatching);
                break;

            case R.id.tv_cancel: // 取消匹配
                controlListener.onOperation(OperationType.FinishMatching);
                break;

            case R.id.tv_cancelbatingcall: // 取消接听
                controlListener.onOperation(OperationType.RejectMatching);
                handler.removeCallbacks(countdownRunnable);
                break;

            case R.id.tv_acceptbatingcall: // 接通
                controlListener.onOperation(OperationType.AcceptMatching);
                handler.removeCallbacks(countdownRunnable);
                break;

            case R.id.iv_topback: // 返回
                controlListener.onOperation(OperationType.BackMatching);
                break;

            case R.id.iv_toprules: // 规则
                controlListener.onOperation(OperationType.ShowRule);
                break;
        }
    }

    public AvCallController callControl;

    public void setCallControl(AvCallController callControl) {
        this.callControl = callControl;
    }


    public List<String> getmMatchHeadphoList() {
        return matchHeadphoList;
    }

    /**
     * The self side comes from UserSession and the opposite side from matchingCallInfo, which is
     * read without a null check. An empty URL or nickname leaves whatever that view showed before.
     */
    public void setManMatchUserInfo(MatchingCallInfo matchingCallInfo) { // 进入匹配成功，两个人的信息
        if (!StringUtils2.isEmpty(UserSession.getHeadpho())){
            Glide.with(getContext())
                    .load(UserSession.getHeadpho())
                    .error(R.drawable.head_default)
                    .into(selfHead);
        }

        if (!StringUtils2.isEmpty(UserSession.getNickname())){
            selfNickname.setText(UserSession.getNickname());
        }

        if (!StringUtils2.isEmpty(matchingCallInfo.getHeadUrl())){
            Glide.with(getContext())
                    .load(matchingCallInfo.getHeadUrl())
                    .error(R.drawable.head_default)
                    .into(oppositeHead);
        }

        if (!StringUtils2.isEmpty(matchingCallInfo.getNickName())){
            oppositeNickname.setText(matchingCallInfo.getNickName());
        }
    }

    public void setGentlemanCallStatuse(boolean isAccepted) {

    }

    /**
     * true hides the radar and earnings hint, stops the scan and the head animation, shows the
     * success area with the incoming-call buttons, and scales in the caller's avatar. false
     * restores the radar, the hint and the begin/cancel row, but does not restart scanning;
     * showSearchingState does that.
     */
    public void setLadyCallStatuse(boolean isAccepted) {
        if (isAccepted){
            // 显示已接通布局
            radarLayout.setVisibility(GONE); // 雷达布局
            radarScanView.setSearching(false); // 停止雷达扫描
            headAnimalView.clearRunning(false); // 停止头像动画
            bottomEarningsHint.setVisibility(GONE); // 收益提示
            beginCancelLayout.setVisibility(GONE); // 开始与取消
            datingSuccessLayout.setVisibility(VISIBLE); // 速聊匹配成功

            playHeadScaleAnimation(); // 头像放大动画

            // 来电接听布局显示
            batingCallLayout.setVisibility(VISIBLE); // 来电接听布局
        }else{

            radarLayout.setVisibility(VISIBLE); // 雷达布局
            bottomEarningsHint.setVisibility(VISIBLE); // 收益提示
            beginCancelLayout.setVisibility(VISIBLE); // 开始与取消
            datingSuccessLayout.setVisibility(GONE); // 速聊匹配成功
            batingCallLayout.setVisibility(GONE); // 来电接听布局
        }
    }

    /**
     * A null config is ignored completely. The self avatar falls back to the session photo when
     * the config has none. The earnings hint and the rules icon are shown only for non-empty
     * strings. ruleExplainUrl only controls visibility here; tapping the icon sends ShowRule.
     */
    public void setMatchingData(MatchConfigInfo configInfo) { // 进入匹配页面，配置消息

        if (configInfo==null){
            return;
        }


        // 设置本人头像
        if (!StringUtils2.isEmpty(configInfo.headpho)){
            Glide.with(getContext())
                    .load(configInfo.headpho)
                    .error(R.drawable.head_default)
                    .into(selfHead);
        }else{
            Glide.with(getContext())
                    .load(UserSession.getHeadpho())
                    .error(R.drawable.head_default)
                    .into(selfHead);
        }

        // 设置头像列表和文案提示
        setmMatchHeadphoList(configInfo.matchHeadphoPv);
        // A null or empty list keeps the current rollingTexts and restarts the marquee with it.
        setRollingInfo(configInfo.matchSuccess_Cdr);


        // 收益提示
        if (!StringUtils2.isEmpty(configInfo.earningsHint)){
            bottomEarningsHint.setVisibility(VISIBLE);
            bottomEarningsHint.setText(configInfo.earningsHint);
        }else{
            bottomEarningsHint.setVisibility(GONE);
        }

        // 规则
        if (!StringUtils2.isEmpty(configInfo.ruleExplainUrl)){
            topRules.setVisibility(VISIBLE);
        }else{
            topRules.setVisibility(GONE);
        }

    }

    /**
     * Values 1 and 0 run the same steps: begin/cancel row shown, success and incoming-call areas
     * hidden, radar visible. Any other value changes nothing.
     */
    public void setMode(int maeChatType_) { // 进入匹配页面，显示开始或取消
        if (maeChatType_== 1){
            beginCancelLayout.setVisibility(VISIBLE);
            datingSuccessLayout.setVisibility(GONE);

            // During a call only the cancel button is offered. Otherwise showIdleState stops the
            // radar, and then begin is shown and cancel hidden for both values.
            if (CallManager3.getInstance().isInCall()){
                beginButton.setVisibility(GONE);
                cancelButton.setVisibility(VISIBLE);
            }else{
                showIdleState(maeChatType_);
                beginButton.setVisibility(VISIBLE);
                cancelButton.setVisibility(GONE);
            }
            // 来电接听布局隐藏
            batingCallLayout.setVisibility(GONE);
            radarLayout.setVisibility(VISIBLE);
        } else if (   maeChatType_ == 0 ){

            beginCancelLayout.setVisibility(VISIBLE);
            datingSuccessLayout.setVisibility(GONE);

            if (CallManager3.getInstance().isInCall()){
                beginButton.setVisibility(GONE);
                cancelButton.setVisibility(VISIBLE);
            }else{
                showIdleState(maeChatType_);
                beginButton.setVisibility(VISIBLE);
                cancelButton.setVisibility(GONE);
            }
            // 来电接听布局隐藏
            batingCallLayout.setVisibility(GONE);
            radarLayout.setVisibility(VISIBLE);

        }

    }


    public void setOnAnimalEndListener(AnimalEndListener onAnimalEndListener) {
        this.onAnimalEndListener = onAnimalEndListener;
    }

    public void setOnControlListener(CallControlListener controlListener){
        this.controlListener = controlListener;
    }



    /**
     * Non-empty texts replace rollingTexts. Otherwise the previous list is reused, and only if
     * that list is also empty is the marquee stopped and hidden. For example, setRollingInfo(null)
     * on a new view shows the four default slogans. Every start builds a new factory.
     */
    public void setRollingInfo(List<String> texts) {
        if (texts !=null && texts.size()>0){
            this.rollingTexts = texts;
            MarqueeFactory marqueeFactory = new UrlTextViewFactory<>(getContext());
            marqueeFactory.setData(rollingTexts);
            promptMarquee.setMarqueeFactory(marqueeFactory);
            promptMarquee.startFlipping();
            promptLayout.setVisibility(VISIBLE);
        }else{
            if (rollingTexts !=null && rollingTexts.size()>0){
                MarqueeFactory marqueeFactory = new UrlTextViewFactory<>(getContext());
                marqueeFactory.setData(rollingTexts);
                promptMarquee.setMarqueeFactory(marqueeFactory);
                promptMarquee.startFlipping();
                promptLayout.setVisibility(VISIBLE);
            }else{
                promptMarquee.stopFlipping();
                promptLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Stores the caller's list by reference and hands the same list to headAnimalView, null
     * included.
     */
    public void setmMatchHeadphoList(List<String> mMatchHeadphoList) {
        this.matchHeadphoList = mMatchHeadphoList;
        if (headAnimalView!=null){
            headAnimalView.setmMatchHeadphoList(mMatchHeadphoList);
        }
    }


    /**
     * Animates translationX linearly. The start delay counts from when the enclosing AnimatorSet
     * starts.
     */
    public ObjectAnimator translationAnimator(View view, float from, float to, long duration, long startDelay){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{from, to});
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Same as translationAnimator, but for the alpha property; playEnterAnimation and
     * playHeadScaleAnimation combine both in one set.
     */
    public ObjectAnimator alphaAnimator(View view, float from, float to, long duration, long startDelay){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{from, to});
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * The radarScanView null check also guards the headAnimalView call. For value 1 it also shows
     * begin and hides cancel; for other values it only stops the animations, and callers such as
     * setMode set the buttons themselves.
     */
    public void showIdleState(int maeChatType_) { // 未搜索中


        if (radarScanView!=null){
            radarScanView.setSearching(false);
            headAnimalView.clearRunning(true);
        }

        if (maeChatType_ == 1){

            beginCancelLayout.setVisibility(VISIBLE);
            beginButton.setVisibility(VISIBLE);
            cancelButton.setVisibility(GONE);

        }
    }




    /**
     * 根据不同的模式显示搜索状态
     */
    public void showSearchingState(int maeChatType_) { // 搜索中

        // Starts the radar sweep and the head animation; showIdleState reverses both.
        if (radarScanView!=null){
            radarScanView.setSearching(true);
            headAnimalView.setRunning(true);
        }


        // Values 1 and 0 both swap begin for cancel and hide the incoming-call card; other values
        // only start the animations.
        if (maeChatType_ == 1){

            beginCancelLayout.setVisibility(VISIBLE);
            beginButton.setVisibility(GONE);
            cancelButton.setVisibility(VISIBLE);

            // 来电接听布局隐藏
            batingCallLayout.setVisibility(GONE);

        }else if (   maeChatType_ == 0 ){

            beginCancelLayout.setVisibility(VISIBLE);
            beginButton.setVisibility(GONE);
            cancelButton.setVisibility(VISIBLE);
            // 来电接听布局隐藏
            batingCallLayout.setVisibility(GONE);

        }
    }


    /**
     * General form of translationAnimator and alphaAnimator for any float property name, used here
     * for scaleX and scaleY.
     */
    public ObjectAnimator propertyAnimator(View view, String property, float from, float to, long duration, long startDelay){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, new float[]{from, to});
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Scale grows from 0 to 1 over 800 ms while alpha rises over 600 ms. With linear timing, the
     * avatar is fully opaque at 600 ms while it is still at 0.75 scale.
     */
    public void playHeadScaleAnimation(){
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.play(propertyAnimator(this.headImage, "scaleX", 0.0F, 1.0F, 800, 0L)).with(propertyAnimator(this.headImage, "scaleY", 0.0F, 1.0F, 800, 0L)).with(alphaAnimator(this.headImage, 0.0F, 1.0F, 600, 0L));
        scaleSet.start();
    }


    /**
     * Removing the callback before posting means repeated calls restart one countdown instead of
     * running two chains that would each lower the count every second. With a null param the card
     * keeps its previous content, but the countdown and the switch to the incoming-call state
     * still happen.
     */
    public void bindCallInfo(SendCallCustomParam sendCallCustomParam, String tipText){


        handler.removeCallbacks(countdownRunnable);
        countdownSeconds = 10;
        handler.postDelayed(countdownRunnable, 1000);



        if (sendCallCustomParam != null) {

            // Skips the memory cache, keeps the source image on disk and turns off the fade, so
            // the caller's avatar is decoded fresh and shown directly at high priority.
            if (!StringUtils2.isEmpty(sendCallCustomParam.headpho)){
                Glide.with(getContext())
                        .load(sendCallCustomParam.headpho)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .priority(Priority.HIGH)
                        .into(headImage);
            }else{
                headImage.setImageResource(R.drawable.head_default);
            }

            // Falls back to usernum. If both are empty, the previous caller's name stays in place;
            // memoText, by contrast, is cleared.
            if (!StringUtils2.isEmpty(sendCallCustomParam.nickname)){
                nickname.setText(sendCallCustomParam.nickname);
            }else if (!StringUtils2.isEmpty(sendCallCustomParam.usernum)){
                nickname.setText(sendCallCustomParam.usernum);
            }

            if (!StringUtils2.isEmpty(sendCallCustomParam.memoText)){
                memoText.setText(sendCallCustomParam.memoText);
            }else{
                memoText.setText("");
            }

        }

        // tipText is parsed as HTML. INVISIBLE, unlike GONE, keeps its space so the layout below
        // does not shift.
        if (!StringUtils2.isEmpty(tipText)){
            topEarningsHint.setVisibility(VISIBLE);
            topEarningsHint.setText(Html.fromHtml(tipText));
        }else{
            topEarningsHint.setVisibility(INVISIBLE);
        }

        setLadyCallStatuse (true); // 绑定来电信息后切换到接通状态
    }


}
