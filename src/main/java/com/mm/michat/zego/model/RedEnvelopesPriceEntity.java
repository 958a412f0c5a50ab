/*
 * Holds one integer price and a selection flag that starts false, read through isSelect and
 * changed through setSelect.
 */
package com.mm.michat.zego.model;

public class RedEnvelopesPriceEntity {
    public int price;
    public boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public int getPrice() {
        return price;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
