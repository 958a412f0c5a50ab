/*
 * Shows a full-screen window listing missed calls copied from the shared
 * MiChatApplication.missCallRecords list and sorted by MissCallRecordHelper, with a header count
 * and an optional tip card built from two application values. initView makes the first copy,
 * builds the adapter and registers with EventBus. A MissCallEvent then rebuilds the copy and the
 * header on the main thread, unless the activity is finishing or the shared list is null or empty.
 * Dialing a row, tapping close or destroying the activity all go through clearRecords, which
 * empties both the shared list and the local copy, so the records are consumed once the window
 * closes.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.common.base.MichatBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.CallHelper;
import unnamed.DeepLinkHandler;
import com.bumptech.glide.Glide;
import unnamed.ImConversationHelper;
import unnamed.MissCallAdapter;
import unnamed.MissCallClickListener;
import unnamed.MissCallEvent;
import unnamed.MissCallRecordHelper;
import unnamed.StringUtils2;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 本类的功能描述:未接来电弹窗页面
 **/
public class MissCallActivity extends MichatBaseActivity implements MissCallClickListener{
    public String tag = MissCallActivity.class.getSimpleName();
    public ListView listView;
    /**
     * Stays null when the shared list was null during initView; onEventBus checks for that before
     * notifying.
     */
    public MissCallAdapter missCallAdapter = null;
    /**
     * Used only as a set of distinct caller ids, rebuilt on each refreshMissCallTips.
     */
    public HashMap<String, String> userIdMap = new HashMap<>();

    public int missCallCount = 0; // 未接来电的个数
    public CardView tipsCard;
    public TextView tipsText;
    public ImageView tipsImage;
    public ImageView closeImage;
    public RelativeLayout closeLayout;
    /**
     * Local copy of the shared records. The adapter is built on this object, and onEventBus
     * refills it in place rather than replacing it.
     */
    public List<MissCallRecordBean> missCallRecords = new ArrayList<MissCallRecordBean>();

