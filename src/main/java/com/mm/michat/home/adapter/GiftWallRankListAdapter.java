/*
 * Binds one row of the gift-sender ranking. The row's position in the adapter picks the rank
 * style: the first three rows show a medal image, and later rows show a two-digit rank number. The
 * rest of the row comes from the bean: avatar loaded with Glide, nickname, a gender-coloured badge
 * and the gift count. Any exception during binding is logged, so a bad item cannot break the list.
 */
package com.mm.michat.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.entity.OtherUserInfoGifts;

import java.text.DecimalFormat;

import unnamed.BaseViewHolder2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.StringUtils2;

public class GiftWallRankListAdapter extends BaseViewHolder2<OtherUserInfoGifts.GiftSendBean> {
    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho = (CircleImageView) findView(R.id.cirheadpho);
    @BindView(R.id.nickname)
    public TextView nickname = (TextView) findView(R.id.nickname);
    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking = (ImageView) findView(R.id.iv_ranking);
    @BindView(R.id.tv_ranking)
    public TextView tv_ranking = (TextView) findView(R.id.tv_ranking);
    @BindView(R.id.ll_age)
    public LinearLayout ll_age = (LinearLayout) findView(R.id.ll_age);
    @BindView(R.id.iv_sex)
    public ImageView iv_sex = (ImageView) findView(R.id.iv_sex);
    @BindView(R.id.tv_age)
    public TextView tv_age = (TextView) findView(R.id.tv_age);
    @BindView(R.id.tv_value)
    public TextView tv_value = (TextView) findView(R.id.tv_value);

    public GiftWallRankListAdapter(ViewGroup parent) {
        super(parent, R.layout.item_dialog_rank);
    }

    @Override
    public void bind(OtherUserInfoGifts.GiftSendBean otherUserInfoGiftsItem) {
        try {
            int position = getAdapterPosition();
            // Positions 0–2 use the medal image and hide the number; every later position does the
            // reverse.
            if (position < 3) {
                iv_ranking.setVisibility(View.VISIBLE);
                tv_ranking.setVisibility(View.GONE);
            } else {
                iv_ranking.setVisibility(View.GONE);
                tv_ranking.setVisibility(View.VISIBLE);
            }

            if (position == 0) {
                iv_ranking.setImageResource(R.drawable.live_list_one);
            } else if (position == 1) {
                iv_ranking.setImageResource(R.drawable.live_list_two);
            } else if (position == 2) {
                iv_ranking.setImageResource(R.drawable.live_list_three);
            } else {
                // The displayed rank is position plus one, formatted to two digits; for example
                // position 3 shows "04". Only these rows set the avatar border width to 0.
                tv_ranking.setText(formatRank(position + 1));
                cirheadpho.setBorderWidth(0);
            }

            // An empty nickname leaves whatever text the view already holds.
            if (!StringUtils2.isEmpty((CharSequence) otherUserInfoGiftsItem.nickname)) {
                nickname.setText(otherUserInfoGiftsItem.nickname);
            }
            if (!StringUtils2.isEmpty((CharSequence) otherUserInfoGiftsItem.headpho)) {
                // Uses the memory cache and caches everything on disk, and shows head_default if
                // the load fails.
                Glide
                        .with(cirheadpho.getContext())
                        .load(otherUserInfoGiftsItem.headpho)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.head_default)
                        .into(cirheadpho);
            } else {
                cirheadpho.setImageResource(R.drawable.head_default);
            }
            ll_age.setVisibility(View.VISIBLE);
            // Only gender "2" gets the woman style; any other value, null included, gets the man
            // style.
            if ("2".equals(otherUserInfoGiftsItem.gender)) {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
                iv_sex.setImageResource(R.drawable.whit_icon_woman);
            } else {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
                iv_sex.setImageResource(R.drawable.whit_icon_man);
            }
            // num is shown as text inside the count label. When it is empty the label becomes
            // INVISIBLE, not GONE, so the row keeps its width.
            if (!TextUtils.isEmpty(otherUserInfoGiftsItem.num)) {
                tv_value.setText("赠送 " + otherUserInfoGiftsItem.num + " 个");
                tv_value.setVisibility(View.VISIBLE);
            } else {
                tv_value.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Logger.logError("setData,e：" + e.getMessage());
        }
    }

    /**
     * Pads to at least two digits: 7 becomes "07", 12 stays "12", 123 stays "123".
     */
    private String formatRank(int rank) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(rank);
    }
}
