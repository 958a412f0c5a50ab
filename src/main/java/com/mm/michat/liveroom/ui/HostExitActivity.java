/*
 * Shows the host's summary screen after a live broadcast ends. Nickname, avatar, duration, watcher
 * count and amount received come from intent extras and the user session. When a reason extra is
 * present, a cancellation layout showing that reason is shown instead. initView fills the views
 * and then reports the room exit through LiveApi. The reply, and any LiveEndEvent delivered
 * through EventBus while the activity is registered, carry JSON whose data field overwrites the
 * watcher and received counts. Both outcomes of the report post a RoomExitReportEvent, and the OK
 * button closes the screen.
 */
package com.mm.michat.liveroom.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.chat.ui.widget.CircleImageView;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.HttpCallback2;
import unnamed.LiveApi;
import unnamed.LiveEndEvent;
import unnamed.LiveRoomUtil;
import unnamed.LogUtils;
import unnamed.RoomExitReportEvent;
import unnamed.StringUtils2;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主播下播后的界面
 *
 */
public class HostExitActivity extends CallBaseActivity {
    @BindView(R.id.iv_headbg)
    public ImageView ivHeadbg;

    @BindView(R.id.riv_headpho)
    public CircleImageView rivHeadpho;

    @BindView(R.id.txt_nickname)
    public TextView txtNickname;

    @BindView(R.id.txt_live_duration)
    public TextView txtLiveDuration;

    @BindView(R.id.txt_watch_num)
    public TextView txtWatchNum;

    @BindView(R.id.txt_recv_total)
    public TextView txtRecvTotal;

    @BindView(R.id.layout_center)
    public LinearLayout layout_center;

    @BindView(R.id.layout_bottom)
    public RelativeLayout layout_bottom;

    @BindView(R.id.ll_cancel)
    public LinearLayout ll_cancel;

    @BindView(R.id.ll_sure)
    public RelativeLayout ll_sure;

    @BindView(R.id.tv_cancel_time)
    public TextView tv_cancel_time;

    @BindView(R.id.btn_ok)
    public RoundButton btnOk;

    /**
     * Milliseconds, read from the live_duration extra; 0 when the extra is absent.
     */
    public long liveDuration = 0;
    /**
     * Shown as given, then replaced by the look_num value when parseData or onEventBus succeeds.
     */
    public String watchNum;
    /**
     * Shown as given, then replaced by the get_prize value when parseData or onEventBus succeeds.
     */
    public String recvTotal;
    public String roomId;
    /**
     * Any non-empty value switches initViewInfo to the cancellation layout.
     */
    public String reason;

    public String TAG = HostExitActivity.class.getSimpleName();

    //计算直播时间
    public static String formatDuration(long millisecond) {
        String text = "";
        // Rounds to whole seconds before splitting, so 125400 ms becomes 125 s, which gives minute
        // 2 and second 5 and the text "02:05". Minutes are not capped at 59, so 3725000 ms gives
        // "62:05".
        long minute = Math.round(millisecond / 1000d) / 60;
        long second = Math.round(millisecond / 1000d) % 60;
        // Each part is zero-padded to two digits.
        if (minute < 10) {
            text += "0";
        }
        text += minute + ":";
        if (second < 10) {
            text += "0";
        }
        text += second;
        return text;
    }

