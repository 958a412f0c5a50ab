/*
 * Row holder for the quick-pay list. It passes the parent and item layout to its base class, then
 * looks up five views by id and keeps them in public fields for the code that fills a row from a
 * FastModel.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.home.entity.FastModel;
import com.mm.zhiya.R;

/**
 * A product of the quick-pay list: its label image, name, price and description in a selectable
 * row.
 */
public class ProductViewHolder extends BaseViewHolder2<FastModel> {
    public RelativeLayout itemLayout;
    public ImageView labelImage;
    public TextView nameText;
    public TextView priceText;
    public TextView descText;

    public ProductViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_fastpay_info);
        // Each cast assumes the layout's view type; if ll_item_layout were not a RelativeLayout,
        // this line would throw ClassCastException.
        itemLayout = (RelativeLayout) findView(R.id.ll_item_layout);
        labelImage = (ImageView) findView(R.id.iv_label);
        nameText = (TextView) findView(R.id.tv_name);
        priceText = (TextView) findView(R.id.tv_price);
        descText = (TextView) findView(R.id.tv_desc);
    }
}
