/*
 * Shows one entry of a received-envelope detail list. Glide loads the avatar into a circular
 * image, and the nickname and amount go into text views. Views are found in field initializers
 * through findView, which works because those initializers run after the super constructor
 * inflates the layout.
 */
package com.mm.michat.liveroom.adapters;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.zego.model.EnvelopesDetailEntity;

import unnamed.BaseViewHolder2;
import com.bumptech.glide.Glide;

public class EnvelopesDetailViewHolder extends BaseViewHolder2<EnvelopesDetailEntity.DataBean.HongbaolistBean> {

    @BindView(R.id.cir_head)
    public CircleImageView cir_head = (CircleImageView) findView(R.id.cir_head);

    @BindView(R.id.tv_name)
    public TextView tv_name = (TextView) findView(R.id.tv_name);

    @BindView(R.id.tv_money)
    public TextView tv_money = (TextView) findView(R.id.tv_money);

    public EnvelopesDetailViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_receive_envelopes_detail);
    }

    @Override
    public void bind(EnvelopesDetailEntity.DataBean.HongbaolistBean data) {
        // The bitmap is cached both in memory and on disk in every form, and a failed load shows
        // the default head drawable instead.
        Glide.with(getContext()).load(data.getSmallheadpho()).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(cir_head);
        String name = data.getNickname();
        // A null or empty nickname still calls setText with an empty string, so a recycled row
        // does not keep the previous name.
        if(TextUtils.isEmpty(name)){
            tv_name.setText("");
        }else{
            tv_name.setText(name);
        }
        // The amount is written as text with the unit suffix appended, e.g. a price of 50 shows as
        // "50聊币".
        tv_money.setText(data.getPrice()+"聊币");

    }
}
