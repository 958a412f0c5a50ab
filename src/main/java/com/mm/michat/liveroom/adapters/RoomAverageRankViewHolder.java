/*
 * Fills one row of a contribution ranking with rank, avatar, nickname, gender style and
 * contribution value. The constructor inflates item_dialog_rank, finds each view by id, and
 * converts a 2dp border width to pixels once so every bind reuses it. bind takes the rank from the
 * adapter position rather than the bean. It sets the border, badge and text on each call, because
 * recycled rows keep whatever the previous row left.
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
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;

import java.text.DecimalFormat;

import unnamed.BaseViewHolder2;
import com.bumptech.glide.Glide;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import android.support.v4.app.FragmentManager;

public class RoomAverageRankViewHolder extends BaseViewHolder2<DevoteTopMemberInfo> {

    /**
     * Avatar border width in pixels for the top three rows, computed once in the constructor from
     * 2dp.
     */
    public int borderWidthPx;
    public boolean checked = false;
    public boolean selected;
    public FragmentManager fragmentManager;
    public String subtitle;
    public String title;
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

    public RoomAverageRankViewHolder(ViewGroup parent, FragmentManager fragmentManager,String title,String subtitle) {
        super(parent, R.layout.item_dialog_rank);
        this.fragmentManager = fragmentManager;
        this.title=title;
        this.subtitle=subtitle;
        cirheadpho= (CircleImageView) findView(R.id.cirheadpho);
        nickname= (TextView) findView(R.id.nickname);
        ivRankupdown= (ImageView) findView(R.id.iv_rankupdown);
        iv_ranking= (ImageView) findView(R.id.iv_ranking);
        tv_ranking= (TextView) findView(R.id.tv_ranking);
        ll_age= (LinearLayout) findView(R.id.ll_age);
        iv_sex= (ImageView) findView(R.id.iv_sex);
        tv_age= (TextView) findView(R.id.tv_age);
        tv_value= (TextView) findView(R.id.tv_value);
        borderWidthPx = ScreenUtil.dpToPx(getContext(), 2f);
    }

    @Override
    public void bind(DevoteTopMemberInfo realTopMsgDto) {

        int position=getAdapterPosition();
        // The top three rows get a medal and the avatar border. Later rows hide the medal and show
        // the rank as text.
        if (position<3){
            iv_ranking.setVisibility(View.VISIBLE);
            cirheadpho.setBorderWidth(borderWidthPx);
            tv_ranking.setVisibility(View.GONE);
        }else{
            iv_ranking.setVisibility(View.GONE);
            tv_ranking.setVisibility(View.VISIBLE);
        }

        if (position==0){
            iv_ranking.setImageResource(R.drawable.live_list_one);
        }else if (position==1){
            iv_ranking.setImageResource(R.drawable.live_list_two);
        }else if (position==2){
            iv_ranking.setImageResource(R.drawable.live_list_three);
        }else{
            // The rank is position + 1, zero-padded, so position 3 shows "04" and position 10
            // shows "11". The border is cleared because this holder may last have shown a
            // top-three row.
            tv_ranking.setText(formatRank((position + 1)));
            cirheadpho.setBorderWidth(0);
            cirheadpho.setBorderWidth(0);
        }

        final String nickNameRT=realTopMsgDto.nickname;
        final  String headphoRT=realTopMsgDto.headpho;
        final String user_sex=realTopMsgDto.sex;
        final String user_age=realTopMsgDto.age;
        final String user_num=realTopMsgDto.num;
        if (!StringUtils2.isEmpty(nickNameRT)) {
            nickname.setText(nickNameRT);
        } else {
            nickname.setText("");
        }

        if (!StringUtils2.isEmpty(headphoRT)) {
            Glide.with(cirheadpho.getContext())
                    .load(headphoRT)
                    .asBitmap()
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(cirheadpho);
        } else {
            cirheadpho.setImageResource(R.drawable.head_default);
        }

        // The age container is always shown. Sex "2" gets the female background and icon, and any
        // other value, null included, gets the male ones.
        ll_age.setVisibility(View.VISIBLE);
        if ("2".equals(user_sex)) {

            ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
            iv_sex.setImageResource(R.drawable.whit_icon_woman);
        } else {

            ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
            iv_sex.setImageResource(R.drawable.whit_icon_man);

        }

        // num is joined after a fixed label, and by Java string concatenation a null num shows as
        // the text null.
        tv_value.setText("贡献值 "+user_num);
    }

    /**
     * The "00" pattern gives at least two digits: 4 becomes "04", 12 stays "12" and 123 stays
     * "123".
     */
    private String formatRank(final int i) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(i);
    }

}
