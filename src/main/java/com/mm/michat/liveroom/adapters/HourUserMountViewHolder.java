/*
 * Shows one mount reward option: its logo, its name with a one-day suffix, and a selection mark.
 * The constructor inflates item_dialog_hour_host_mount and finds each view by id. bind reads only
 * the given bean, so each call fully resets the row.
 */
package com.mm.michat.liveroom.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;

import unnamed.BaseViewHolder2;
import com.bumptech.glide.Glide;

public class HourUserMountViewHolder extends BaseViewHolder2<LiveOnlineMemberEntityReqParam.HourRankReward.MountsBean> {


    @BindView(R.id.iv_mount)
    public ImageView iv_mount;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.iv_isselected)
    public ImageView iv_isselected;

    public HourUserMountViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_dialog_hour_host_mount);
        iv_mount= (ImageView) findView(R.id.iv_mount);
        tv_name= (TextView) findView(R.id.tv_name);
        iv_isselected= (ImageView) findView(R.id.iv_isselected);
    }



    @Override
    public void bind(LiveOnlineMemberEntityReqParam.HourRankReward.MountsBean data) {
        // The logo URL goes to Glide with no empty check, with memory and disk caching on and
        // head_default on error.
        Glide.with(iv_mount.getContext())
                .load(data.getLogo_url())
                .asBitmap()
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.head_default)
                .into(iv_mount);
        tv_name.setText(data.getName()+" x1天");
        // Only is_checked equal to 1 shows the selected mark; 0 or any other value shows the empty
        // checkbox.
        if (data.getIs_checked()==1){
            iv_isselected.setImageResource(R.drawable.mount_s);
        }else{
            iv_isselected.setImageResource(R.drawable.allcheckbox_n);
        }

    }
}
