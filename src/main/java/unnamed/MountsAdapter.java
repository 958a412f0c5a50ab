package unnamed;

import android.support.annotation.Nullable;

import com.mm.michat.R;
import com.mm.michat.zego.model.MountShopEntity;

import java.util.List;

/**
 * The price rows of a mount: validity in days, price in yuan and the buy button.
 */
public class MountsAdapter extends BaseAdapter2<MountShopEntity.ProductsBean.PricesBean, BaseViewHolder3> {

    public MountsAdapter(int layoutResId, @Nullable List<MountShopEntity.ProductsBean.PricesBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder3 helper, MountShopEntity.ProductsBean.PricesBean item) {
        helper.addOnClickListener(R.id.rb_buy);
        helper.setText(R.id.tv_time, item.getValidity() + "天");
        helper.setText(R.id.tv_price, item.getMoney());
        helper.setText(R.id.rb_buy, "购买");
        helper.setText(R.id.tv_unit, "元");
    }
}
