/*
 * Binds one couple of a love rank list. It shows a medal or a two-digit rank number taken from the
 * adapter position, each partner's head and nickname, and an intimacy title chosen by timeType
 * with the couple's value. Both partners go through bindUser, so a missing man or lady falls back
 * to an empty name and the default head.
 */
package com.mm.michat.home.adapter;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.shinebutton.PorterShapeImageView;
import com.mm.michat.R;
import com.mm.michat.personal.model.LoveRankModel;
import com.mm.michat.personal.model.RankModel;

import java.text.DecimalFormat;

import unnamed.BaseViewHolder2;
import unnamed.StringUtils2;

/**
 * Row holder for the love (couple) rank list: the couple's two avatars and nicknames, the rank
 * medal or number, and the intimacy value of the period.
 */
public class UserLoveRankViewHolder extends BaseViewHolder2<LoveRankModel> {

    public PorterShapeImageView cirladyheadpho;
    public PorterShapeImageView cirmanheadpho;
    public TextView tvMannickname;
    public TextView tvLadynickname;
    public RelativeLayout rlManpho;
    public RelativeLayout rlLadypho;
    public ImageView ivPaiming;
    public TextView atvPaimingno;
    public RelativeLayout rlPaiming;
    public TextView tvFristrankcharmtitle;
    public TextView tvFristrankcharmvalue;

    public FragmentManager fragmentManager;
    public String dataType;
    public String timeType;

    /**
     * timeType may be null, because bind compares it from the literal side and then shows the
     * plain title.
     */
    public UserLoveRankViewHolder(ViewGroup parent, FragmentManager fragmentManager, String dataType, String timeType) {
        super(parent, R.layout.item_user_love_rank);
        this.fragmentManager = fragmentManager;
        this.dataType = dataType;
        this.timeType = timeType;

        cirladyheadpho = findView(R.id.cirladyheadpho);
        cirmanheadpho = findView(R.id.cirmanheadpho);
        tvMannickname = findView(R.id.tv_mannickname);
        tvLadynickname = findView(R.id.tv_ladynickname);
        rlManpho = findView(R.id.rl_manpho);
        rlLadypho = findView(R.id.rl_ladypho);
        ivPaiming = findView(R.id.iv_paiming);
        atvPaimingno = findView(R.id.atv_paiming);
        rlPaiming = findView(R.id.rl_paiming);
        tvFristrankcharmtitle = findView(R.id.tv_fristrankcharmtitle);
        tvFristrankcharmvalue = findView(R.id.tv_fristrankcharmvalue);
    }

    @Override
    public void bind(LoveRankModel data) {
        // The first three couples show a medal, the others their rank number ("04", "12").
        int position = getAdapterPosition();
        // A position of -1, which getAdapterPosition returns when the holder has no adapter
        // position, fails this test and shows the number 00.
        if (position >= 0 && position < 3) {
            ivPaiming.setVisibility(View.VISIBLE);
            atvPaimingno.setVisibility(View.GONE);
            ivPaiming.setImageResource(position == 0 ? R.drawable.rank_first
                    : position == 1 ? R.drawable.rank_second : R.drawable.rank_third);
        } else {
            ivPaiming.setVisibility(View.GONE);
            atvPaimingno.setVisibility(View.VISIBLE);
            // The rank is one-based and padded to at least two digits: position 3 gives 04, and
            // position 99 gives 100.
            atvPaimingno.setText(new DecimalFormat("00").format(position + 1));
        }

        bindUser(data.man, cirmanheadpho, tvMannickname);
        bindUser(data.lady, cirladyheadpho, tvLadynickname);

        // Any value other than day, week or month, null included, gets the plain title, so a
        // reused row never keeps an old one.
        if ("day".equals(timeType)) {
            tvFristrankcharmtitle.setText("日亲密值");
        } else if ("week".equals(timeType)) {
            tvFristrankcharmtitle.setText("周亲密值");
        } else if ("month".equals(timeType)) {
            tvFristrankcharmtitle.setText("月亲密值");
        } else {
            tvFristrankcharmtitle.setText("亲密值");
        }
        // An empty or missing value shows 0.
        tvFristrankcharmvalue.setText(StringUtils2.isEmpty(data.num_str) ? "0" : data.num_str);
    }

    /** One of the couple; an absent user or picture shows the default head. */
    public void bindUser(RankModel user, ImageView head, TextView name) {
        // A null user or nickname clears the name rather than leaving the previous row's text.
        name.setText(user == null || user.nickname == null ? "" : user.nickname);
        if (user != null && !StringUtils2.isEmpty(user.headpho)) {
            // asBitmap loads a still image, and DiskCacheStrategy.ALL keeps both the downloaded
            // source and the resized result on disk. A failed load ends on head_default.
            Glide.with(head.getContext())
                    .load(user.headpho)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(head);
        } else {
            head.setImageResource(R.drawable.head_default);
        }
    }
}
