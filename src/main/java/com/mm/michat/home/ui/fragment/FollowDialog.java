/*
 * Full-screen activity without a title that offers to follow one user. getIntentData takes the
 * user id from the "userid" extra, and initView fills the avatar and nickname from
 * OtherUserInfoCache. The follow button sends the request through FollowApi and closes the
 * activity at once; the callback then marks the user as followed and shows a toast. The close icon
 * simply finishes the activity.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import unnamed.AccountManager;
import unnamed.FollowApi;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.OtherUserInfoCache;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

public class FollowDialog extends MichatBaseActivity{
    @BindView(R.id.civ_friendhead)
    public CircleImageView civFriendhead;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.rb_follow)
    public RoundButton rbFollow;
    @BindView(R.id.rl_headpho)
    public RelativeLayout rlHeadpho;
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    @BindView(R.id.ll_guard)
    public LinearLayout llGuard;
    public String userId;

    public FollowApi         followRequester = new FollowApi();
    public OtherUserInfoReqParam userInfo = new OtherUserInfoReqParam();

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before the content view is set, so the window
        // setup sits in this pre-create hook.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Both initView's cache lookup and the follow request use this id.
        this.userId = this.getIntent().getStringExtra("userid");
    }

    @Override
    public void initView() {
        super.initView();
        // Replaces the empty default object with the cached entry, which may be null; in that case
        // the header keeps its layout defaults.
        this.userInfo = OtherUserInfoCache.getUserInfoParam(this.userId);
        if(userInfo != null){
            // An empty avatar URL leaves the layout's image in place; a failed load shows
            // head_default instead.
            if (!StringUtils2.isEmpty(this.userInfo.smallheadpho)) {
                Glide.with(this.civFriendhead.getContext()).load(userInfo.smallheadpho).priority(
                        Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL
                ).error(R.drawable.head_default).into(this.civFriendhead);
            }

            if (!StringUtils2.isEmpty(this.userInfo.nickname)) {
                this.tvNickname.setText(this.userInfo.nickname);
            } else {
                // A missing nickname hides the view rather than showing blank text.
                this.tvNickname.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.follow_dialog;
    }

    @OnClick({R.id.iv_close, R.id.rb_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rb_follow:
                // The request carries AccountManager's source value and the target user's id.
                this.followRequester.follow(AccountManager.getInstance().getSource(), this.userId, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The local object is updated only when the cache had an entry, but
                        // updateFollowState runs either way.
                        if (FollowDialog.this.userInfo != null) FollowDialog.this.userInfo.isfollow = "Y";
                        OtherUserInfoCache.updateFollowState(userId, "Y");
                        ToastUtils2.sendPlainMessage("关注成功");
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils2.sendPlainMessage(msg);
                    }
                });
                // finish runs as soon as the request is sent, not in the callback, so the activity
                // closes without waiting; the outcome is reported only through the callback's
                // toast.
                this.finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
