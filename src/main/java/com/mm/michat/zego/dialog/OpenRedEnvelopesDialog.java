/*
 * Runs the dialog in which a live-room viewer opens a red envelope. Arguments give the room id,
 * the envelope info and whether the viewer follows the host. The dialog then shows either a
 * countdown or the open button. Tapping the button spins it with a repeating flip, and the first
 * repeat sends the rob request. A win or an empty envelope slides the top away and reveals the
 * viewer's avatar and a record link; other errors stop the spin and show the server message. The
 * click handler, the animation listeners and the network callback share the flipping and
 * requestSent flags.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.zego.model.RedEnvelopesEntity;
import com.mm.michat.zego.model.RobEnvelopesEntity;
import com.mm.michat.zego.widgets.FlipAnimation;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AnimationFactory;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback2;
import unnamed.LiveApi;
import unnamed.LiveRoomEvent;
import unnamed.LiveRoomUtil;
import unnamed.RedEnvelopeCountDown;
import unnamed.ToastUtils2;
import unnamed.UserSession;

/**
 * Views are injected by the generated view binder. The fields below hold state shared across
 * lifecycle callbacks, animations and the rob request.
 */
public class OpenRedEnvelopesDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_count_down)
    public TextView tv_count_down;
    @BindView(R.id.rl_open)
    public RelativeLayout rl_open;
    @BindView(R.id.iv_arrow)
    public ImageView   iv_arrow;
    @BindView(R.id.ll_obtain_detail)
    public LinearLayout ll_obtain_detail;
    @BindView(R.id.rl_red_top)
    public RelativeLayout rl_red_top;
    @BindView(R.id.iv_open_text)
    public ImageView   iv_open_text;
    @BindView(R.id.tv_rob_money)
    public TextView    tv_rob_money;
    @BindView(R.id.cir_mammon_head)
    public ImageView cir_mammon_head;
    @BindView(R.id.tv_mammon_name)
    public TextView tv_mammon_name;
    @BindView(R.id.civ_rob_head)
    public ImageView   civ_rob_head;
    @BindView(R.id.iv_close)
    public ImageView  iv_close;
    @BindView(R.id.stv_bottom_tips)
    public TextView    stv_bottom_tips;
    @BindView(R.id.iv_close_none)
    public ImageView  iv_close_none;
    @BindView(R.id.tv_none)
    public TextView   tv_none;
    public String                             room_id;
    public RedEnvelopesEntity.DataBean.HongbaoBean envelopes_info;
    public RobEnvelopesEntity                 robEnvelopeRequestParam;
    public boolean                            is_attention;
    public AbsoluteSizeSpan                   sizeSpan;
    public ForegroundColorSpan                colorSpan;
    /**
     * Tapping the bottom tip opens the records only when its text equals this; showRecordHead
     * writes the same literal once the envelope is settled.
     */
    public final String RECORD_TEXT = "查看领取记录";
    public Animation moveAnimation, hideAnimation, showAnimation;
    //倒计时
    public RedEnvelopeCountDown mRedEnvelopeCountDown;
    //翻转状态
    public boolean flipping    = false;
    /**
     * Becomes true when the first flip repeat fires the request, so later repeats send nothing
     * more; every failure path resets it.
     */
    public boolean requestSent = false;
    /**
     * Set only by updateCountDown when no time remains; while false and the open text is hidden,
     * taps on the open button are refused.
     */
    public boolean countDownOver = false;
    /**
     * Copied from envelopes_info and sent with the record event, so it stays null when no envelope
     * info was passed.
     */
    public String envelopes_id;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_open_envelopes;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        LiveRoomUtil.resetClickTime();
        // Created before the arguments are read; bindEnvelopeData fills it only when
        // envelopes_info is present, otherwise it is sent with no fields set.
        robEnvelopeRequestParam = new RobEnvelopesEntity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            room_id = arguments.getString("room_id");
            envelopes_info = arguments.getParcelable("envelopes_info");
            is_attention = arguments.getBoolean("is_attention");
        }
        // A 26dip size and a red colour, reused for every price span built in the success
        // callback.
        sizeSpan = new AbsoluteSizeSpan(26, true);
        colorSpan = new ForegroundColorSpan(Color.parseColor("#FF2A3C"));
        moveAnimation = AnimationFactory.createMoveAnimation(1000L, 0f, -1f);
        // Reused alpha animations; their durations and listeners are set each time they are
        // started.
        hideAnimation = new AlphaAnimation(1, 0);
        showAnimation = new AlphaAnimation(0, 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            // Replaces the background set on the previous line, so the window itself is
            // transparent.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Detaches the views from the countdown so it no longer writes to a destroyed view tree.
        if (mRedEnvelopeCountDown != null) {
            mRedEnvelopeCountDown.bindViews(null, null);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindEnvelopeData();
        // A non-zero static countdown means opening is still pending; zero skips the countdown and
        // shows the open button directly.
        if (RedEnvelopeCountDown.countDownTime != 0) {
            updateCountDown();
        }else {
            tv_count_down.setVisibility(View.GONE);
            rl_open.setVisibility(View.VISIBLE);
            iv_open_text.setVisibility(View.VISIBLE);
        }
        iv_close.setOnClickListener(this);
        iv_close_none.setOnClickListener(this);
        rl_open.setOnClickListener(this);
        stv_bottom_tips.setOnClickListener(this);
    }

    /**
     * Fills the rob request and the host header from the envelope info; the viewer's own avatar is
     * loaded even when no info was passed.
     */
    private void bindEnvelopeData() {
        if (envelopes_info != null) {
            envelopes_id = envelopes_info.getHongbaoid();
            robEnvelopeRequestParam.setRoom_id(room_id);
            robEnvelopeRequestParam.setEnvelopes_id(envelopes_id);
            robEnvelopeRequestParam.setUser_id(UserSession.getUserid());
            LiveRoomUtil.loadImageSkipMemory(envelopes_info.getHeadpho(), cir_mammon_head);
            // A nickname "A" is shown as "A的红包".
            tv_mammon_name.setText(envelopes_info.getNickname() + "的红包");
        }
        LiveRoomUtil.loadImageSkipMemory(UserSession.getHeadpho(), civ_rob_head);
    }

    /**
     * Marks a new flip as running with no request sent yet.
     */
    private void setFlippingState() {
        flipping = true;
        requestSent = false;
    }

    /**
     * Returns to idle so the next tap can start a new flip; the null check covers a callback that
     * arrives after the view is gone.
     */
    private void clearFlippingState() {
        flipping = false;
        requestSent = false;
        if (rl_open != null) {
            rl_open.clearAnimation();
        }
    }

    /**
     * A tap during a running flip is ignored. The flip repeats without end, and the request goes
     * out after one full cycle; the spin stops only when a response path clears it or another
     * animation replaces it.
     */
    private void startFlip() {
        if (flipping) return;
        setFlippingState();
        Animation flipAnimation = new FlipAnimation();
        flipAnimation.setRepeatCount(Animation.INFINITE);
        rl_open.startAnimation(flipAnimation);
        flipAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                flipping = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (!requestSent) {
                    requestSent = true;
                    requestRobEnvelope();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flipping = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Throttled taps are dropped before any branch runs.
        if (!LiveRoomUtil.shouldAllowClick()) return;
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.iv_close_none:
                dismiss();
                break;
            case R.id.rl_open:
                // While the countdown has not ended and the open text is still hidden, opening is
                // refused and the throttle is reset so the user can retry at once.
                if (!countDownOver && iv_open_text.getVisibility() == View.GONE) {
                    LiveRoomUtil.resetClickTime();
                    ToastUtils2.showShortToast("红包开启时间未到");
                    return;
                }
                // Only followers can rob; other users get a toast and no request is sent.
                if (is_attention) {
                    startFlip();
                } else {
                    LiveRoomUtil.resetClickTime();
                    ToastUtils2.showShortToast("关注主播才能抢红包哦");
                }
                break;
            case R.id.stv_bottom_tips:
                // Does nothing until the record text is shown, so the record event is posted only
                // after the envelope is settled.
                if (RECORD_TEXT.equals(stv_bottom_tips.getText().toString()))
                    //查看抢红包记录
                    EventBus.getDefault().post(new LiveRoomEvent("check_envelopes_detail", envelopes_id));
                break;
        }
    }

    /**
     * Disables the button before fading it so taps during the 300 ms fade do nothing. When the
     * fade ends it removes the button from the layout.
     */
    private void fadeOutOpenButton() {
        hideAnimation.setDuration(300L);
        // Keeps the button invisible after the fade until it is set to GONE.
        hideAnimation.setFillAfter(true);
        rl_open.setEnabled(false);
        rl_open.startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_open.setEnabled(false);
                rl_open.clearAnimation();
                rl_open.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Starting the slide also starts the avatar reveal and the button fade, from onAnimationStart,
     * so all three run together.
     */
    private void animateRedTopOut() {
        moveAnimation.setFillAfter(true);
        rl_red_top.startAnimation(moveAnimation);
        moveAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                showRecordHead();
                fadeOutOpenButton();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Sends the prepared request. The reply decides whether the dialog settles or returns to idle
     * for another tap.
     */
    private void requestRobEnvelope() {
        LiveApi.getInstance().robEnvelopes(robEnvelopeRequestParam, new HttpCallback2<RobEnvelopesEntity>() {
            @Override
            public void onSuccess(RobEnvelopesEntity robEnvelopesEntity) {
                // A null reply is treated like a failure: the spin stops and the user may tap
                // again.
                if (robEnvelopesEntity == null) {
                    clearFlippingState();
                    return;
                }
                // 請求
                int errno = robEnvelopesEntity.getErrno();
                // errno 0 means the viewer won an amount.
                if (errno == 0) {
                    // 搶到紅包
                    ll_obtain_detail.setVisibility(View.VISIBLE);
                    RobEnvelopesEntity.DataBean data = robEnvelopesEntity.getData();
                    if (data != null) {
                        // A price of 50 gives "50 聊币", and both spans cover only the two
                        // characters "50".
                        String price = data.getPrice() + "";
                        if (!TextUtils.isEmpty(price)) {
                            SpannableString spannableString = new SpannableString(price + " 聊币");
                            spannableString.setSpan(sizeSpan, 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(colorSpan, 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_rob_money.setText(spannableString);
                        } else {
                            tv_rob_money.setText("");
                        }
                    }
                    animateRedTopOut();
                    // Tells the live room the envelope is settled for this viewer.
                    EventBus.getDefault().post(new LiveRoomEvent("gone_envelopes"));
                } else if (errno == -3) {
                    //沒有紅包
                    ll_obtain_detail.setVisibility(View.GONE);
                    tv_none.setVisibility(View.VISIBLE);
                    iv_close_none.setVisibility(View.VISIBLE);
                    iv_close_none.bringToFront();
                    animateRedTopOut();
                    EventBus.getDefault().post(new LiveRoomEvent("gone_envelopes"));
                } else {
                    clearFlippingState();
                    rl_open.clearAnimation();
                    flipping = false;
                    requestSent = false;
                    ToastUtils2.showShortToast(robEnvelopesEntity.getContent());
                    if (errno == -2) {
                        EventBus.getDefault().post(new LiveRoomEvent("gone_envelopes"));
                    }
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                clearFlippingState();
            }
        });
    }

    /**
     * Both flags are cleared because the request has settled. When the avatar has faded in, the
     * bottom text becomes RECORD_TEXT, which enables the record tap in onClick.
     */
    private void showRecordHead() {
        //还原状态
        flipping = false;
        requestSent = false;
        showAnimation.setDuration(300L);
        showAnimation.setFillAfter(true);
        civ_rob_head.startAnimation(showAnimation);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                civ_rob_head.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                stv_bottom_tips.setText("查看领取记录");
                iv_arrow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Formats milliseconds as minutes and seconds in GMT so no zone offset shifts the value. For
     * example, 75000 gives "01:15\n开抢". Only minutes under an hour show, so 3660000 gives "01:00".
     */
    private String formatCountDown(long time) {
        SimpleDateFormat df = new SimpleDateFormat("mm:ss", Locale.CHINA);//设置日期格式
        df.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return df.format(time) + "\n开抢";
    }

    /**
     * 更新倒计时时间
     */
    private void updateCountDown() {
        // Above 11000 ms the time shows as mm:ss. From 1 to 11000 ms it shows whole seconds, so
        // 9500 shows "9" and 11000 shows "11". Zero or less ends the countdown.
        long ct = RedEnvelopeCountDown.getRemainingTime();
        if (ct > 11000) {
            tv_count_down.setText(formatCountDown(ct));
            tv_count_down.setTextSize(14.0F);
        }else if (ct > 0) {
            long v = ct / 1000L;
            tv_count_down.setText(v + "");
            tv_count_down.setTextSize(18.0F);
        } else {
            countDownOver = true;
            iv_open_text.setVisibility(View.VISIBLE);
        }
        // Creates a countdown from the current remaining time and, when one is returned, binds it
        // to the countdown text and the open text.
        mRedEnvelopeCountDown = RedEnvelopeCountDown.create(RedEnvelopeCountDown.getRemainingTime());
        if (mRedEnvelopeCountDown != null)
            mRedEnvelopeCountDown.bindViews(tv_count_down, iv_open_text);
    }
}
