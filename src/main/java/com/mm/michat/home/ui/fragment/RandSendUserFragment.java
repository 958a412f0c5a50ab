/*
 * Shows one user card for a say-hello screen. newInstance packs the user and position into
 * arguments, and initView unpacks them and calls tryLazyLoad. tryLazyLoad fills the name, age
 * badge, area, ID, signature, avatar and greeting button, then wires the greeting area. A tap
 * reports the position and user to the IndexedCallback set through setSayHelloListener.
 * updateSayHelloState chooses the greeting button's look from the user's flags; it is public and
 * also runs while the card is filled.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.entity.RandSendUserBean;

import unnamed.ScreenUtil;
import unnamed.IndexedCallback;
import com.bumptech.glide.Glide;

public class RandSendUserFragment extends MichatBaseFragment {

    @BindView(R.id.tv_local)
    public TextView tv_local;
    @BindView(R.id.rb_age_boy)
    public RoundButton rb_age_boy;
    @BindView(R.id.rb_age_girl)
    public RoundButton rb_age_girl;
    @BindView(R.id.tv_id)
    public TextView tv_id;
    @BindView(R.id.tv_line)
    public TextView tv_line;
    @BindView(R.id.tv_nickname)
    public TextView tv_nickname;
    @BindView(R.id.tv_sign)
    public TextView tv_sign;
    @BindView(R.id.iv_sayhello)
    public ImageView iv_sayhello;
    @BindView(R.id.tv_sayhello)
    public TextView tv_sayhello;
    @BindView(R.id.civ_img)
    public CircleImageView civ_img;
    @BindView(R.id.layout_sayhello_text)
    public LinearLayout layout_sayhello_text;
    @BindView(R.id.layout_sayhello_total)
    public LinearLayout layout_sayhello_total;


    /**
     * Read from the "bean" argument; while it is null, tryLazyLoad leaves the card unfilled.
     */
    private RandSendUserBean.RandSendUser user;
    /**
     * Passed back unchanged in the greeting callback so the receiver knows which card was tapped.
     */
    private int position = 0;

    private IndexedCallback sayHelloListener;

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
    }

    private void tryLazyLoad() {
        // With no user, nothing is filled and layout_sayhello_total keeps the visibility the
        // layout gives it.
        if (user != null) {
            layout_sayhello_total.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(user.nickname)) {
                tv_nickname.setText("");
            } else {
                tv_nickname.setText(user.nickname);
            }

            // Only sex "2" uses the girl badge; any other value, including empty, uses the boy
            // badge. In both cases an empty age or "0" hides the badge.
            if (TextUtils.equals("2", user.sex)) {//female
                rb_age_boy.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(user.age)&&!TextUtils.equals("0",user.age)) {
                    rb_age_girl.setText(user.age);
                    rb_age_girl.setVisibility(View.VISIBLE);
                } else {
                    rb_age_girl.setVisibility(View.GONE);
                }
            } else {//male
                rb_age_girl.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(user.age)&&!TextUtils.equals("0",user.age)) {
                    rb_age_boy.setText(user.age);
                    rb_age_boy.setVisibility(View.VISIBLE);
                } else {
                    rb_age_boy.setVisibility(View.GONE);
                }
            }

            // An empty area leaves tv_local with whatever text it already had.
            if (!TextUtils.isEmpty(user.area)) {
                tv_local.setText(user.area);
            }


            // usernum "1234" shows as "ID: 1234"; an empty value or "0" hides both the ID and its
            // separator tv_line.
            if (!TextUtils.isEmpty(user.usernum)&&!TextUtils.equals("0",user.usernum)) {
                tv_id.setText("ID: " + user.usernum);
                tv_id.setVisibility(View.VISIBLE);
            } else {
                tv_line.setVisibility(View.GONE);
                tv_id.setVisibility(View.GONE);
            }

            // A signature made only of whitespace counts as empty and gets the placeholder text.
            if (!TextUtils.isEmpty(user.memotext)&& !TextUtils.isEmpty(user.memotext.trim())) {
                tv_sign.setText(user.memotext);
            } else {
                tv_sign.setText("这个人很懒，什么都没有留下~");
            }
            updateSayHelloState(user);


            // Screens wider than 1920 px get a 290 dp avatar and others 250 dp; for example, a
            // 1080 px screen gives 250 dp, converted to pixels by dpToPx.
            int screenWidth = ScreenUtil.getScreenWidthPx(getContext());
            float px = screenWidth > 1920 ? 290.0F : 250.0F;
            int size = ScreenUtil.dpToPx(getContext(), px);

            // This cast requires civ_img's parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) civ_img.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            civ_img.setLayoutParams(layoutParams);

            Glide.with(getActivity()).load(user.smallheadpho).skipMemoryCache(false)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.head_default)
                    .error(R.drawable.head_default)
                    .into(civ_img);

            // The user is stored as the view tag and read back on click; the callback fires only
            // when both the tag and the listener are non-null.
            layout_sayhello_text.setTag(user);
            layout_sayhello_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RandSendUserBean.RandSendUser tag = (RandSendUserBean.RandSendUser) v.getTag();
                    if(tag!=null&&sayHelloListener!=null)
                    sayHelloListener.onEvent(position, tag);
                }
            });

        }
    }

    @Override
    public void initView() {
        // These keys match the ones newInstance writes; position falls back to 0.
        user = getArguments().getParcelable("bean");
        position = getArguments().getInt("position", 0);
        tryLazyLoad();
    }


    @Override
    public int getContentView() {
        return R.layout.item_sayhello_gridview;
    }

    public static RandSendUserFragment newInstance(RandSendUserBean.RandSendUser user, int position) {

        Bundle args = new Bundle();
        args.putParcelable("bean", user);
        args.putInt("position", position);
        RandSendUserFragment fragment = new RandSendUserFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void updateSayHelloState(RandSendUserBean.RandSendUser item) {

        // isEndUser takes precedence over isselect: it hides the icon and shows "去首页". Otherwise
        // isselect chooses between the selected "打过招呼了" look and the plain "打个招呼" look.
        if (item.isEndUser) {
            iv_sayhello.setVisibility(View.GONE);
            layout_sayhello_text.setClickable(true);
            layout_sayhello_text.setSelected(false);
            tv_sayhello.setText("去首页");
        } else {
            if (item.isselect) {
                iv_sayhello.setVisibility(View.VISIBLE);
                layout_sayhello_text.setClickable(false);
                layout_sayhello_text.setSelected(true);
                tv_sayhello.setText("打过招呼了");
            } else {
                iv_sayhello.setVisibility(View.VISIBLE);
                layout_sayhello_text.setClickable(true);
                layout_sayhello_text.setSelected(false);
                tv_sayhello.setText("打个招呼");
            }
        }
    }


    /**
     * May be left unset or set to null; taps are then ignored.
     */
    public void setSayHelloListener(IndexedCallback sayHelloListener) {
        this.sayHelloListener = sayHelloListener;
    }
}
