/*
 * Shows another user's card as a dialog with their head image and nickname plus close, report,
 * main page, private message and follow controls. Each click becomes an ENUM_CLICK_TYPE and is
 * handed, together with the dialog itself, to the ClickCallback, which decides what happens next,
 * including dismissing. The fluent setters only store text and colours; onCreate calls initViews,
 * which copies them onto the views, so they must be set before the dialog is first shown. Views
 * are looked up with findViewById after setContentView, so initViews cannot run any earlier.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

import unnamed.LiveRoomUtil;

public class CustomDialogSytle4 extends Dialog implements View.OnClickListener {


    public Context context;

    public static enum ENUM_CLICK_TYPE {
        CLOSE,
        REPORT,
        MAIN_PAGE,
        PRIVATE_MSG,
        FOLLOW
    }

    public String userId;
    public String nickname;
    public String headUrl;
    public ClickCallback clickListener;

    public LinearLayout reportLayout;
    public ImageView closeIcon;
    public TextView mainPageView;
    public TextView privateMsgView;
    public TextView followView;
    public CircleImageView otherHeadImage;

    /**
     * Receives the dialog along with the click type, so the handler can dismiss it or keep it
     * open.
     */
    public interface ClickCallback {
        public void onButtonClick(Dialog rankDialog, ENUM_CLICK_TYPE clickType);
    }

    public ImageView headerIcon;
    public String privateMsgText;
    public String privateMsgColor;
    public String mainPageText;
    public String followColor;
    public String followText;
    public String privateMsgColorFallback;

    /**
     * Stored only; initViews reads it, so a call after the dialog has been created has no visible
     * effect.
     */
    public CustomDialogSytle4 setPrivateMsgText(String text) {
        this.privateMsgText = text;
        return this;
    }

    public CustomDialogSytle4 setPrivateMsgColor(String color) {
        this.privateMsgColor = color;
        return this;
    }

    public CustomDialogSytle4 setMainPageText(String text) {
        this.mainPageText = text;
        return this;
    }

    public CustomDialogSytle4 setFollowColor(String color) {
        this.followColor = color;
        return this;
    }

    public CustomDialogSytle4 setFollowText(String text) {
        this.followText = text;
        return this;
    }


    /**
     * With this constructor the callback stays null, so clicks are ignored, and the nickname and
     * head URL stay null.
     */
    public CustomDialogSytle4(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores the user fields and callback that initViews and onClick read; theme is passed on to
     * Dialog.
     */
    public CustomDialogSytle4(Context context, int theme, String userId, String nickname, String headUrl, ClickCallback clickListener) {
        super(context, theme);
        this.context = context;
        this.userId = userId;
        this.nickname = nickname;
        this.headUrl = headUrl;
        this.clickListener = clickListener;
    }


    @Override
    public void onClick(View v) {
        // Ids other than the five wired in initViews fall through with no action; each case skips
        // the callback when none was given.
        switch (v.getId()) {
            case R.id.img_close:
                if (null != clickListener) {
                    clickListener.onButtonClick(this, ENUM_CLICK_TYPE.CLOSE);
                }
                break;
            case R.id.layout_report:
                if (null != clickListener) {
                    clickListener.onButtonClick(this, ENUM_CLICK_TYPE.REPORT);
                }
                break;
            case R.id.txt_main_page:
                if (null != clickListener) {
                    clickListener.onButtonClick(this, ENUM_CLICK_TYPE.MAIN_PAGE);
                }
                break;
            case R.id.txt_private_msg:
                if (null != clickListener) {
                    clickListener.onButtonClick(this, ENUM_CLICK_TYPE.PRIVATE_MSG);
                }
                break;
            case R.id.txt_follow:
                if (null != clickListener) {
                    clickListener.onButtonClick(this, ENUM_CLICK_TYPE.FOLLOW);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_style4);
        // initViews later sets this back to true, so outside touches do cancel the dialog unless
        // initViews throws before that call.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @BindView(R.id.layout_top)
    public RelativeLayout layoutTop;
    @BindView(R.id.img_head)
    public CircleImageView imgHead;
    @BindView(R.id.layout_head)
    public FrameLayout layoutHead;

    @BindView(R.id.img_purplecarmen)
    public ImageView imgPurplecarmen;
    @BindView(R.id.img_bluecarmen)
    public ImageView imgBluecarmen;
    @BindView(R.id.img_goldcarmen)
    public ImageView imgGoldcarmen;

    @BindView(R.id.txt_nickname)
    public TextView txtNickname;
    @BindView(R.id.txt_age1)
    public RoundButton txtAge1;
    @BindView(R.id.txt_live_id)
    public TextView txtLiveId;
    @BindView(R.id.layout_location)
    public LinearLayout layoutLocation;
    @BindView(R.id.txt_location_city)
    public TextView txtLocationCity;

    @BindView(R.id.txt_signature)
    public TextView txtSignature;


    private void initViews() {
        // One catch covers the whole setup: a bad colour string makes Color.parseColor throw
        // IllegalArgumentException, which skips every later step, including the head images and
        // the nickname.
        try {
            reportLayout = (LinearLayout) findViewById(R.id.layout_report);
            closeIcon = (ImageView) findViewById(R.id.img_close);
            mainPageView = (TextView) findViewById(R.id.txt_main_page);
            privateMsgView = (TextView) findViewById(R.id.txt_private_msg);
            followView = (TextView) findViewById(R.id.txt_follow);
            otherHeadImage = (CircleImageView) findViewById(R.id.img_other_head);
            imgHead = (CircleImageView) findViewById(R.id.img_head);
            txtNickname = (TextView) findViewById(R.id.txt_nickname);
            reportLayout.setOnClickListener(this);
            closeIcon.setOnClickListener(this);
            mainPageView.setOnClickListener(this);
            privateMsgView.setOnClickListener(this);
            followView.setOnClickListener(this);
            setCanceledOnTouchOutside(true);

            // Each override applies only when its string is non-empty, so null or an empty string
            // keeps the layout's own text or colour.
            if (!TextUtils.isEmpty(followText)) {
                followView.setText(followText);
            }

            if (!TextUtils.isEmpty(privateMsgText)) {
                privateMsgView.setText(privateMsgText);
            }
            if (!TextUtils.isEmpty(mainPageText)) {
                mainPageView.setText(mainPageText);
            }
            if (!TextUtils.isEmpty(followColor)) {
                followView.setTextColor(Color.parseColor(followColor));
            }
            if (!TextUtils.isEmpty(privateMsgColor)) {
                privateMsgView.setTextColor(Color.parseColor(privateMsgColor));
            }

            // Applied after privateMsgColor, so when both are set this colour is the one shown.
            if (!TextUtils.isEmpty(privateMsgColorFallback)) {
                privateMsgView.setTextColor(Color.parseColor(privateMsgColorFallback));
            }

            // The same head URL is loaded into both imgHead and otherHeadImage.
            LiveRoomUtil.loadImageSkipMemory(headUrl, imgHead);
            LiveRoomUtil.loadImageSkipMemory(headUrl, otherHeadImage);

            txtNickname.setText(nickname);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chainable like the other setters and, like them, only read when initViews runs.
     */
    public CustomDialogSytle4 setPrivateMsgColorFallback(String privateMsgColorFallback) {
        this.privateMsgColorFallback = privateMsgColorFallback;
        return this;
    }
}
