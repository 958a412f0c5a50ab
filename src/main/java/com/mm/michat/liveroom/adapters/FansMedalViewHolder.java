/*
 * Binds a medal picture and a name from FansMedalEntity into one row. ButterKnife wires the views
 * in the constructor from the passed item view.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.zego.model.FansMedalEntity;

import unnamed.BaseViewHolder2;

public class FansMedalViewHolder extends BaseViewHolder2<FansMedalEntity> {


    @BindView(R.id.iv_fans_medal)
    public ImageView iv_fans_medal;
    @BindView(R.id.tv_fans_name)
    public TextView tv_fans_name;

    public FansMedalViewHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields from itemView. Without this call, bind would dereference null
        // views.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(FansMedalEntity data) {
        // getFans_medal is used as a drawable resource id, not as a URL.
        iv_fans_medal.setImageResource(data.getFans_medal());
        tv_fans_name.setText(data.getFans_name());
    }
}
