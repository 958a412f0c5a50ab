/*
 * Shows one mount for sale with image, name and price, and starts the purchase flow from its buy
 * label. The constructor takes an already inflated view and lets ButterKnife fill the @BindView
 * fields, and bind then fills them from the product bean.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.zego.model.MountShopEntity;

import unnamed.BaseViewHolder2;
import unnamed.LiveRoomUtil;

public class MountsShopViewHolder extends BaseViewHolder2<MountShopEntity.ProductsBean> {

    @BindView(R.id.iv_img)
    public ImageView iv_img;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_buy)
    public TextView tv_buy;

    public MountsShopViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void bind(final MountShopEntity.ProductsBean data) {
        LiveRoomUtil.loadDefaultImage(data.getUrl(), iv_img);
        tv_name.setText(data.getName());

        // The global defaultZeroE flag picks the price style: "1" shows the product label, and
        // anything else shows the money amount with a yuan suffix. The flag must be non-null,
        // since equals is called on it.
        if (MiChatApplication.defaultZeroE.equals("1")){
            tv_price.setText(data.getLabel()+"");
        }else{
            tv_price.setText(data.getMoney() + "元");
        }

        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap passes the product id and an empty second argument to openBuyMounts.
                LiveRoomUtil.openBuyMounts(getContext(),data.getProductid(),"");

            }
        });
    }
}
