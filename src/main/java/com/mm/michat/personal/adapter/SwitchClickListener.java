/*
 * Turns a switch tap into a request: a value of "1" asks switchCallback for state 0 on
 * menuBean.field, and any other value asks for 1. The bean and switch are not changed here;
 * SwitchOffCallback or SwitchOnCallback does that when called back. A null switchCallback makes
 * the tap do nothing.
 */
package com.mm.michat.personal.adapter;

import android.text.TextUtils;
import android.view.View;

import com.mm.michat.personal.model.SettingListBean;

/**
 * 开关点击监听
 */
public class SwitchClickListener implements View.OnClickListener {
    public final SettingListViewHolder holder;
    public final SettingListBean.SettingMenuBean menuBean;

    public SwitchClickListener(SettingListViewHolder holder, SettingListBean.SettingMenuBean menuBean) {
        this.holder = holder;
        this.menuBean = menuBean;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.equals("1", menuBean.value)) {
            //如果是开启状态,则请求关闭
            if (SettingListViewHolder.getSwitchCallback(holder) != null) {
                SettingListViewHolder.getSwitchCallback(holder).onResult(0, menuBean.field, new SwitchOffCallback(this));
            }
        } else {
            //如果是关闭状态,则请求开启
            if (SettingListViewHolder.getSwitchCallback(holder) != null) {
                SettingListViewHolder.getSwitchCallback(holder).onResult(1, menuBean.field, new SwitchOnCallback(this));
            }
        }
    }


}