    @Override
    public void beforeCreate(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);// hide titlebar of application,must be before setting the layout
    }

    @Override
    public int getLayoutResId() {
        return R.layout.miss_call_dialog;
    }

    @Override
    public void initView() {
        Log.i(tag, "initView");
        // Registered here and unregistered in onDestroy; without the unregister the bus would keep
        // a reference to the finished activity.
        EventBus.getDefault().register(this);
        listView = (ListView) findViewById(R.id.listview_miss_call);
        listView.setVerticalScrollBarEnabled(false);// remove the scrollabar of listview
        listView.setFastScrollEnabled(false);// remove the scrollabar of listview
        tipsText = (TextView) findViewById(R.id.txt_miss_call_num_tips); // 最上面文字
        // Must come after tipsText is found above, since refreshMissCallTips writes to it.
        refreshMissCallTips();
        closeImage = (ImageView) findViewById(R.id.close);
        tipsCard = (CardView) findViewById(R.id.cv_tips);
        tipsImage = (ImageView) findViewById(R.id.img_tips);
        closeLayout = (RelativeLayout) findViewById(R.id.layout_close);
        // Closing counts as having seen the calls: the shared list is cleared before the window
        // finishes.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRecords();
                finish();
            }
        });
        // The card needs both values. missCallUrl is opened as a link and missCallTips is loaded as
        // the image, and if either is empty the card is hidden.
        if (StringUtils2.isEmpty(MiChatApplication.missCallUrl) || StringUtils2.isEmpty(MiChatApplication.missCallTips)){
            tipsCard.setVisibility(View.GONE);
        }else {
            tipsCard.setVisibility(View.VISIBLE);
            Glide.with(MissCallActivity.this).load(MiChatApplication.missCallTips).dontAnimate().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(tipsImage);
             tipsImage.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     DeepLinkHandler.handleUrl(MiChatApplication.missCallUrl,MissCallActivity.this);
                 }
             });
        }

        // Builds new beans in a separate list, so sorting it leaves the shared list's order
        // untouched. If the shared list is null, no adapter is set at all.
        if(MiChatApplication.missCallRecords!=null){
            for(int i=0; i<MiChatApplication.missCallRecords.size(); i++){
                MissCallRecordBean item = new MissCallRecordBean();
                item.setUserId(MiChatApplication.missCallRecords.get(i).getUserId());
                item.setCallType(MiChatApplication.missCallRecords.get(i).getCallType());
                item.setTime(MiChatApplication.missCallRecords.get(i).getTime());
                item.setNum(MiChatApplication.missCallRecords.get(i).getNum());
                missCallRecords.add(item);
            }
            MissCallRecordHelper.sort(missCallRecords);
            missCallAdapter = new MissCallAdapter(this, missCallRecords,this);
            listView.setAdapter(missCallAdapter);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        ImConversationHelper.onMissCallShown();
    }

    // 按性别显示未接记录条数或去重后的来电人数
    public void refreshMissCallTips() {
        // Counters are reset first so repeated calls from onEventBus start from zero instead of
        // adding to the previous totals.
        missCallCount = 0;
        userIdMap.clear();
        if (MiChatApplication.missCallRecords != null) {
            for (int i = 0; i < MiChatApplication.missCallRecords.size(); i++) {
                missCallCount += MiChatApplication.missCallRecords.get(i).getNum();
                String userId = MiChatApplication.missCallRecords.get(i).userId;
                // Empty ids are skipped, and a repeated id is counted once.
                if (!TextUtils.isEmpty(userId) && !userIdMap.containsKey(userId)) {
                    userIdMap.put(userId, userId);
                }
            }
        }
        // Example: records (A, num 2), (A, num 1) and (B, num 1) give missCallCount 4 and two
        // distinct ids. When UserSession.getSex() is "2", the header formats the record count 3;
        // otherwise it formats the distinct caller count 2.
        if (TextUtils.equals("2", UserSession.getSex())) {
            String title = getResources().getString(R.string.miss_call_tips);
            tipsText.setText(String.format(title, MiChatApplication.missCallRecords == null ? 0 : MiChatApplication.missCallRecords.size()));
        } else {
            String title = getResources().getString(R.string.miss_call_tips_forman);
            tipsText.setText(String.format(title, userIdMap.size()));
        }
    }

    /**
     * Runs on the main thread, so it can touch the list and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MissCallEvent iMsg) {
        try {
            // isDestroyed exists only from API 17, so on older devices neither check runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            // A null or empty shared list leaves the current rows and header as they were instead
            // of blanking the window.
            if (MiChatApplication.missCallRecords == null) {
                return;
            }
            if (MiChatApplication.missCallRecords.size() == 0) {
                return;
            }
            // Refilling the same list object the adapter was given is what lets
            // notifyDataSetChanged below show the new rows.
            if(missCallRecords!=null){
                missCallRecords.clear();
            }
            for(int i=0; i<MiChatApplication.missCallRecords.size(); i++){
                MissCallRecordBean item = new MissCallRecordBean();
                item.setUserId(MiChatApplication.missCallRecords.get(i).getUserId());
                item.setCallType(MiChatApplication.missCallRecords.get(i).getCallType());
                item.setTime(MiChatApplication.missCallRecords.get(i).getTime());
                item.setNum(MiChatApplication.missCallRecords.get(i).getNum());
                missCallRecords.add(item);
            }
            MissCallRecordHelper.sort(missCallRecords);
            Log.i(tag, "onEventBus size = " + MiChatApplication.missCallRecords.size());
            if (missCallAdapter != null) {
                missCallAdapter.notifyDataSetChanged();
            }
            refreshMissCallTips();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDialClick(MissCallRecordBean item) {
        // Places the call from the row's callType and userId with AppConstants.misscallKey and
        // three empty strings, then consumes the records and closes the window.
        CallHelper.callAudioOrVideo(this,item.getCallType(),item.getUserId(),AppConstants.misscallKey,"","","");
        clearRecords();
        finish();
    }



    @Override
    public void onDestroy() {
        Log.i(tag, "onDestroy");
        EventBus.getDefault().unregister(this);
        // Clearing here too means leaving by back or by a system finish also consumes the shared
        // records.
        clearRecords();
        super.onDestroy();
    }

    /**
     * Empties the shared application list as well as the local copy, so any other code that reads
     * MiChatApplication.missCallRecords afterwards finds no records.
     */
    public void clearRecords() {
        if (MiChatApplication.missCallRecords != null) {
            MiChatApplication.missCallRecords.clear();
        }
        if (missCallRecords != null) {
            missCallRecords.clear();
        }
    }
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(tag, "onNewIntent");
        // Stores the new intent so getIntent returns it. The list is not reloaded here, only by a
        // MissCallEvent.
        setIntent(intent);
    }
}
