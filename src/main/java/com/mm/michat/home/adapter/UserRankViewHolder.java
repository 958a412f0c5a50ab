/*
 * Renders one row of a user ranking list from a RankModel, styled as a female charm list or a male
 * wealth list according to userType. The constructor inflates the row layout, looks up each view
 * into its field and computes the avatar border width once. bind then styles the rank badge and
 * avatar border from the adapter position, shows nickname and avatar, and fills the age badge,
 * score title and score value. Rows are recycled, so most steps set a view on both the filled and
 * the empty path, to clear what the previous item left there.
 */
package com.mm.michat.home.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.personal.model.RankModel;

import java.text.DecimalFormat;

import unnamed.BaseViewHolder2;
import unnamed.ScreenUtil;
import unnamed.FollowApi;
import com.bumptech.glide.Glide;
import android.support.v4.app.FragmentManager;
import unnamed.StringUtils2;
import unnamed.UserApi;
import unnamed.UserSession;

public class UserRankViewHolder extends BaseViewHolder2<RankModel> {

    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho;
    @BindView(R.id.nickname)
    public TextView nickname;
    @BindView(R.id.tv_rankcharmtitle)
    public TextView tvRankcharmtitle;
    @BindView(R.id.tv_rankcharmvalue)
    public TextView tvRankcharmvalue;
    @BindView(R.id.iv_rankupdown)
    public ImageView ivRankupdown;


    /**
     * Updated only when the bound item has a non-empty userid; otherwise it keeps the value from
     * the item previously bound to this recycled holder.
     */
    public boolean isCurrentUser;
    public FragmentManager fragmentManager;

    public String userType;
    public String rankPeriod;
    public boolean hasLoaded = false;

    public UserApi userApi = new UserApi();
    public FollowApi followApi = new FollowApi();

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


    /**
     * Avatar border thickness in pixels, 2dp converted once per holder and reused for the three
     * top-ranked rows.
     */
    public int borderWidth;



    public UserRankViewHolder(ViewGroup parent, FragmentManager fragmentManager, String userType, String rankPeriod) {
        super(parent, R.layout.item_rankcontent_k1);
        this.fragmentManager = fragmentManager;
        this.userType = userType;
        this.rankPeriod = rankPeriod;

        // The fields are filled here by direct lookups in the inflated layout, so they are usable
        // as soon as the constructor returns.
        cirheadpho = (CircleImageView) findView(R.id.cirheadpho);
        nickname = (TextView) findView(R.id.nickname);
        tvRankcharmtitle = (TextView) findView(R.id.tv_rankcharmtitle);
        tvRankcharmvalue = (TextView) findView(R.id.tv_rankcharmvalue);
        ivRankupdown = (ImageView) findView(R.id.iv_rankupdown);

        iv_ranking = (ImageView) findView(R.id.iv_ranking);
        tv_ranking = (TextView) findView(R.id.tv_ranking);

        ll_age = (LinearLayout) findView(R.id.ll_age);
        iv_sex = (ImageView) findView(R.id.iv_sex);
        tv_age = (TextView) findView(R.id.tv_age);

        borderWidth = ScreenUtil.dpToPx(getContext(), 2.0f);

    }

