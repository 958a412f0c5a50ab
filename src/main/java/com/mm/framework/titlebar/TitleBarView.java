/*
 * Builds a vertical title bar in code: a status bar strip whose height starts at zero, then a
 * fixed-height RelativeLayout row holding a left image, a centred title and one replaceable right
 * item. The setters fill or restyle these child views, and each tap is forwarded to the
 * TitleBarCall held in titleBarCall when one is set. Views get ids from TitleBarIds by side and
 * BarOrder, and getBarView uses those ids to find them again. setStatusBarEnabled needs the
 * hosting Activity so the strip can be sized to the system status bar.
 */
package com.mm.framework.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.titlebar.barHelper.BarOrder;

import unnamed.StatusBarHelper;
import unnamed.TitleBarCall;
import unnamed.TitleBarIds;

/**
 * The screens' title bar: an optional status bar strip on top (for screens drawn under a
 * transparent status bar), then a bar with a left image, a centred title and a right text or
 * image. Taps go to the TitleBarCall: left_1_click, center_click, right_1_click.
 */
public class TitleBarView extends LinearLayout {
    /**
     * Height of the bar row in dp. It is also the width of the left image and the minimum width of
     * a right image, so those tap targets are at least square.
     */
    public static final int BAR_HEIGHT_DP = 48;

    public View statusBarView;
    public RelativeLayout barLayout;
    public ImageView leftView;
    public TextView centerView;
    public View rightView;
    public TitleBarCall titleBarCall;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        statusBarView = new View(context);
        // Zero height keeps the strip invisible until setStatusBarEnabled gives it the system
        // status bar height.
        addView(statusBarView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        barLayout = new RelativeLayout(context);
        addView(barLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(BAR_HEIGHT_DP)));

        leftView = new ImageView(context);
        // This id is what lets getBarView find the left image as the First slot.
        leftView.setId(TitleBarIds.getLeftIdForOrder(BarOrder.First));
        leftView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Hidden until setLeftImage gives it a picture and shows it.
        leftView.setVisibility(GONE);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(dp(BAR_HEIGHT_DP),
                ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        barLayout.addView(leftView, leftParams);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before setTitleBarCall are dropped instead of failing.
                if (titleBarCall != null) {
                    titleBarCall.left_1_click(false);
                }
            }
        });

        centerView = new TextView(context);
        centerView.setId(TitleBarIds.getCenterId());
        centerView.setGravity(Gravity.CENTER);
        centerView.setTextColor(Color.BLACK);
        centerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Allows up to two lines so setCenterMainSubText can show a title and a subtitle; longer
        // text is cut with an ellipsis.
        centerView.setSingleLine(false);
        centerView.setMaxLines(2);
        centerView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Centred on the whole row rather than between the left and right items.
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        barLayout.addView(centerView, centerParams);
        centerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarCall != null) {
                    titleBarCall.center_click();
                }
            }
        });
    }

    /**
     * Converts dp to whole pixels, rounding to nearest: at density 2.625, dp(12) is 31.5 + 0.5,
     * which gives 32, and dp(48) gives 126.
     */
    public int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitleBarCall(TitleBarCall titleBarCall) {
        this.titleBarCall = titleBarCall;
    }

    /**
     * Lets the screen draw under a transparent status bar and gives the strip on top its height.
     */
    public void setStatusBarEnabled(Activity activity) {
        StatusBarHelper.translucent(activity);
        // Looks up the platform's status_bar_height dimension. getIdentifier returns 0 when it is
        // absent, and the strip then falls back to 24dp.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : dp(24);
        // The existing params are changed in place, so requestLayout is needed for the new height
        // to take effect.
        statusBarView.getLayoutParams().height = height;
        statusBarView.requestLayout();
    }

    public void setStatusBarResource(Activity activity, int resId) {
        // Paints only the strip, not the bar row below it.
        statusBarView.setBackgroundResource(resId);
    }

    public void setStatusBarColor(Activity activity, int color) {
        statusBarView.setBackgroundColor(color);
    }

    public void setTitleBarBackColor(int colorRes) {
        // colorRes is a colour resource id that is resolved here. The background covers the whole
        // view, including the strip wherever the strip has no background of its own.
        setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setCenterText(String text) {
        centerView.setText(text);
    }

    public void setCenterText(String text, int colorRes) {
        centerView.setText(text);
        // The colour stays on the title for later setCenterText(String) calls.
        centerView.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * The title on one line, the smaller subtitle under it.
     */
    public void setCenterMainSubText(String main, String sub) {
        // main must be non-null because its length is read. For main "Chat" and sub "online" the
        // text is "Chat\nonline", and the span runs from 5 to 11, so only the subtitle is drawn at
        // 70% size.
        SpannableString text = new SpannableString(main + "\n" + sub);
        text.setSpan(new RelativeSizeSpan(0.7f), main.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        centerView.setText(text);
    }

    public View getCenterView() {
        return centerView;
    }

    public void setLeftImage(int resId) {
        leftView.setImageResource(resId);
        leftView.setVisibility(VISIBLE);
    }

    public void setRightText(String text, int colorRes) {
        // The current right item is reused only if it is a TextView; an image there is replaced by
        // a new text view.
        TextView textView = rightView instanceof TextView ? (TextView) rightView : null;
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setPadding(dp(12), 0, dp(12), 0);
            // setRightView puts the new view in the First right slot and wires its click.
            setRightView(textView);
        }
        textView.setText(text);
        textView.setTextColor(getResources().getColor(colorRes));
        // Shown again in case hideRightText hid it earlier.
        textView.setVisibility(VISIBLE);
    }

    public void setRightImage(int resId) {
        ImageView imageView = rightView instanceof ImageView ? (ImageView) rightView : null;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Keeps a small icon at least one bar height wide.
            imageView.setMinimumWidth(dp(BAR_HEIGHT_DP));
            setRightView(imageView);
        }
        imageView.setImageResource(resId);
        imageView.setVisibility(VISIBLE);
    }

    /**
     * The first right slot holds the right text or image, whichever was set last.
     */
    public void setRightView(View view) {
        if (rightView != null) {
            // Only one right item exists at a time; the old one is removed before the new one
            // takes the same id.
            barLayout.removeView(rightView);
        }
        rightView = view;
        view.setId(TitleBarIds.getRightIdForOrder(BarOrder.First));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        barLayout.addView(view, params);
        // Replaces any listener the caller set on the view, so its taps go to right_1_click.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarCall != null) {
                    titleBarCall.right_1_click();
                }
            }
        });
    }

    public void hideRightText() {
        // Does nothing when the right item is an image or has not been set.
        if (rightView instanceof TextView) {
            rightView.setVisibility(GONE);
        }
    }

    public void enableRightText() {
        if (rightView instanceof TextView) {
            // Re-enables and shows a text item, undoing hideRightText; an image item is left as it
            // is.
            rightView.setEnabled(true);
            rightView.setVisibility(VISIBLE);
        }
    }

    /**
     * The bar shows no progress of its own, so there is nothing to hide.
     */
    public void hideProgress() {
    }

    /**
     * The item in that slot, right side first, or null.
     */
    public View getBarView(BarOrder order) {
        // The right id is looked up first, so when both sides have an item in the same order the
        // right one is returned. Returns null when neither id is found in the bar row.
        View view = barLayout.findViewById(TitleBarIds.getRightIdForOrder(order));
        return view != null ? view : barLayout.findViewById(TitleBarIds.getLeftIdForOrder(order));
    }
}
