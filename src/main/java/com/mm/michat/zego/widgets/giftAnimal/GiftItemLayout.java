/*
 * Shows one gift row and runs its lifetime as a chain of animations. setData binds a GiftBean and
 * sets myTag to the user name plus the gift name. startSlideIn slides the head image in and marks
 * the row STATE_SHOWN. The end of the slide starts the count's scale animation, and the end of the
 * scale posts a dismiss message five seconds later. addGiftCount removes that message and reruns
 * the scale, so each added count restarts the wait. The dismiss resets state to STATE_IDLE and
 * reports index to animListener.
 */
package com.mm.michat.zego.widgets.giftAnimal;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.zego.bean.GiftBean;

import unnamed.GiftItemListener;
import unnamed.LiveRoomUtil;

public class GiftItemLayout extends LinearLayout implements Animation.AnimationListener {
	public final String logTag = GiftItemLayout.class.getSimpleName();

    /**
     * Read from the first GiftItemLayout styleable attribute, default 0, and passed back through
     * onItemDismissed so the listener knows which row ended.
     */
    public int index;
    public String myTag;
    public GiftBean gift;
    /**
     * The owning layout reads this to decide whether a row can take a new gift or can merge one
     * into its count.
     */
    public int state = STATE_IDLE;

    public CircleImageView headImage;
    public TextView userNameView, messageView;
	public GiftCountTextView giftCountView;
	public ImageView giftImage;

    public Animation slideInAnimation, scaleAnimation;
	public GiftItemListener animListener;


	//消息延迟5秒后消失
    public static final int DISMISS_DELAY_MS = 5000;
	public static final int STATE_IDLE = 0;
	public static final int STATE_SHOWN = 1;

	public Handler dismissHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 0 is ever posted; removing everything else drops any duplicate pending
			// dismiss.
			if (msg.what == 0) {
				dismissHandler.removeCallbacksAndMessages(null);
				state = STATE_IDLE;

				if (animListener != null)
					animListener.onItemDismissed(index);
			}
		}
	};

	public GiftItemLayout(Context context) {
		super(context);
		init(context, null);
	}

	public GiftItemLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public GiftItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public GiftItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		View.inflate(context, R.layout.live_gift_animal_item, this);
        headImage = (CircleImageView) findViewById(R.id.crvheadimage);
        userNameView = (TextView)findViewById(R.id.tv_UserName);
        messageView = (TextView) findViewById(R.id.tv_Message);

		giftImage = (ImageView) this.findViewById(R.id.ivgift);

		giftCountView = (GiftCountTextView) findViewById(R.id.giftNum);

		initSlideAnimation();
		initScaleAnimation();

		// Without XML attributes, index keeps its default of 0.
		if (attrs == null)
    		return;

    	TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GiftItemLayout, 0, 0);
    	if (a == null)
    		return;

        index = a.getInteger(0, 0);
    	a.recycle();
	}

	private void initScaleAnimation() {
		scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f
			, Animation.RELATIVE_TO_SELF, 0.5f
			, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(200);
		scaleAnimation.setAnimationListener(this);
	}

	private void initSlideAnimation() {
		// Starts 300 px to the left and keeps the final position once finished.
		slideInAnimation = new TranslateAnimation(-300, 0, 0, 0);
		slideInAnimation.setDuration(200);
		slideInAnimation.setFillAfter(true);
		slideInAnimation.setAnimationListener(this);
	}

	public void addGiftCount(int giftCount) {
		// Cancels the pending dismiss; the scale's end posts a new one. gift must already be bound
		// by setData; e.g. group 3 plus 2 shows x5.
		dismissHandler.removeMessages(0);
		gift.group += giftCount;
		giftCountView.setText("x" + gift.group);
		giftCountView.startAnimation(scaleAnimation);
	}

	public void startSlideIn() {
		headImage.startAnimation(slideInAnimation);
		state = STATE_SHOWN;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Both animations report here: the end of the slide chains into the scale, and any other
		// end, meaning the scale, schedules the dismiss.
		if (animation == slideInAnimation) {
			// The slide finished at zero offset, so clearing it leaves the image where it already
			// is.
			headImage.clearAnimation();
			giftCountView.startAnimation(scaleAnimation);
		} else {
			dismissHandler.sendEmptyMessageDelayed(0, DISMISS_DELAY_MS);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	public GiftItemListener getAnimListener() {
		return animListener;
	}

	public int getIndex() {
		return index;
	}

	public String getMyTag() {
		return myTag;
	}

	public int getState() {
		return state;
	}

	public void setAnimListener(GiftItemListener animListener) {
		this.animListener = animListener;
	}

	public void setData(GiftBean gift) {
        this.gift = gift;

		// The owning layout compares this tag against later gifts to merge counts from the same
		// user for the same gift.
		myTag = gift.getUserName() + gift.getGiftName();

		userNameView.setText(gift.userName);
		messageView.setText(gift.giftName);
		giftCountView.setText("X" + gift.group);

		LiveRoomUtil.loadImageSkipMemory(gift.giftImageUrl, giftImage);

		LiveRoomUtil.loadImageSkipMemory(gift.headImageUrl, headImage);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setMyTag(String myTag) {
		this.myTag = myTag;
	}

	public void setState(int state) {
		this.state = state;
	}
}
