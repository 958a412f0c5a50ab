/*
 * Binds one FriendInfo2 record into a list row inflated from item_follow_info, showing the avatar,
 * nickname, gender and age badge, verification badge, signature and a follow button. The source
 * string given to the constructor picks one of two modes. With "share", the follow button is
 * hidden, and both it and a row tap post a FriendShareEvent on the default EventBus. In any other
 * mode, the follow button reports to the Callback2 listener and a row tap opens the user's profile
 * through Navigator2. Most views are written in both branches of each condition, so values left by
 * a previously bound record are overwritten.
 */
package com.mm.michat.common.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import unnamed.AnchorTypeHelper;
import unnamed.BaseViewHolder2;
import unnamed.Callback2;
import org.greenrobot.eventbus.EventBus;
import unnamed.FriendInfo2;
import unnamed.FriendShareEvent;
import com.bumptech.glide.Glide;
import unnamed.Navigator2;
import unnamed.StringUtils2;

public class FriendInfoViewHolder extends BaseViewHolder2<FriendInfo2> {

    @BindView(R.id.riv_headpho)
    public CircleImageView rivHeadpho = (CircleImageView) findView(R.id.riv_headpho);
    @BindView(R.id.layout_headpho)
    public RelativeLayout layoutHeadpho = (RelativeLayout) findView(R.id.layout_headpho);
    @BindView(R.id.nickname)
    public TextView nickname = (TextView) findView(R.id.nickname);
    @BindView(R.id.tv_lady)
    public RoundButton tvLady = (RoundButton) findView(R.id.tv_lady);
    @BindView(R.id.tv_man)
    public RoundButton tvMan = (RoundButton) findView(R.id.tv_man);
    @BindView(R.id.tv_face_auth)
    public RoundButton tvFaceAuth = (RoundButton) findView(R.id.tv_face_auth);
    @BindView(R.id.txt_signature)
    public TextView txtSignature = (TextView) findView(R.id.txt_signature);
    @BindView(R.id.layout_itme)
    public RelativeLayout layoutItme = (RelativeLayout) findView(R.id.layout_itme);
    @BindView(R.id.iv_icon_follow)
    public ImageView ivIconFollow = (ImageView) findView(R.id.iv_icon_follow);
    @BindView(R.id.tv_follow)
    public TextView tvFollow = (TextView) findView(R.id.tv_follow);
    @BindView(R.id.ll_follow)
    public LinearLayout llFollow = (LinearLayout) findView(R.id.ll_follow);

    /**
     * Receives follow-button clicks outside share mode. It may be null, in which case those clicks
     * do nothing.
     */
    private Callback2 listener;
    /**
     * Compared with "share" through TextUtils.equals, so a null source selects the normal follow
     * mode.
     */
    private String source;

    public FriendInfoViewHolder(ViewGroup parent, String source, Callback2 listener) {
        super(parent, R.layout.item_follow_info);
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void bind(final FriendInfo2 info) {
        Log.i("FriendInfoViewHolder", "position" + getRelativePosition());
        // Any exception during binding is caught and printed, and views already set before the
        // failure keep their new values.
        try {
            // Loads the avatar as a bitmap with full disk caching, and shows head_default if the
            // load fails.
            Glide.with(getContext()).load(info.headUrl).asBitmap().skipMemoryCache(false).diskCacheStrategy (DiskCacheStrategy.ALL).error(R.drawable.head_default).into(rivHeadpho);

            // An empty nickname clears the text, so a recycled row does not keep the previous
            // user's name.
            if (!StringUtils2.isEmpty((CharSequence) info.nickName)) {
                nickname.setText(info.nickName);
            }else{
                nickname.setText("");
            }

                // Only sex "1" shows the male badge and hides the face-verification badge. Any
                // other value, such as "2" or "", shows the female badge and lets setVerifyStyle
                // style tvFaceAuth.
                if (!StringUtils2.isEmpty((CharSequence) info.sex) && info.sex.equals("1")) {//男
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    tvFaceAuth.setVisibility(View.GONE);
                    // An empty age or "0" becomes blank text, so the badge never reads 0. For
                    // example, age "25" shows 25.
                    if(!StringUtils2.isEmpty((CharSequence) info.age)&&!info.age.equals("0")){
                        tvMan.setText(info.age);
                    }else{
                        tvMan.setText("");
                    }
                    AnchorTypeHelper.getInstance().setGenderIcon(getContext(), tvMan, info.sex, info.age);
                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if(!StringUtils2.isEmpty((CharSequence) info.age)&&!info.age.equals("0")){
                        tvLady.setText(info.age);
                    }else{
                        tvLady.setText("");
                    }
                    AnchorTypeHelper.getInstance().setGenderIcon(getContext(), tvLady, info.sex, info.age);
                    StringUtils2.setVerifyStyle(getContext(), info.authType, info.authInfo, tvFaceAuth);
                }

            // The signature line is collapsed with GONE when empty, so it takes no space in the
            // row.
            if (!StringUtils2.isEmpty((CharSequence) info.signature)) {
                txtSignature.setVisibility(View.VISIBLE);
                txtSignature.setText(info.signature);
            } else {
                txtSignature.setVisibility(View.GONE);
            }

            // A followStatus of "1" shows 已关注 with the followed icon, the followed background and
            // TextColorFinal. Any other value, including empty, shows 关注 in the follow style.
            if (!StringUtils2.isEmpty((CharSequence) info.followStatus) && info.followStatus.equals("1")) {
                tvFollow.setText("已关注");
                ivIconFollow.setImageResource(R.drawable.ic_trend_followed);
                llFollow.setBackgroundResource(R.drawable.bg_trend_followed);
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
            } else {
                tvFollow.setText("关注");
                ivIconFollow.setImageResource(R.drawable.ic_trend_follow);
                llFollow.setBackgroundResource(R.drawable.bg_trend_follow);
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.trendfollow));

            }

            if (TextUtils.equals("share", source)) {
                llFollow.setVisibility(View.GONE);
            } else {
                llFollow.setVisibility(View.VISIBLE);
            }
            // Both click listeners are replaced on every bind and capture the current info, so a
            // tap acts on the record most recently bound to this row.
            llFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals("share", source)) {
                        EventBus.getDefault().post(new FriendShareEvent(info.userId, info.nickName, info.headUrl));
                    } else {
                        // The third argument to onResult is always null. The button's look is not
                        // changed here; it changes only when bind runs again with updated data.
                        if (listener != null) {
                            // 1: already followed, 2: not followed yet
                            if ("1".equals(info.followStatus)) {
                                listener.onResult(1, info.userId, null);
                            } else {
                                listener.onResult(2, info.userId, null);
                            }
                        }
                    }
                }
            });
            // In share mode a row tap posts the same FriendShareEvent as the follow button.
            // Otherwise it fills an OtherUserInfoReqParam with the user id and avatar URL and
            // navigates with an empty first argument.
            layoutItme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals("share", source)) {
                        EventBus.getDefault().post(new FriendShareEvent(info.userId, info.nickName, info.headUrl));
                    } else {
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                        param.userid = info.userId;
                        param.midleheadpho = info.headUrl;
                        Navigator2.navigateTo("", getContext(), param);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
