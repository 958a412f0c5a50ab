/*
 * Shows a second centered guard dialog built from a FriendInfo, the caller's own avatar URL, the
 * friend's id and a display name. initView fills the tip text, name, two optional buttons and both
 * avatars, hiding each piece whose source string is empty. The first button opens the gift screen
 * for friendId and the second only closes the dialog; both close it. Views are bound with
 * ButterKnife and released in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.entity.FriendInfo;

import unnamed.AppConstants;
import com.bumptech.glide.Glide;
import unnamed.Navigator2;
import unnamed.StringUtils2;

/**
 * 守护
 */
@SuppressLint("ValidFragment")
public class GuardDialog2 extends BaseCenterDialog {


    @BindView(R.id.tv_friendtips)
    public AlxUrlTextView tvFriendtips;
    @BindView(R.id.rb_sendgift)
    public RoundButton rbSendgift;
    @BindView(R.id.rb_giveup)
    public RoundButton rbGiveup;
    @BindView(R.id.tv_name)
    public AlxUrlTextView tvName;
    @BindView(R.id.civ_friendhead)
    public CircleImageView civFriendhead;
    @BindView(R.id.civ_otherfriendhead)
    public CircleImageView civOtherfriendhead;
    @BindView(R.id.ll_guard)
    public LinearLayout llGuard;


    public Unbinder unbinder;
    public String friendId = "";
    public String avatarUrl = "";
    public String friendName = "";
    /**
     * Starts as an empty instance so initView can read its fields after the no-argument
     * constructor.
     */
    public FriendInfo friendInfo = new FriendInfo();

    public GuardDialog2() {
    }

    public GuardDialog2(FriendInfo friendInfo,String avatarUrl,String friendId,String friendName) {
        this.friendInfo = friendInfo;
        this.friendId = friendId;
        this.avatarUrl = avatarUrl;
        this.friendName = friendName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_dialog_guard2;
    }

    /**
     * Binds the views here so unbinder is set before onDestroyView unbinds it.
     */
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

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);

        //友好提示
        if(!StringUtils2.isEmpty(friendInfo.friendly_tips)) {
            // The tip is rendered as HTML, while the name below is set as plain text.
            tvFriendtips.setText(Html.fromHtml(friendInfo.friendly_tips));
            tvFriendtips.setVisibility(View.VISIBLE);
        }else{
            tvFriendtips.setVisibility(View.GONE);
        }
        //name
        if(!StringUtils2.isEmpty(friendName)){
            tvName.setText(friendName);
        }else{
            tvName.setVisibility(View.GONE);
        }
        //按钮
        if(!StringUtils2.isEmpty(friendInfo.friendly_link_one)){
            // Both button labels come straight from friendly_link_one and friendly_link_two; an
            // empty label hides its button, so the send-gift or give-up action is then
            // unreachable.
            rbSendgift.setText(friendInfo.friendly_link_one);
            rbSendgift.setVisibility(View.VISIBLE);
        }else{
            rbSendgift.setVisibility(View.GONE);
        }
        if(!StringUtils2.isEmpty(friendInfo.friendly_link_two)){
            rbGiveup.setText(friendInfo.friendly_link_two);
            rbGiveup.setVisibility(View.VISIBLE);
        }else{
            rbGiveup.setVisibility(View.GONE);
        }
        //自己头像
        if(!StringUtils2.isEmpty(avatarUrl)){
            // civFriendhead shows the avatarUrl passed by the caller and civOtherfriendhead shows
            // the friend's othersmallheadpho; an empty URL skips the load and a failed load shows
            // head_default.
            Glide.with(civFriendhead.getContext())
                    .load(avatarUrl)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)//设置是否跳过内存缓存，但不保证一定不被缓存（比如请求已经在加载资源且未设置跳过内存缓存，这资源可能会被缓存在内存中）。
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(civFriendhead );
        }
        //对方头像
        if(!StringUtils2.isEmpty(friendInfo.othersmallheadpho)) {
            Glide.with(civOtherfriendhead.getContext())
                    .load(friendInfo.othersmallheadpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)//设置是否跳过内存缓存，但不保证一定不被缓存（比如请求已经在加载资源且未设置跳过内存缓存，这资源可能会被缓存在内存中）。
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(civOtherfriendhead );
        }


    }


    @OnClick({R.id.rb_sendgift, R.id.rb_giveup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_sendgift:
                // Opens the gift screen with AppConstants.guardKey and empty strings for URL,
                // title and subtitle, using the fragment's current context.
                Navigator2.openGiftSend(getContext(), AppConstants.guardKey, AppConstants.storeKey, friendId,"","","");
                // 继续执行，关闭对话框
            case R.id.rb_giveup:
                dismiss();
                break;
        }
    }
}
