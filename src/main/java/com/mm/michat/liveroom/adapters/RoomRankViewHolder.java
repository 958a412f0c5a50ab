/*
 * Binds one row of a room ranking list: the row's adapter position picks a medal image for the
 * first three places or a zero-padded number for the rest, and the item fills the nickname, head
 * photo, sex badge and score views. The constructor inflates the row layout, looks up every view
 * and keeps the value prefix and score switch, which bind then reads for each item. bind works
 * from the holder's current adapter position, so its result depends on where the row sits in the
 * list when it is bound.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveRankReqParam;

import java.text.DecimalFormat;

import unnamed.BaseViewHolder2;
import com.bumptech.glide.Glide;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import android.support.v4.app.FragmentManager;

public class RoomRankViewHolder extends BaseViewHolder2<LiveRankReqParam.DataBean> {

    /**
     * Two dp converted to pixels for this device, computed once in the constructor.
     */
    public int spacingPx;
    public boolean selected;
    public boolean enabled = false;
    /**
     * Text put in front of the score; showNum picks getNum over getJifen as that score. A null
     * prefix prints as the word null through string concatenation.
     */
    public String valuePrefix;
    public boolean showNum;

    public FragmentManager fragmentManager;

    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho;
    @BindView(R.id.nickname)
    public TextView nickname;
    @BindView(R.id.iv_rankupdown)
    public ImageView ivRankupdown;
    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking;
    @BindView(R.id.tv_ranking)
    public TextView tv_ranking;

    @BindView(R.id.ll_age)
    public LinearLayout ll_age;
    @BindView(R.id.iv_sex)
    public ImageView iv_sex;
    @BindView(R.id.tv_age)
    public TextView tv_age;

    @BindView(R.id.tv_value)
    public TextView tv_value;

    public RoomRankViewHolder(ViewGroup parent, FragmentManager fragmentManager, String valuePrefix, boolean showNum) {
        super(parent, R.layout.item_dialog_rank);
        this.fragmentManager = fragmentManager;
        this.valuePrefix = valuePrefix;
        this.showNum = showNum;
        cirheadpho = (CircleImageView) findView(R.id.cirheadpho);
        nickname = (TextView) findView(R.id.nickname);
        ivRankupdown = (ImageView) findView(R.id.iv_rankupdown);
        iv_ranking = (ImageView) findView(R.id.iv_ranking);
        tv_ranking = (TextView) findView(R.id.tv_ranking);
        ll_age = (LinearLayout) findView(R.id.ll_age);
        iv_sex = (ImageView) findView(R.id.iv_sex);
        tv_age = (TextView) findView(R.id.tv_age);
        tv_value = (TextView) findView(R.id.tv_value);
        spacingPx = ScreenUtil.dpToPx(getContext(), 2.0F);
    }

    @Override
    public void bind(final LiveRankReqParam.DataBean item) {
        // Zero-based position in the adapter, so the displayed rank is index + 1.
        int index = this.getAdapterPosition();
        // the top three ranks show an image, the others a two-digit number
        if (index < 3) {
            iv_ranking.setVisibility(View.VISIBLE);
            tv_ranking.setVisibility(View.GONE);
        } else {
            iv_ranking.setVisibility(View.GONE);
            tv_ranking.setVisibility(View.VISIBLE);
        }

        if (index == 0) {
            iv_ranking.setImageResource(R.drawable.live_list_one);
        } else if (index == 1) {
            iv_ranking.setImageResource(R.drawable.live_list_two);
        } else if (index == 2) {
            iv_ranking.setImageResource(R.drawable.live_list_three);
        } else {
            // DecimalFormat("00") pads to at least two digits: position 3 shows "04", position 9
            // shows "10", and position 99 shows "100" in full.
            String rankingStr = formatRank(index + 1);
            tv_ranking.setText(rankingStr);
        }


        final String userNicName = item.getNickname();
        String headpho = item.getHeadpho();
        String sex = item.getSex();
        item.getAge();

        if (!StringUtils2.isEmpty((CharSequence) userNicName)) {
            nickname.setText(userNicName);
        } else {
            nickname.setText("");
        }

        if (!StringUtils2.isEmpty((CharSequence) headpho)) {
            // Glide loads the photo as a bitmap, caches it on disk with DiskCacheStrategy.ALL, and
            // shows the default head if the load fails.
            Glide.with(cirheadpho.getContext())
                    .load(headpho)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(cirheadpho);
        } else {
            cirheadpho.setImageResource(R.drawable.head_default);
        }

        ll_age.setVisibility(View.VISIBLE);
        // Only the string "2" gets the woman styling; any other value, including null, falls to
        // the man styling.
        if ("2".equals(sex)) {
            ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
            iv_sex.setImageResource(R.drawable.whit_icon_woman);
        } else {
            ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
            iv_sex.setImageResource(R.drawable.whit_icon_man);
        }

        if (showNum) {
            tv_value.setText(valuePrefix + item.getNum());
        } else {
            tv_value.setText(valuePrefix + item.getJifen());
        }
    }

    private String formatRank(int rank) {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return decimalFormat.format(rank);
    }
}
