/*
 * Renders one selectable price option in a list. The price goes into a text view, and the entity's
 * selection flag switches the item between a highlighted look and a plain one.
 */
package com.mm.michat.liveroom.adapters;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.zego.model.RedEnvelopesPriceEntity;

import unnamed.BaseViewHolder2;

public class ChooseMoneyViewHolder extends BaseViewHolder2<RedEnvelopesPriceEntity> {


    /**
     * These field initializers run after the super constructor returns, so findView can reach
     * the item view.
     */
    @BindView(R.id.ll_money)
    public LinearLayout ll_money = (LinearLayout) findView(R.id.ll_money);

    @BindView(R.id.tv_money)
    public TextView tv_money = (TextView) findView(R.id.tv_money);
    @BindView(R.id.tv_money_text)
    public TextView tv_money_text = (TextView) findView(R.id.tv_money_text);
    public ChooseMoneyViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_envelopes_choose_money);
    }

    @Override
    public void bind(RedEnvelopesPriceEntity data) {
        // Concatenating with an empty string turns the price into text whatever type getPrice
        // returns. An int passed straight to setText would be read as a string resource id.
        tv_money.setText(data.getPrice()+"");
        // Each bind restyles the item for its own state, so a recycled holder never keeps the
        // previous item's highlight.
        if(data.isSelect()){
            showUnclaimedEnvelopes(true);
        }else{
            showUnclaimedEnvelopes(false);
        }
    }

    /**
     * Background and both text colors change together. True gives the selected drawable with the
     * accent color on both labels, and false gives the unselected drawable with white text.
     */
    private void showUnclaimedEnvelopes(boolean b){
        if(b){
            ll_money.setBackgroundResource(R.drawable.shape_choose_money_item_true);
            tv_money.setTextColor(Color.parseColor("#FF2A3C"));
            tv_money_text.setTextColor(Color.parseColor("#FF2A3C"));
        }else{
            tv_money.setTextColor(Color.parseColor("#ffffff"));
            tv_money_text.setTextColor(Color.parseColor("#ffffff"));
            ll_money.setBackgroundResource(R.drawable.shape_choose_money_item_false);
        }
    }


}
