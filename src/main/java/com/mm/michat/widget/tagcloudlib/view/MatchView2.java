/*
 * Compound view inflated from a layout, showing a round head image and a hint bubble with text.
 * setImageresour stores its arguments and sets the hint text, or a fixed default line when the
 * text is empty. It then fades in the text and its background and loads the head image through
 * Glide with the same fade. setScale shows the hint bubble only when the scale passed in exceeds
 * 1.85.
 */
package com.mm.michat.widget.tagcloudlib.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;

public class MatchView2 extends android.support.constraint.ConstraintLayout {

    public CircleImageView headImage;
    public ImageView hintBackground;
    public TextView hintText;
    public String hintContent;
    public String imageUrl;
    public int rank;
    public float scale;

    /**
     * Used both as Glide's load animation and called directly on the hint views: it resets alpha
     * to 0 and animates it to 1 over 1500 ms.
     */
    public ViewPropertyAnimation.Animator fadeInCallback = new ViewPropertyAnimation.Animator() {

        @Override
        public void animate(View view) {
            view.setAlpha(0);
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
            animator.setDuration(1500);
            animator.start();
        }
    };

    public MatchView2(Context context) {
        super(context);
        initViews(context);
    }

    public MatchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MatchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaching to this layout puts the inflated children inside this view, so the
        // findViewById lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.item_matchplanet, this, true);
        headImage = ((CircleImageView) findViewById(R.id.headimg));
        hintBackground = (ImageView) findViewById(R.id.ivhintbg);
        hintText = (TextView) findViewById(R.id.tvhintcontent);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setImageresour(String imageurl,String chatcontent,int rank) {


        this.imageUrl = imageurl;
        this.hintContent = chatcontent;
        this.rank = rank;
        // Both branches set the text and replay the 1.5 s fade on the hint views, so every call
        // restarts that fade.
        if(!TextUtils.isEmpty(hintContent)){
            hintText.setText(hintContent);
            fadeInCallback.animate(hintText);
            fadeInCallback.animate(hintBackground);
        }else{
            hintText.setText("小哥哥，来一起聊聊天吧");
            fadeInCallback.animate(hintText);
            fadeInCallback.animate(hintBackground);
        }

        // Glide caches the transformed result on disk, loads at high priority and shows the
        // default head on failure; a null or empty URL sets the default head directly, with no
        // fade.
        if(!TextUtils.isEmpty(imageurl)){
            Glide.with(headImage.getContext()).load(imageurl)
                    .animate(fadeInCallback)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH).error(R.drawable.head_default)//网络加载失败
                    .into(headImage);
        }else{
            headImage.setImageResource(R.drawable.head_default);
        }
    }
    public void setScale(float scale){
        this.scale = scale;
        // The comparison is strict, so a scale of exactly 1.85 hides the bubble; INVISIBLE keeps
        // the views' space in the layout.
        if (scale>1.85){
            hintBackground.setVisibility(VISIBLE);
            hintText.setVisibility(VISIBLE);
        }
        else{
            hintBackground.setVisibility(INVISIBLE);
            hintText.setVisibility(INVISIBLE);
        }
    }
}
