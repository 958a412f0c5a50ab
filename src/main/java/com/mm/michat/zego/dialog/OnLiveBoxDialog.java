/*
 * Shows a centered dialog that lists an online box's contents and lets the user claim the box once
 * its countdown is over. onCreate reads chest_id, box_time and the data list from the arguments,
 * and onViewCreated runs initView to fill a horizontal list and set the title and button text from
 * boxTime. The receive button calls openOnlineBox only while boxTime is zero or less, and
 * onCountdownFinished sets it to zero and switches the texts. A successful claim posts a
 * receive_online_box LiveRoomEvent and closes the dialog.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.model.OpenOnLineBoxEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.HttpCallback2;
import unnamed.LiveApi;
import unnamed.LiveRoomEvent;
import unnamed.OnlineBoxAdapter;
import unnamed.ToastUtils2;
import org.greenrobot.eventbus.EventBus;

public class OnLiveBoxDialog extends BaseDialogFragment  {

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_receive)
    public TextView tv_receive;
    @BindView(R.id.iv_close)
    public ImageView iv_close;

    public OnlineBoxAdapter adapter;
    public List<OnlineBoxContentEntity> boxContents;
    public String chestId;
    /**
     * Seconds left until the box can be claimed; any positive value blocks claiming.
     */
    public int boxTime;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            chestId = bundle.getString("chest_id");
            boxTime = bundle.getInt("box_time");
            boxContents = bundle.getParcelableArrayList("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        if (window != null) {

            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_online_box_dialog;
    }

    private void initView() {

        // A missing list becomes empty, so the adapter and the size checks below still work.
        if (boxContents == null)
            boxContents = new ArrayList<>();

        adapter = new OnlineBoxAdapter(R.layout.item_online_box,boxContents);
        // At most three items are visible: 5 items give 3, 2 items give 2.
        adapter.setVisibleCount(boxContents.size() <= 3 ? boxContents.size() : 3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(adapter);

        if (boxTime > 0) {
            String time = formatDuration(boxTime);
            tv_title.setText(time+" 后可获得");
            tv_receive.setText("时间未到");

        } else {
            tv_title.setText("恭喜你获得");
            tv_receive.setText("立即领取");
        }
    }

    /**
     * Splits a number of seconds into zero-padded parts and drops the hour part when it is zero:
     * 3725 gives "01时02分05秒" and 65 gives "01分05秒".
     */
    public static String formatDuration(int duration) {
        int tempDuration = duration * 1000;
        int hour = tempDuration / 1000 / 3600;
        int minute = tempDuration / 1000 % 3600 / 60;
        int second = tempDuration / 1000 % 60;

        String hourValue = String.valueOf(hour);
        String minuteValue = String.valueOf(minute);
        String secondValue = String.valueOf(second);

        if (hour < 10) {
            hourValue = "0" + hourValue;
        }
        if (minute < 10) {
            minuteValue = "0" + minuteValue;
        }
        if (second < 10) {
            secondValue = "0" + secondValue;
        }

        String minute_second = minuteValue + "分" + secondValue + "秒";
        String hours = "";
        if (hour != 0)
            hours =  hourValue + "时";

        return hours + minute_second;
    }

    @OnClick({R.id.iv_close, R.id.tv_receive})
    public void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.iv_close:
                dismiss();
                break;

            case R.id.tv_receive:
                // Claiming is refused with a toast while the countdown runs.
                if (boxTime <= 0) {
                    receiveBox();
                } else {
                    ToastUtils2.sendPlainMessage("领取时间未到");
                }
                break;


        }

    }

    private void receiveBox() {
        LiveApi.getInstance().openOnlineBox(chestId, new HttpCallback2<OpenOnLineBoxEntity>() {
            @Override
            public void onSuccess(OpenOnLineBoxEntity openOnLineBoxEntity) {
                // Ignores a callback after the dialog lost its context, a null response, or a
                // success code without data.
                if (context == null || openOnLineBoxEntity == null || (openOnLineBoxEntity.getErrno() == 0 && openOnLineBoxEntity.getData() == null))
                    return;
                if (openOnLineBoxEntity.getErrno() == 0) {
                    ToastUtils2.sendPlainMessage("领取成功");
                    EventBus.getDefault().post(new LiveRoomEvent("receive_online_box",openOnLineBoxEntity.getData()));
                    dismiss();
                } else {
                    if (!TextUtils.isEmpty(openOnLineBoxEntity.getContent())) {
                        ToastUtils2.sendPlainMessage(openOnLineBoxEntity.getContent());
                        dismiss();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed request only shows its message and leaves the dialog open for another
                // try.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils2.sendPlainMessage(msg);
                }
            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();

    }

    /**
     * Zeroing boxTime lets the receive button claim; the texts change only while the views are
     * bound.
     */
    public void onCountdownFinished() {

        boxTime = 0;
        if (tv_title != null && tv_receive != null) {
            tv_title.setText("恭喜你获得");
            tv_receive.setText("立即领取");
        }
    }


}
