/*
 * Handles a tap on a settings row whose is_jump is "1". If LiveRoomUtil.shouldAllowClick agrees,
 * some entries must first pass UserSession.ensureBindPhone, with the bindmobile link chosen by
 * jump_page or name and the static AnchorAuthResultActivity.liveType set. It then takes the first
 * action that applies: goto_url web page, live-auth page, pop_text dialog confirmed through
 * PopConfirmListener, jump_page deep link, and finally a centered toast.
 */
package com.mm.michat.personal.adapter;

import android.text.TextUtils;
import android.view.View;

import com.mm.michat.personal.model.SettingListBean;
import com.mm.michat.personal.ui.activity.verifynew.AnchorAuthResultActivity;

import unnamed.DeepLinkHandler;
import unnamed.LiveRoomUtil;
import unnamed.Navigator;
import unnamed.PromptDialog;
import unnamed.ToastUtils2;
import unnamed.UserSession;

/**
 * 菜单点击监听
 */
public class MenuClickListener implements View.OnClickListener {
    public final SettingListViewHolder holder;
    public final SettingListBean.SettingMenuBean  menuBean;
    public MenuClickListener(SettingListViewHolder holder, SettingListBean.SettingMenuBean  menuBean) {
        this.holder = holder;
        this.menuBean = menuBean;
    }

    @Override
    public void onClick(View v) {
        if (LiveRoomUtil.shouldAllowClick()) {

            if (!TextUtils.isEmpty(menuBean.jump_page) && menuBean.jump_page.indexOf("verifycardname") > -1) {
                //认证页面,则先判断手机绑定
                if (!UserSession.ensureBindPhone(SettingListViewHolder.getContext(holder), "in://bindmobile?type=truthname")) {
                    return;
                }
            } else if (!TextUtils.isEmpty(menuBean.name)) {
                // Matching is by substring, so a name containing 相亲, 月老 or 红娘 takes this branch
                // even if it also contains 直播 or 主播.
                if (menuBean.name.indexOf("相亲") > -1 || menuBean.name.indexOf("月老") > -1 || menuBean.name.indexOf("红娘") > -1) {
                    //入口是相亲,红娘,月老的 则进行手机绑定判断
                    AnchorAuthResultActivity.liveType = 1;
                    // liveType is already set when this returns false, so it stays changed even
                    // though the tap stops here.
                    if (!UserSession.ensureBindPhone(SettingListViewHolder.getContext(holder), "in://bindmobile?type=applyhongniang")) {
                        return;
                    }
                } else if (menuBean.name.indexOf("坐等") > -1) {
                    AnchorAuthResultActivity.liveType = 1;
                    if (!UserSession.ensureBindPhone(SettingListViewHolder.getContext(holder), "in://bindmobile?type=zuodeng")) {
                        return;
                    }
                } else if (menuBean.name.indexOf("直播") > -1 || menuBean.name.indexOf("主播") > -1) {
                    AnchorAuthResultActivity.liveType = 0;
                    if (!UserSession.ensureBindPhone(SettingListViewHolder.getContext(holder), "in://bindmobile?type=applylive")) {
                        return;
                    }
                }
            }

            //判断是否要跳转h5去
            if (!TextUtils.isEmpty(menuBean.goto_url)) {
                // A non-empty goto_url takes precedence over every later branch, including
                // pop_text; avatar and photo entries pass 0 as the sixth argument and all others
                // pass 3.
                if (!TextUtils.isEmpty(menuBean.name) && (menuBean.name.indexOf("头像") > -1 || menuBean.name.indexOf("照片") > -1)) {
                    //头像、相册相关
                    Navigator.openWebPage(SettingListViewHolder.getContext(holder), "", menuBean.goto_url, menuBean.confirm_button, "" + menuBean.jump_page, 0, "0");
                } else {
                    Navigator.openWebPage(SettingListViewHolder.getContext(holder), "", menuBean.goto_url, menuBean.confirm_button, "" + menuBean.jump_page, 3, "0");
                }
                return;
            } else {
                // Exact match only; value is set to "1" on the shared bean before the bean is
                // handed to openLiveAuth.
                if (TextUtils.equals("in://live_authed", menuBean.jump_page) || TextUtils.equals("in://liveverifyresult", menuBean.jump_page)) {
                    menuBean.value = "1";
                    Navigator.openLiveAuth(SettingListViewHolder.getContext(holder), menuBean);
                    return;
                }
            }


            //先判断是否弹出提示框
            if (menuBean.pop_text != null) {
                PromptDialog popLikeAlert = new PromptDialog(SettingListViewHolder.getContext(holder));
                popLikeAlert.setTitle("" + menuBean.pop_text.title);
                popLikeAlert.setContent("" + menuBean.pop_text.remark);
                popLikeAlert.setCancelButton(true, View.GONE);
                popLikeAlert.setConfirmButton(true, View.VISIBLE);
                // Without a jump_page no confirm listener is attached, so the dialog only shows
                // its text.
                if (!TextUtils.isEmpty(menuBean.jump_page)) {
                    popLikeAlert.setOnConfirmListener("", new PopConfirmListener(this));
                }
                popLikeAlert.show();
                return;
            } else if (!TextUtils.isEmpty(menuBean.jump_page)) {
                //如果有jumppage,则跳转到目标去
                DeepLinkHandler.handleUrl(menuBean.jump_page, SettingListViewHolder.getContext(holder));
                return;
            } else if (!TextUtils.isEmpty(menuBean.toast)) {
                ToastUtils2.sendCenterMessage(menuBean.toast);
            }
        }

    }
}
