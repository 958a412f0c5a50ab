/*
 * Renders one guard entry from the online list. Bind loads the avatar, shows the name, and formats
 * the remaining guard time from a seconds value. It then picks a silver or gold frame image by
 * product id, or hides the frame. ButterKnife binds the views in the constructor.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.zego.model.LiveGuardDetailEntity;

import unnamed.BaseViewHolder2;
import unnamed.LiveRoomUtil;
import unnamed.TimeUtils;

public class GuardPeopleOnLineViewHolder extends BaseViewHolder2<LiveGuardDetailEntity.DataBean.OnlineBean> {



    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;

    @BindView(R.id.tv_guard_time)
    public TextView tv_guard_time;

    @BindView(R.id.iv_guard_bg)
    public ImageView iv_guard_bg;

    public GuardPeopleOnLineViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(LiveGuardDetailEntity.DataBean.OnlineBean data) {
        LiveRoomUtil.loadImageSkipMemory(data.getHeadpho(),cir_head);

        tv_user_name.setText(data.getName());


        // Validity is parsed as seconds and scaled to milliseconds, e.g. "3600" becomes 3600000. A
        // null or non-numeric value makes parseLong throw, and nothing here catches it.
        String formatMillis = TimeUtils.formatMillis(Long.parseLong(data.getValidity()) * 1000L);

        tv_guard_time.setText(TimeUtils.formatDuration(formatMillis,1));

        // Made visible first so a holder whose frame was hidden for an earlier item shows it
        // again.
        iv_guard_bg.setVisibility(View.VISIBLE);

        String product_id = data.getProduct_id();

        // Only product ids "16" and "17" have a frame, silver and gold respectively. Every other
        // id hides it.
        if("16".equals(product_id)){
            iv_guard_bg.setImageResource(R.drawable.guard_pileum_silver);
        }else if("17".equals(product_id)){
            iv_guard_bg.setImageResource(R.drawable.guard_pileum_gold);
        }else{
            iv_guard_bg.setVisibility(View.GONE);
        }
    }
}
