/*
 * Shows a numeric countdown that shrinks and fades at each step, driven by a java.util.Timer.
 * startTimer stores the range and pacing, attaches a fresh animation and schedules CountdownTask.
 * That task runs on the timer thread and posts message 1 to UpdateHandler only while remaining is
 * at least total-1. The handler belongs to the looper of the thread that built the view, and it
 * calls tick, which updates text, animation and listener callbacks and then decrements remaining.
 * remaining and total are read on the timer thread and written on the handler thread; the timer is
 * cancelled once remaining reaches total-1 or when the view is set GONE.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class TimeDownView extends AppCompatTextView {

    /**
     * Optional; each callback in tick is skipped while this is null.
     */
    public OnTimeDownListener listener = null;

    /**
     * Drops by one per delivered tick and is the number shown on screen.
     */
    public int remaining; // 剩余时间

    /**
     * Last value displayed; reaching it fires onFinish, and the step after it (total-1) ends the
     * countdown.
     */
    public int total; // 倒计时结束

    /**
     * Milliseconds before the first task run.
     */
    public long delay; // 延时

    /**
     * Milliseconds between task runs, and also the length of each shrink animation.
     */
    public long interval; // 间隔时间

    public Timer timer; // 计时器

    public CountdownTask timerTask; // 时间处理

    public UpdateHandler handler;

    public AnimationSet animationSet;

    public final int maxLevel = 1;

    public final int minLevel = 0;

    /**
     * onDraw skips drawing while this equals idleLevel (0); minLevel has the same value, so
     * assigning minLevel hides the text and maxLevel shows it.
     */
    public int drawEnabled = maxLevel;

    public final int defaultLevel = 1; //默认等级

    public final int idleLevel = 0; //idle状态等级

    /**
     * 1 blanks the view at the step after total; 0 leaves the last number drawn.
     */
    public int dismissAfterDown = 1; //完成后是否消失

    /**
     * Once resetAnimation clears this, tick stops starting the animation; nothing in this class
     * sets it back to true.
     */
    public boolean animationEnabled = true;

    public void setAferDownDimiss() {
        dismissAfterDown = 1;
    }

    public void setAfterDownNoDimiss() {
        dismissAfterDown = 0;
    }

    public interface OnTimeDownListener {
        void onPreFinish(int second);

        void onTick(int second);

        void onFinish(int second);
    }

    public void setOnTimeDownListener(OnTimeDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE stops the countdown; INVISIBLE keeps it ticking.
        if (android.view.View.GONE == visibility) {
            if (null != timer) {
                timer.cancel();
                timer = null;
            }
        }
    }

    public TimeDownView(Context context) {
        this(context, null);
    }

    public TimeDownView(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeDownView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TimeDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The handler is created here, so ticks are delivered on the thread that constructs the view.
     */
    private void init() {
        if (null == animationSet) {
            animationSet = new AnimationSet(true);
        }
        if (null == handler) {
            handler = new UpdateHandler(new WeakReference<>(this));
        }
        this.setGravity(Gravity.CENTER);
    }

    /**
     * Counts down to 0 once per second with no initial delay; for example start(3) shows 3, 2, 1,
     * 0 and then stops.
     */
    public void start(int remaining){
        startTimer(remaining, 0, 0, 1000);
    }

    public void startTimer(int remaining, int total, long delay, long interval) {
        this.remaining = remaining;
        this.total = total;
        this.delay = delay;
        this.interval = interval;
        // Fields are assigned first because the animation duration is read from interval.
        startShrinkAnimation();
        // Cancelling the earlier timer stops an older countdown from scheduling more ticks on this
        // view.
        if (timer != null) {
            timer.cancel();
        }
        timerTask = new CountdownTask();
        timer = new Timer();
        timer.schedule(timerTask, delay, interval); // 安排指定的任务在指定的时间开始进行重复的固定延迟执行。
    }


    public  class  CountdownTask extends TimerTask{

        @Override
        public void run() {
            // Runs on the timer thread, so it only posts a message instead of touching the view;
            // posting stops once remaining has dropped below total-1.
            if (getRemaining(TimeDownView.this)  >= getTotal(TimeDownView.this)-1) {
                Message message = Message.obtain();
                message.what = 1;
                getTimerHandler(TimeDownView.this).sendMessage(message);
            }
        }
    }

    public static TimeDownView.UpdateHandler getTimerHandler(TimeDownView timerTextView) {
        return timerTextView.handler;
    }

    public static int getRemaining(TimeDownView timerTextView) {
        return timerTextView.remaining;
    }

    public static int getTotal(TimeDownView timerTextView) {
        return timerTextView.total;
    }

    /**
     * Holds the view weakly so queued messages do not keep it alive.
     */
    public static class UpdateHandler extends Handler {

        public WeakReference<TimeDownView> viewRef;

        public UpdateHandler(WeakReference<TimeDownView> viewRef) {
            this.viewRef = viewRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dispatchTick(viewRef.get());
            }
        }
    }

    public static void dispatchTick(TimeDownView timeTextView) {
        timeTextView.tick();
    }

    /**
     * Trace with total 0: remaining 3, 2 and 1 each set the text and animate; at 0 the text
     * updates and onFinish(0) fires; at -1 the view goes blank if dismissAfterDown is 1, the timer
     * is cancelled and onPreFinish(-1) fires, so onPreFinish comes after onFinish. remaining is
     * decremented last in each case.
     */
    private void tick(){
        // Fires for every delivered message, before the range check.
        if (listener != null) {
            listener.onTick(remaining);
        }

        if(remaining >= total-1){
            this.drawEnabled = maxLevel;
            if(remaining >= total){  //未结束时显示当前数字
                this.setText(remaining+"");
                startAnimationIfEnabled();
                if (remaining == total) {  //完全结束
                    if (listener != null) {
                        listener.onFinish(remaining);
                    }
                }
            }else if(remaining == total-1){
                if(this.dismissAfterDown == 1){
                    this.drawEnabled = minLevel;  //下个数字不显示
                }
                // Forces onDraw to run with the new drawEnabled even though the text has not
                // changed.
                invalidate();
                if (timer != null) {
                    timer.cancel();
                }
                if (listener != null) {
                    listener.onPreFinish(remaining);
                }
            }
            remaining--;
        }
    }

    /**
     * Builds a new set on each call, scaling from full to half size about the centre and fading
     * alpha from 1 to 0.3, both over one interval so each step's animation fits between ticks.
     * setAnimation only attaches the set; tick restarts it with startNow.
     */
    private void startShrinkAnimation() {
        if(null == animationSet){
            animationSet = new AnimationSet(true);
        }
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(interval);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f,0.3f);
        alphaAnimation.setDuration(interval);
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new AccelerateInterpolator ());
        this.setAnimation(animationSet);
    }

    /**
     * Rewinds the current set and turns animation off for all later ticks.
     */
    public void resetAnimation(){
        animationSet.reset();
        animationEnabled = false;
    }

    private void startAnimationIfEnabled(){
        if(animationEnabled){
            animationSet.startNow();
        }
    }

    public void stop() {
        timer.cancel();
        timer = null;
    }

    /**
     * Returning early skips TextView's own drawing of the text while the level is idle.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if(drawEnabled == idleLevel){
            return;
        }
        super.onDraw(canvas);
    }
}
