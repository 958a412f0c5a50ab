/*
 * Shows a centered dialog that tells the user how far they are from a friend title with another
 * user, and offers close, send and chat buttons. The three-argument constructor stores userId,
 * reqParam and context. initView reads reqParam to build the highlighted detail text.
 * onViewClicked uses context, userId and reqParam to route each tap, and every button path ends in
 * dismiss().
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import unnamed.AppConstants;
import unnamed.Analytics;
import unnamed.Navigator2;

/**
 * Lint's fragment-constructor warning is suppressed because the inputs come through a constructor
 * rather than an argument Bundle.
 */
@SuppressLint("ValidFragment")
public class KickingOtherFriendDialog extends BaseCenterDialog {

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.rb_send)
    public RoundButton rbSend;
    @BindView(R.id.tv_frienddetail)
    public TextView tvFrienddetail;
    @BindView(R.id.rb_gotomichat)
    public RoundButton rbGotomichat;

    /**
     * Both onCreateView and initView assign this field, and onDestroyView releases whichever
     * binding was stored last.
     */
    public Unbinder unbinder;
    public String userId;
    public OtherUserInfoReqParam reqParam;
    public Context context;

    /**
     * These start as empty strings so they stay non-null when reqParam is absent.
     */
    public String kickingValue = "";
    public String friendTitle = "";
    public String nickname = "";

    /**
     * Fragment recreation uses this constructor, which leaves userId, reqParam and context null.
     */
    public KickingOtherFriendDialog() {
    }

    /**
     * Callers must pass an Activity as context, because the chat button casts it.
     */
    public KickingOtherFriendDialog(String userId, OtherUserInfoReqParam reqParam, Context context) {
        this.userId = userId;
        this.reqParam = reqParam;
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_kickingotherfriend;
    }


    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Without reqParam, the detail text keeps whatever the layout defines.
        if (reqParam != null) {
            // String.valueOf turns the value into display text; for example, 120 becomes "120".
            kickingValue = String.valueOf(reqParam.friendInfo.kickingvalue);
            friendTitle = reqParam.friendInfo.otherfriendtitle;
            nickname = reqParam.nickname;

            // Each of the three values is wrapped in a font tag of the same highlight color and
            // concatenated unescaped into the HTML.
            Spanned tt = Html.fromHtml("您还差“<font color='#ffce21'>" + kickingValue + "</font>”亲密度，就能与“<font color='#ffce21'>" + nickname + "</font>”成为“<font color='#ffce21'>" + friendTitle + "</font>”关系；" +
                    "赠送礼物快速涨亲密度，并成功抢得席位");
            tvFrienddetail.setText(tt);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close, R.id.rb_send, R.id.rb_gotomichat})
    public void onViewClicked(View view) {
        // After a system restore the constructor arguments are gone, so the dialog is closed.
        if (context == null) {
            dismiss();
            return;
        }
        // Taps on any other view id fall through without dismissing.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_send:
                // Passes the two AppConstants keys, the stored userId and three empty strings to
                // Navigator2.openChat.
                Navigator2.openChat(context, AppConstants.guardKey, AppConstants.storeKey, userId, "", "", "");
                dismiss();
                break;
            case R.id.rb_gotomichat:
                // The cast requires context to be an Activity; reqParam is passed on as given.
                Analytics.startChat((Activity) context, reqParam, AppConstants.kickOffKey);
                dismiss();
                break;
        }
    }


}
