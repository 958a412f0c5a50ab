/*
 * Renders one guard entry from the offline list, in the same way as the online row. It loads the
 * avatar and shows the name and remaining guard time. A frame image is chosen by product id, or
 * hidden for any other id. ButterKnife binds the views in the constructor.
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

public class GuardPeopleOutLineViewHolder extends BaseViewHolder2<LiveGuardDetailEntity.DataBean.OfflineBean> {



    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;

    @BindView(R.id.tv_guard_time)
    public TextView tv_guard_time;

    @BindView(R.id.iv_guard_bg)
    public ImageView iv_guard_bg;

    public GuardPeopleOutLineViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(LiveGuardDetailEntity.DataBean.OfflineBean data) {
        LiveRoomUtil.loadImageSkipMemory(data.getHeadpho(),cir_head);
        tv_user_name.setText(data.getName());
        // Validity is seconds turned into milliseconds. The int 1000 is widened to long for the
        // multiply, so "7200" gives 7200000. A null or non-numeric string makes parseLong throw
        // with no catch.
        String formatMill  = TimeUtils.formatMillis(Long.parseLong(data.getValidity()) * 1000);
        tv_guard_time.setText(TimeUtils.formatDuration(formatMill,1));

        // Restores visibility before choosing, since a recycled holder may still have the frame
        // hidden.
        iv_guard_bg.setVisibility(View.VISIBLE);
        String product_id = data.getProduct_id();

        // "16" selects the silver frame and "17" the gold one. Any other id, including null, hides
        // the frame.
        if("16".equals(product_id)){
            iv_guard_bg.setImageResource(R.drawable.guard_pileum_silver);
        }else if("17".equals(product_id)){
            iv_guard_bg.setImageResource(R.drawable.guard_pileum_gold);
        }else{
            iv_guard_bg.setVisibility(View.GONE);
        }
    }



}
