/*
 * Fills one row of an hourly user ranking with rank, nickname, avatar and score, and opens the
 * user's profile when the avatar is tapped. The base class inflates item_dialog_hour_user, and the
 * constructor finds each view by id. bind uses the adapter position only to choose the medal and
 * takes everything else from the bean.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.zego.bean.HourUserBean;

import unnamed.BaseViewHolder2;
import com.bumptech.glide.Glide;
import unnamed.Navigator2;
import unnamed.StringUtils2;
import android.support.v4.app.FragmentManager;

public class HourUserViewHolder extends BaseViewHolder2<HourUserBean.DataBean> {

    public FragmentManager fragmentManager;


    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking;

    @BindView(R.id.tv_ranking)
    public TextView tv_ranking;

    @BindView(R.id.cir_head_user)
    public CircleImageView cir_head_user;

    @BindView(R.id.tv_user)
    public TextView tv_user;

    @BindView(R.id.tv_num)
    public TextView tv_num;

    public HourUserViewHolder(ViewGroup parent, FragmentManager fragmentManager) {
        super(parent, R.layout.item_dialog_hour_user);
        this.fragmentManager = fragmentManager;
        iv_ranking= (ImageView) findView(R.id.iv_ranking);
        tv_ranking= (TextView) findView(R.id.tv_ranking);
        cir_head_user= (CircleImageView) findView(R.id.cir_head_user);
        tv_user= (TextView) findView(R.id.tv_user);
        tv_num= (TextView) findView(R.id.tv_num);
    }

    @Override
    public void bind(final HourUserBean.DataBean data) {

        int position=getAdapterPosition();
        // Rows 0 to 2 get a medal drawable and hide the number. Later rows show the bean's ranking
        // as text, so position 3 shows whatever getRanking returns.
        if (position<3){
            iv_ranking.setVisibility(View.VISIBLE);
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
            tv_ranking.setText("" + data.getRanking());
        }

        final String user_nickname=data.getUser_nickname();
        final String user_headpho=data.getUser_headpho();
        // An empty nickname leaves the label's current text as it is.
        if (!StringUtils2.isEmpty(user_nickname)) {
            tv_user.setText(user_nickname);
        }

        tv_num.setText(""+data.getScore());
        // Same Glide setup as the host row: disk and memory caching, with head_default on error or
        // when the URL is empty.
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


        cir_head_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while opening the profile is printed and swallowed, so a failed
                // tap does not end the list's event handling.
                try {
                    Navigator2.openProfile(getContext(), data.getUser_id());
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
