/*
 * Called back after a switch-on request: it logs pos through logError, sets value to "1" and
 * checks the switch, so the next tap asks to turn it off; data is ignored.
 */
package com.mm.michat.personal.adapter;

import unnamed.ItemClickListener;
import unnamed.Logger;

public class SwitchOnCallback implements ItemClickListener {
    public final SwitchClickListener switchClickListener;

    public SwitchOnCallback(SwitchClickListener switchClickListener) {
        this.switchClickListener = switchClickListener;
    }

    @Override
    public void onclick(int pos, Object data) {
        Logger.logError("设置完成后的回调：index=" + pos);
        switchClickListener.menuBean.value = "1";
        switchClickListener.holder.sb_right.setCheckedImmediatelyNoEvent(true);
    }
}