    /**
     * 初始化一些数据
     */
    private void initViewInfo() {
        Intent intent = getIntent();
        liveDuration = intent.getLongExtra("live_duration", 0);
        watchNum = intent.getStringExtra("watch_num");
        recvTotal = intent.getStringExtra("recv_total");
        roomId = intent.getStringExtra("room_id");
        reason = intent.getStringExtra("reason");

        Log.i(TAG, "initViewUI watch_num = " + watchNum + " recv_total = " + recvTotal);


        // Falls back to the user id when the session nickname is empty.
        if (!StringUtils2.isEmpty(UserSession.getNickname())) {
            txtNickname.setText(UserSession.getNickname());
        } else {
            txtNickname.setText(UserSession.getUserid());
        }
        String text = "";
        // 3600000 ms is one hour; from one hour up, the hours format is used, below it minutes and
        // seconds. The duration is cast to int before formatting.
        if (liveDuration >= 3600000L) {
            text = StringUtils2.formatHhMmSs((int) liveDuration);
        } else {
            text = StringUtils2.formatMmSs((int) liveDuration);
        }

        txtLiveDuration.setText("直播时长:   " + text);

        txtWatchNum.setText(watchNum);
        txtRecvTotal.setText(recvTotal);

        //头像
        LiveRoomUtil.loadRoundedBlur(UserSession.getHeadpho(), ivHeadbg);
        // The same head photo feeds the blurred background above and, here, the round avatar
        // loaded without the memory cache.
        LiveRoomUtil.loadImageSkipMemory(UserSession.getHeadpho(), rivHeadpho);

        // With a reason, the avatar and stats areas are hidden and the cancel area is shown with
        // the reason text.
        if (!TextUtils.isEmpty(reason)) {
            rivHeadpho.setVisibility(View.GONE);
            layout_center.setVisibility(View.GONE);
            layout_bottom.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.VISIBLE);
            // The cast requires ll_sure to sit in a RelativeLayout; the BELOW rule places it under
            // ll_cancel.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_sure.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_cancel);
            tv_cancel_time.setText(reason);

        }


    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_host_exit;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // Requested before super.beforeCreate because Android needs window features requested
        // before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);


    }

    /**
     * The data field is read with optString and parsed a second time, so it may hold a nested
     * object or a JSON string. A missing look_num or get_prize shows "0". For data
     * {"look_num":"12"} the views show 12 watchers and 0 received. Any parse error is logged and
     * leaves the views unchanged.
     */
    public void parseData(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("data")) {
                String data = jsonObject.optString("data");

                JSONObject dataObject = new JSONObject(data);
                String latest_watch_num = "0";
                if (dataObject.has("look_num")) {
                    latest_watch_num = dataObject.getString("look_num");
                }
                String latest_recv_total = "0";
                if (dataObject.has("get_prize")) {
                    latest_recv_total = dataObject.getString("get_prize");
                }

                Log.i(TAG, "onEventBus latest_watch_num = " + latest_watch_num + " latest_recv_total = " + latest_recv_total);
                txtWatchNum.setText(latest_watch_num);
                txtRecvTotal.setText(latest_recv_total);


            }
        } catch (Exception e) {
            Log.e(TAG, "parseData----" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Reports the exit from roomId for the current user; the success reply is fed to parseData to
     * refresh the counts.
     */
    public void removeGiftView() {
        try {
            LiveApi.getInstance().reportExitRoom(UserSession.getUserid(), roomId, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String msg) {
                    // RoomExitReportEvent is posted on both success and failure, so subscribers
                    // learn that the report has finished either way.
                    EventBus.getDefault().post(new RoomExitReportEvent());
                    parseData(msg);
                    LogUtils.log(TAG, "reportExitRoom onSuccess data = " + msg);
                    Log.e(TAG, "reportExitRoom onSuccess data = " + msg);
                }

                @Override
                public void onFail(int error, String msg) {
                    Log.i(TAG, "reportExitRoom onFail error = " + error + "|mesage|" + msg);
                    EventBus.getDefault().post(new RoomExitReportEvent());
                    LogUtils.log(TAG, "reportExitRoom onFail error = " + error + "|mesage|" + msg);

                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e(TAG, "ReportExitRoom-----" + exception.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, ending LiveEndEvent delivery to this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        // If initViewInfo throws, the exit report below is skipped and the error is only printed.
        try {
            initViewInfo();
            removeGiftView();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread while the activity is registered between onCreate and
     * onDestroy. It applies the same look_num and get_prize parsing as parseData to endEvent.json,
     * with "0" for a missing key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveEndEvent endEvent) {
        Log.i(TAG, "onEventBus endEvent");
        if (endEvent == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(endEvent.json);
            if (jsonObject.has("data")) {
                String data = jsonObject.optString("data");
                JSONObject dataObject = new JSONObject(data);

                String latest_watch_num = "0";
                if (dataObject.has("look_num")) {
                    latest_watch_num = dataObject.getString("look_num");
                }
                String latest_recv_total = "0";
                if (dataObject.has("get_prize")) {
                    latest_recv_total = dataObject.getString("get_prize");
                }

                Log.i(TAG, "onEventBus latest_watch_num = " + latest_watch_num + " latest_recv_total = " + latest_recv_total);
                txtWatchNum.setText(latest_watch_num);
                txtRecvTotal.setText(latest_recv_total);


            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @OnClick({R.id.btn_ok})
    public void onViewClicked() {
        // Closing this screen is the only action of the OK button.
        finish();
    }
}
