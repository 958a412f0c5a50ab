/*
 * Binds a recommended user card in a two-column grid whose image heights vary. The image is half
 * the screen width minus 6 dp wide. Its height comes from heightChoices, which initHeights fills
 * with 235 dp and 175 dp alternating by index; 175 dp is the fallback when no choice is available.
 * bind chooses the picture URL, fills the name, remark, gender badge and age, and sets a click
 * listener. The listener opens the user's info page with the user id, the chosen picture URL and
 * the cover URL.
 */
package com.mm.michat.home.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.BaseViewHolder2;
import com.bumptech.glide.Glide;
import unnamed.Navigator2;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;

public class HomeRecommendAdapter extends BaseViewHolder2<UserlistInfo> {
    /**
     * Holds the picture URL chosen by the latest bind; the click listener reads it when the card
     * is tapped.
     */
    public String headPicUrl = "";
    public Context context;

    @BindView(R.id.cv_item)
    public CardView cv_item;
    @BindView(R.id.ll_recommend_base)
    public LinearLayout ll_recommend_base;
    @BindView(R.id.iv_head_pic)
    public ImageView iv_head_pic;
    @BindView(R.id.ll_age)
    public LinearLayout ll_age;
    @BindView(R.id.iv_sex)
    public ImageView iv_sex;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_remark)
    public TextView tv_remark;
    /**
     * Set once in the constructor; bind works from a local value of the same name instead.
     */
    public int screenWidth;


    /**
     * The views are looked up directly from itemView, so the fields are filled whether or not
     * annotation binding runs.
     */
    public HomeRecommendAdapter(ViewGroup parent, Context context) {
        super(parent, R.layout.item_home_recommend);
        this.context = context;

        screenWidth = ScreenUtil.getScreenWidthPx(this.context);
        cv_item = itemView.findViewById(R.id.cv_item);
        ll_recommend_base = itemView.findViewById(R.id.ll_recommend_base);
        ll_age = itemView.findViewById(R.id.ll_age);
        iv_head_pic = itemView.findViewById(R.id.iv_head_pic);
        iv_sex = itemView.findViewById(R.id.iv_sex);
        tv_age = itemView.findViewById(R.id.tv_age);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_remark = itemView.findViewById(R.id.tv_remark);
    }

    @Override
    public void bind(UserlistInfo recommendUser) {
        super.bind(recommendUser);

        int screenWidth = ScreenUtil.getScreenWidthPx(getContext());
        // Half of the screen width minus 6 dp gives the column width. For example, a 1080 px
        // screen at density 3 gives 1080 − 18 = 1062, so twidth is 531 px.
        int width = screenWidth - ScreenUtil.dpToPx(getContext(), 6);
        int twidth = width / 2;
        int ran = twidth / 2;
        Random r = new Random();
        int rand = r.nextInt(ran);
        double rad = Math.random();
        int hh = Integer.MIN_VALUE;
        // An empty list gives 175 dp. Otherwise the value stored for this holder's relative
        // position is used, and any value ≤ 0 also falls back to 175 dp.
        if (heightChoices == null || heightChoices.size() == 0)
            hh = 175;
        else
            hh = heightChoices.get(getRelativePosition());

        if (hh <= 0) {
            hh = 175;
        }
        // hh is in dp and is converted to pixels here, while the width is already in pixels.
        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(twidth, ScreenUtil.dpToPx(context, hh));
        iv_head_pic.setLayoutParams(headParams);

        // The medium-size picture is preferred, then the regular avatar, then an empty URL.
        if (!StringUtils2.isEmpty((CharSequence) recommendUser.midleheadpho)) {
            headPicUrl = recommendUser.midleheadpho;
        } else if (!StringUtils2.isEmpty((CharSequence) recommendUser.headpho)) {
            headPicUrl = recommendUser.headpho;
        } else {
            headPicUrl = "";
        }
        iv_head_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loads with high priority and no animation, caches the source image on disk, and shows
        // head_default if the load fails.
        Glide.with(iv_head_pic.getContext())
                .load(headPicUrl)
                .priority(Priority.HIGH)
                .dontAnimate()
                .error(R.drawable.head_default)
                .skipMemoryCache(false)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_head_pic);

        if (!TextUtils.isEmpty(recommendUser.nickname)) {
            tv_name.setText(recommendUser.nickname);
        }
        if (!TextUtils.isEmpty(recommendUser.memotext)) {
            tv_remark.setText(recommendUser.memotext);
        } else {
            // Placeholder remark shown when the user has no memo text.
            tv_remark.setText("这家伙有点懒，啥也不说~~");
        }
        if (recommendUser.isLady()) {
            ll_age.setBackgroundResource(R.drawable.bg_square_age_woman);
            iv_sex.setImageResource(R.drawable.home_icon_woman);
        } else {
            ll_age.setBackgroundResource(R.drawable.bg_square_age_man);
            iv_sex.setImageResource(R.drawable.home_icon_man);
        }
        tv_age.setText(recommendUser.age);

        // A new listener is set on every bind. It captures this bind's user but reads headPicUrl
        // at tap time.
        cv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                otherUserInfoReqParam.userid = recommendUser.userid;
                otherUserInfoReqParam.midleheadpho = headPicUrl;
                otherUserInfoReqParam.cover_url = recommendUser.cover_url;
                Navigator2.openOtherUserInfo("", context, otherUserInfoReqParam);
            }
        });
    }

    /**
     * Even indexes get 235 dp and odd indexes get 175 dp; for example, dataSize 4 gives [235, 175,
     * 235, 175]. Call it with the full data size so that position lookups in bind stay in range.
     */
    public void initHeights(int dataSize) {
        heightChoices.clear();
        for (int i = 0; i < dataSize; i++) {
            if (i % 2 == 0) {
                heightChoices.add(heightValues[1]);
            } else {
                heightChoices.add(heightValues[0]);
            }
        }
    }

    /**
     * Per-holder list of image heights in dp, indexed by relative position; initHeights clears and
     * refills it.
     */
    public List<Integer> heightChoices = new ArrayList<>();
    public int[] heightValues = new int[]{175, 235};

}
