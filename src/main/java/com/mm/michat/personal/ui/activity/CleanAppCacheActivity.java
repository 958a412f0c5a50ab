/*
 * Offers three clean-up actions, each confirmed first: clearing all app caches, clearing all chat
 * records, and clearing the session list while keeping the records. Each row click builds an
 * action sheet with one red item whose listener calls the matching ChatRecordHelper method, so
 * nothing is removed until that item is picked. The two chat-related rows also store the current
 * time in seconds under "getmessagetime" in the system-setting preferences. They do this when the
 * sheet opens, before the user confirms.
 */
package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import unnamed.AppPreferences;
import unnamed.ChatRecordHelper;

public class CleanAppCacheActivity extends MichatBaseActivity {

    @BindView(R.id.cleanappcache)
    public SuperTextView cleanappcache;
    @BindView(R.id.cleanchattingrecords)
    public SuperTextView cleanchattingrecords;
    @BindView(R.id.cleansessionlist)
    public SuperTextView cleansessionlist;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cleanappcache;
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("清理空间", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);         

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the three row fields and wires onViewClicked to their clicks.
        ButterKnife.bind(this);
    }


    /**
     * One handler serves all three rows and tells them apart by view id.
     */
    @OnClick({R.id.cleanappcache, R.id.cleanchattingrecords, R.id.cleansessionlist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cleanappcache:
                ActionSheetDialog.OnSheetItemClickListener appCacheListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Caches are cleared only when the sheet reports position 1; any other
                        // position leaves them alone.
                        if (position == 1) {
                            ChatRecordHelper.clearAllCaches();
                        }
                    }
                };
                // The confirmation title inserts the app name from string resources.
                new ActionSheetDialog(this).buildDialog().setCancelable(false).setCanceledOnTouchOutside(true).setTitle("确认清空" + getResources().getString(R.string.appname) + "本地的所有缓存数据？")
                        .addSheetItem("清空缓存数据", ActionSheetDialog.SheetItemColor.Red, appCacheListener)
                        .show();
                break;
            case R.id.cleanchattingrecords:
                // Written as soon as the row is tapped, whether or not the user then confirms.
                // Dividing by 1000 turns milliseconds into seconds: 1700000000123 becomes
                // 1700000000.
                new AppPreferences(AppPreferences.sysSetting).putLong("getmessagetime", System.currentTimeMillis() / 1000);
                ActionSheetDialog.OnSheetItemClickListener chatListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 1) {
                            ChatRecordHelper.cleanAllChattingRecords();
                        }
                    }
                };
                new ActionSheetDialog(this).buildDialog().setCancelable(false).setCanceledOnTouchOutside(true).setTitle("确认清空" + getResources().getString(R.string.appname) + "本地的所有聊天记录？")
                        .addSheetItem("清空所有聊天记录", ActionSheetDialog.SheetItemColor.Red, chatListener)
                        .show();

                break;
            case R.id.cleansessionlist:
                // The same timestamp write as for chat records, also made before confirmation.
                new AppPreferences(AppPreferences.sysSetting).putLong("getmessagetime", System.currentTimeMillis() / 1000);
                ActionSheetDialog.OnSheetItemClickListener sessionListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 1) {
                            ChatRecordHelper.refreshSessionList();

                        }
                    }
                };
                // The title tells the user that chat records are kept; the listener only refreshes
                // the session list.
                new ActionSheetDialog(this).buildDialog().setCancelable(false).setCanceledOnTouchOutside(true).setTitle("清空消息列表后，聊天记录依然保留，确定要清空消息列表？")
                        .addSheetItem("清空消息列表", ActionSheetDialog.SheetItemColor.Red, sessionListener)
                        .show();

                break;
        }
    }
}