    @Override
    public void bind(final RankModel data) {
        if (!StringUtils2.isEmpty((CharSequence) data.userid)) {
            isCurrentUser = data.userid.equals(UserSession.getUserid());
        }

        // Zero-based, so position 0 is rank 1; it drives both the badge type and the border colour
        // below.
        int position = getAdapterPosition();

        // The top three rows show a medal image and hide the number text; all later rows do the
        // reverse.
        if (position < 3) {
            iv_ranking.setVisibility(View.VISIBLE);
            tv_ranking.setVisibility(View.GONE);

        }else{
            iv_ranking.setVisibility(View.GONE);
            tv_ranking.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            iv_ranking.setImageResource(R.drawable.rank_first);
            cirheadpho.setBorderColor(Color.parseColor("#FCAB1A"));
            cirheadpho.setBorderWidth(borderWidth);
        } else if (position == 1) {
            iv_ranking.setImageResource(R.drawable.rank_second);
            cirheadpho.setBorderColor(Color.parseColor("#4374F3"));
            cirheadpho.setBorderWidth(borderWidth);
        } else if (position == 2) {
            iv_ranking.setImageResource(R.drawable.rank_third);
            cirheadpho.setBorderColor(Color.parseColor("#E4B38F"));
            cirheadpho.setBorderWidth(borderWidth);
        }else {
            // Shows the one-based rank padded to two digits, e.g. position 3 gives rank 4 and the
            // text "04", position 11 gives "12".
            tv_ranking.setText(formatRank(position + 1));
            // Setting the width to 0 removes any coloured border a recycled top-three row had left
            // on the avatar.
            cirheadpho.setBorderWidth(0);
            cirheadpho.setBorderWidth(0);
        }



        // An empty nickname clears the previously bound text.
        if (!StringUtils2.isEmpty((CharSequence) data.nickname)) {
            nickname.setText(data.nickname);
        } else {
            nickname.setText("");
        }

        // Glide caches the avatar in memory and on disk and shows the default head image if the
        // load fails.
        if (!StringUtils2.isEmpty((CharSequence) data.headpho)) {
            Glide.with(cirheadpho.getContext())
                    .load(data.headpho)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(cirheadpho);
        } else {
            // With no avatar URL the default image is set directly, so the previous item's picture
            // does not stay visible.
            cirheadpho.setImageResource(R.drawable.head_default);
        }

        ll_age.setVisibility(View.VISIBLE);

        // The "nvshen" and "fuhao" branches differ only in badge style and title text; any other
        // userType leaves the age badge, title and value from the previous bind.
        if (userType.equals("nvshen")){
            ll_age.setBackgroundResource(R.drawable.bg_square_age_woman);
            iv_sex.setImageResource(R.drawable.home_icon_woman);

            // A missing age or "0" shows a placeholder text instead of a number.
            if(!StringUtils2.isEmpty((CharSequence) data.age)&&!data.age.equals("0")){
                tv_age.setText(data.age);
            }else {
                tv_age.setText("未知");
            }

            // A rankPeriod other than the four listed leaves the title text unchanged.
            if ("day".equals(rankPeriod)) {
                tvRankcharmtitle.setText("日魅力值");
            } else if ("week".equals(rankPeriod)) {
                tvRankcharmtitle.setText("周魅力值");
            } else if ("month".equals(rankPeriod)) {
                tvRankcharmtitle.setText("月魅力值");
            } else if ("new".equals(rankPeriod)) {
                tvRankcharmtitle.setText("魅力值");
            }
            tvRankcharmvalue.setText(String.valueOf(data.num_str));

        }else if (userType.equals("fuhao")){
            // Mirrors the "nvshen" branch with the male badge background, icon and wealth titles.
            ll_age.setBackgroundResource(R.drawable.bg_square_age_man);
            iv_sex.setImageResource(R.drawable.home_icon_man);
            tv_age.setText(data.age);

            if(!StringUtils2.isEmpty((CharSequence) data.age)&&!data.age.equals("0")){
                tv_age.setText(data.age);
            }else {
                tv_age.setText("未知");
            }

            if ("day".equals(rankPeriod)) {
                tvRankcharmtitle.setText("日富豪值");
            } else if ("week".equals(rankPeriod)) {
                tvRankcharmtitle.setText("周富豪值");
            } else if ("month".equals(rankPeriod)) {
                tvRankcharmtitle.setText("月富豪值");
            } else if ("new".equals(rankPeriod)) {
                tvRankcharmtitle.setText("富豪值");
            }
            tvRankcharmvalue.setText(String.valueOf(data.num_str));
        }


    }

    //排名格式化为两位数
    private String formatRank(int rank){
        DecimalFormat  df   = new DecimalFormat("00");
        return df.format(rank);
    }

}
