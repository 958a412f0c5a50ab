/*
 * Fills one row of an hourly host ranking with the host's rank, names, avatars, score and live
 * state, and wires two taps. The constructor inflates item_dialog_hour_host through the base class
 * and looks up each view by id, so the @BindView fields are filled by findView calls. bind then
 * sets each view from the data bean and the row's adapter position. Each call must set every view,
 * because the holder is reused for other rows.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.bean.HourHostBean;

import unnamed.BaseViewHolder2;
import com.bumptech.glide.Glide;
import unnamed.Navigator2;
import unnamed.StringUtils2;
import android.support.v4.app.FragmentManager;

public class HourHostViewHolder extends BaseViewHolder2<HourHostBean.DataBean> {

    public boolean checked = false;
    public boolean selected;
    public FragmentManager fragmentManager;
    public boolean showRank;

    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking;

    @BindView(R.id.tv_ranking)
    public TextView tv_ranking;

    @BindView(R.id.cir_head)
    public CircleImageView cir_head;

    @BindView(R.id.tv_living)
    public TextView tv_living;

    @BindView(R.id.cir_head_user)
    public CircleImageView cir_head_user;

    @BindView(R.id.tv_host)
    public TextView tv_host;

    @BindView(R.id.tv_user)
    public TextView tv_user;

    @BindView(R.id.tv_hot)
    public TextView tv_hot;

    @BindView(R.id.rl_bg)
    public RelativeLayout rl_bg;

    public HourHostViewHolder(ViewGroup parent, FragmentManager fragmentManager,boolean showRank) {
        super(parent, R.layout.item_dialog_hour_host);
        this.fragmentManager = fragmentManager;
        this.showRank = showRank;
        iv_ranking= (ImageView) findView(R.id.iv_ranking);
        tv_ranking= (TextView) findView(R.id.tv_ranking);
        cir_head= (CircleImageView) findView(R.id.cir_head);
        tv_living= (TextView) findView(R.id.tv_living);
        cir_head_user= (CircleImageView) findView(R.id.cir_head_user);
        tv_host= (TextView) findView(R.id.tv_host);
        tv_user= (TextView) findView(R.id.tv_user);
        tv_hot= (TextView) findView(R.id.tv_hot);
        rl_bg= (RelativeLayout) findView(R.id.rl_bg);
    }

    @Override
    public void bind(final HourHostBean.DataBean data) {

        // Position picks the badge style: rows 0 to 2 show a medal drawable, and later rows show
        // the bean's ranking as text. For example, position 5 hides the medal and shows
        // getRanking(), which need not equal position + 1.
        int position=getAdapterPosition();
        if (position<3){
            iv_ranking.setVisibility(View.VISIBLE);
            tv_ranking.setVisibility(View.GONE);
            // tv_living is shown here for the top three, but the is_living check further down runs
            // later and sets its final visibility.
            tv_living.setVisibility(View.VISIBLE);
        }else{
            iv_ranking.setVisibility(View.GONE);
            tv_ranking.setVisibility(View.VISIBLE);
            tv_living.setVisibility(View.GONE);
        }

        if (position==0){
            iv_ranking.setImageResource(R.drawable.live_list_one);
        }else if (position==1){
            iv_ranking.setImageResource(R.drawable.live_list_two);
        }else if (position==2){
            iv_ranking.setImageResource(R.drawable.live_list_three);
        }else{
            tv_ranking.setText("" + data.getRanking());
        }

        final String anchor_nickname=data.getAnchor_nickname();
        final String user_nickname=data.getUser_nickname();
        final  String anchor_headpho=data.getAnchor_headpho();
        final String user_headpho=data.getUser_headpho();

        // An empty nickname clears the label.
        if (!StringUtils2.isEmpty(anchor_nickname)) {
            tv_host.setText("主播:"+anchor_nickname);
        } else {
            tv_host.setText("");
        }
        if (!StringUtils2.isEmpty(user_nickname)) {
            tv_user.setText("最佳贡献:"+user_nickname);
        } else {
            tv_user.setText("");
        }

        // A non-empty URL is loaded as a bitmap with memory caching on and every disk cache
        // variant kept, and a failed load falls back to head_default. An empty URL skips Glide and
        // sets the default directly.
        if (!StringUtils2.isEmpty(anchor_headpho)) {
            Glide.with(cir_head.getContext())
                    .load(anchor_headpho)
                    .asBitmap()
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(cir_head);
        } else {
            cir_head.setImageResource(R.drawable.head_default);
        }
        if (!StringUtils2.isEmpty(user_headpho)) {
            Glide.with(cir_head_user.getContext())
                    .load(user_headpho)
                    .asBitmap()
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(cir_head_user);
        } else {
            cir_head_user.setImageResource(R.drawable.head_default);
        }

        tv_hot.setText("热度值:"+data.getScore());


        // Only is_living equal to 1 marks the host as live, giving the highlighted background and
        // the live tag. Any other value gives a white background and hides the tag.
        if (1==data.getIs_living()){
            rl_bg.setBackgroundResource(R.drawable.bg_hourrank);
            tv_living.setVisibility(View.VISIBLE);
        }else {
            rl_bg.setBackgroundResource(R.color.white);
            tv_living.setVisibility(View.GONE);
        }


        // Listeners are replaced on every bind and capture this call's final data, so a recycled
        // row opens the user it currently shows.
        rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A live host is opened through the hosting activity, which must be a
                // BaseLiveActivity or the cast throws. An offline host opens the profile page
                // instead.
                if (1==data.getIs_living()){
                    ((BaseLiveActivity)getContext()).jumpToAnchor(data.getAnchor_userid());
                }else{
                    Navigator2.openProfile(getContext(),data.getAnchor_userid());
                }
            }
        });

        // The contributor avatar opens the contributor's profile by user id, whatever the live
        // state.
        cir_head_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator2.openProfile(getContext(),data.getUser_id());
            }
        });


    }
}
