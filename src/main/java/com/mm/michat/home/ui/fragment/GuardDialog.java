/*
 * Shows a centered dialog describing the guard relationship with one friend, built from a
 * GuardDetailInfo supplied through the constructor. initView turns the entry's link list into
 * visible action buttons and remembers the URLs for the send-gift and give-up actions, then fills
 * the HTML text rows and the friend's avatar. onViewClicked reads that stored state: send gift
 * opens the gift screen, the other action buttons post a status change through UserApi, and each
 * path dismisses the dialog. ButterKnife binds the annotated views, and the Unbinder kept in the
 * fragment is released in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.entity.GuardDetailInfo;

import java.util.List;

import unnamed.AppConstants;
import unnamed.DeepLinkHandler;
import unnamed.GiftApi;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;

/**
 * 守护
 */
@SuppressLint("ValidFragment")
public class GuardDialog extends BaseCenterDialog {

    @BindView(R.id.tv_guardrelation)
    public AlxUrlTextView tvGuardrelation;
    @BindView(R.id.tv_guardnexttitle)
    public AlxUrlTextView tvGuardnexttitle;
    @BindView(R.id.rb_guardsendgift)
    public RoundButton rbGuardsendgift;
    @BindView(R.id.rb_guardinvitegift)
    public RoundButton rbGuardinvitegift;
    @BindView(R.id.rb_guardgiveup)
    public RoundButton rbGuardgiveup;
    @BindView(R.id.rb_guardhidefriendly)
    public RoundButton rbGuardhidefriendly;
    @BindView(R.id.rb_guardrelievefriendly)
    public RoundButton rbGuardrelievefriendly;
    @BindView(R.id.civ_friendhead)
    public CircleImageView civFriendhead;
    @BindView(R.id.tv_guardfriendly)
    public AlxUrlTextView tvGuardfriendly;
    @BindView(R.id.tv_guardtitlename)
    public AlxUrlTextView tvGuardtitlename;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.ll_guard)
    public LinearLayout llGuard;
    public Unbinder unbinder;
    /**
     * Starts as an empty instance so initView can read its fields even when the dialog is built
     * with the no-argument constructor.
     */
    public GuardDetailInfo guardDetailInfo = new GuardDetailInfo();
    /**
     * Both URLs are filled by initView from the matching link entries and stay empty when no such
     * entry exists; onViewClicked passes them on unchanged.
     */
    public String sendGiftUrl = "";
    public String giveUpUrl = "";
    public String friendId = "";
    public String giftTitle = "";
    public String giftSubtitle = "";
    /**
     * Sends the invite, give-up, hide and relieve requests from onViewClicked, each keyed by
     * friendId.
     */
    public UserApi guardApi = new UserApi();
    public GiftApi guardHelper = new GiftApi();

    public GuardDialog() {
    }

    /**
     * giftSubtitle keeps its empty default here, so the gift screen opened by send gift receives
     * an empty subtitle.
     */
    public GuardDialog(GuardDetailInfo guardDetailInfo, String friendId, String giftTitle) {
        this.guardDetailInfo = guardDetailInfo;
        this.friendId = friendId;
        this.giftTitle = giftTitle;
    }

    public GuardDialog(GuardDetailInfo guardDetailInfo, String friendId, String giftTitle, String giftSubtitle) {
        this.guardDetailInfo = guardDetailInfo;
        this.friendId = friendId;
        this.giftTitle = giftTitle;
        this.giftSubtitle = giftSubtitle;
    }


    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        //按钮是否显示
        List<GuardDetailInfo.Link> list = guardDetailInfo.link;
        // A null link list skips the loop, so no action button is made visible or relabelled here.
        if (list != null) {
            // Each link matches at most one of the five button types because the compared strings
            // differ; if two links share a type, the later one's name and URL win. For example,
            // links [send_gift "A" url1, give_up "B" url2] show two buttons and set sendGiftUrl to
            // url1 and giveUpUrl to url2.
            for (GuardDetailInfo.Link link : list) {
                if ("send_gift".equals(link.button_type)) {
                    rbGuardsendgift.setVisibility(View.VISIBLE);
                    rbGuardsendgift.setText(link.button_name);
                    sendGiftUrl = link.url;
                }
                // Only the label is taken for invite, hide and relieve, because their clicks send
                // a fixed action string rather than a URL.
                if ("invite_gift".equals(link.button_type)) {
                    rbGuardinvitegift.setVisibility(View.VISIBLE);
                    rbGuardinvitegift.setText(link.button_name);
                }
                if ("give_up".equals(link.button_type)) {
                    rbGuardgiveup.setVisibility(View.VISIBLE);
                    rbGuardgiveup.setText(link.button_name);
                    giveUpUrl = link.url;
                }
                if ("hide_friendly".equals(link.button_type)) {
                    rbGuardhidefriendly.setVisibility(View.VISIBLE);
                    rbGuardhidefriendly.setText(link.button_name);
                }
                if ("relieve_friendly".equals(link.button_type)) {
                    rbGuardrelievefriendly.setVisibility(View.VISIBLE);
                    rbGuardrelievefriendly.setText(link.button_name);
                }
            }
        }
        //友好度
        if (!StringUtils2.isEmpty(guardDetailInfo.friendly)) {
            tvGuardfriendly.setText(Html.fromHtml(guardDetailInfo.friendly));
        } else {
            // Each text row renders its field as HTML and is removed from the layout with GONE
            // when the field is empty, so empty rows take no space.
            tvGuardfriendly.setVisibility(View.GONE);
        }
        //关系
        if (!StringUtils2.isEmpty(guardDetailInfo.relation)) {
            tvGuardrelation.setText(Html.fromHtml(guardDetailInfo.relation));
        } else {
            tvGuardrelation.setVisibility(View.GONE);
        }
        //下一级别
        if (!StringUtils2.isEmpty(guardDetailInfo.nexttitle)) {
            tvGuardnexttitle.setText(Html.fromHtml(guardDetailInfo.nexttitle));
        } else {
            tvGuardnexttitle.setVisibility(View.GONE);
        }
        //名字
        if (!StringUtils2.isEmpty(guardDetailInfo.names)) {
            tvGuardtitlename.setText(Html.fromHtml(guardDetailInfo.names));
        } else {
            tvGuardtitlename.setVisibility(View.GONE);
        }
        //头像
        if (!StringUtils2.isEmpty(guardDetailInfo.img)) {
            // With no image URL the avatar view keeps whatever the layout shows; a failed load
            // falls back to head_default.
            Glide.with(civFriendhead.getContext())
                    .load(guardDetailInfo.img)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)//设置是否跳过内存缓存，但不保证一定不被缓存（比如请求已经在加载资源且未设置跳过内存缓存，这资源可能会被缓存在内存中）。
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(civFriendhead);

        }
    }

    /**
     * Binds the views as soon as the base class has inflated them, so the unbinder exists before
     * onDestroyView calls unbind.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_dialog_guard;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Every branch dismisses the dialog right after starting its action, so the network callbacks
     * run after the dialog is gone and report through toasts rather than its views.
     */
    @OnClick({R.id.rb_guardsendgift, R.id.rb_guardinvitegift, R.id.rb_guardgiveup, R.id.rb_guardhidefriendly, R.id.rb_guardrelievefriendly, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_guardsendgift:
                // getContext returns null once the fragment is detached, so the application
                // instance is used to start the gift screen instead.
                Context context = getContext();
                if (context == null) {
                    context = MiChatApplication.getInstance();
                }
                Navigator2.openGiftSend(context, AppConstants.storeTypeKey, AppConstants.storeKey, friendId, sendGiftUrl, giftTitle, giftSubtitle);
                dismiss();
                break;
            case R.id.rb_guardinvitegift:
                // Invite, hide and relieve share updateGuardStatus and differ only in the action
                // string; success shows the server's returned text as a toast, while failure here
                // is only logged.
                guardApi.updateGuardStatus(friendId, "invite_gift", new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils2.sendPlainMessage(data);
                        Logger.logDebug(data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        Logger.logDebug("error" + error + "message" + message);
                    }
                });
                dismiss();
                break;
            case R.id.rb_guardgiveup:
                // Give up is the only request that also sends the URL stored from the give_up
                // link.
                guardApi.giveUpGuard(friendId, "give_up", giveUpUrl, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils2.sendPlainMessage(data);
                        Logger.logDebug(data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        Logger.logDebug("error" + error + "message" + message);
                    }
                });
                dismiss();
                break;
            case R.id.rb_guardhidefriendly:
                guardApi.updateGuardStatus(friendId, "hide_friendly", new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils2.sendPlainMessage(data);
                        Logger.logDebug(data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        Logger.logDebug("error" + error + "message" + message);
                    }
                });
                dismiss();
                break;
            case R.id.rb_guardrelievefriendly:
                guardApi.updateGuardStatus(friendId, "relieve_friendly", new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils2.sendPlainMessage(data);
                        Logger.logDebug(data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        Logger.logDebug("error" + error + "message" + message);
                        // Error code 502 is treated as an insufficient-balance reply: a toast
                        // built from the coin name is shown and the message is passed to
                        // DeepLinkHandler as a URL, using the application context if the fragment
                        // is detached. Any other code shows the message itself.
                        if (error == 502) {
                            ToastUtils2.sendPlainMessage(MiChatApplication.coinName + "余额不足");
                            if (null != getContext()) {
                                DeepLinkHandler.handleUrl(message, getContext());
                            } else {
                                DeepLinkHandler.handleUrl(message, MiChatApplication.getInstance());
                            }
                        } else {
                            ToastUtils2.sendPlainMessage(message);
                        }
                    }
                });
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
