/*
 * Called back after a switch-off request: it logs pos, then sets the bean's value to "0" and
 * unchecks the row's switch; data is ignored.
 */
package com.mm.michat.personal.adapter;

import unnamed.ItemClickListener;
import unnamed.Logger;

/**
 * 开关关闭完成后的回调
 */
public class SwitchOffCallback implements ItemClickListener {
    public final SwitchClickListener switchClickListener;

    public SwitchOffCallback(SwitchClickListener switchClickListener) {
        this.switchClickListener = switchClickListener;
    }

    @Override
    public void onclick(int pos, Object data) {
        Logger.logDebug((Object) ("设置完成后的回调：index=" + pos));
        // Updating value makes the next tap in SwitchClickListener ask to switch on.
        switchClickListener.menuBean.value = "0";
        switchClickListener.holder.sb_right.setCheckedImmediatelyNoEvent(false);
    }
}
