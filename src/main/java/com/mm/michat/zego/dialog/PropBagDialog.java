/*
 * Centred dialog that shows one gift or prop item: its image, type text and description. onCreate
 * reads these from the arguments, and onViewCreated puts them into the bound views. The confirm
 * button closes the dialog, notifies the optional OnConfirmListener and then asks the server for
 * the gift list. Once that request succeeds, it posts a "refresh_gift" LiveRoomEvent on EventBus
 * so other parts of the room can reload.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;

import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback2;
import unnamed.LiveApi;
import unnamed.LiveRoomUtil;
import unnamed.LiveRoomEvent;
import unnamed.UserSession;

/**
 * 宝箱礼物弹窗
 */
public class PropBagDialog extends BaseDialogFragment {

    @BindView(R.id.iv_gif)
    public ImageView iv_gif;
    @BindView(R.id.tv_gif)
    public TextView tv_gif;
    @BindView(R.id.tv_describe)
    public TextView tv_describe;

    public String gifImg;
    public String gifType;
    public String gifDescribe;
    /**
     * Optional; set through setCallback before confirm is pressed. A null listener is skipped.
     */
    public OnConfirmListener callback;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_prop_bag;
    }

    @OnClick({R.id.rb_sure})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rb_sure:
                // Dismissing first is harmless for the steps after it: the listener still runs,
                // and the refresh callback only posts an event and never touches this dialog's
                // views.
                dismiss();
                if (callback!=null)callback.onConfirm();
                refreshGifts();
                break;
            default:
                break;
        }
    }

    public void setCallback(OnConfirmListener callback){
        this.callback=callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing keys leave the fields null, and initContent passes them on as they are.
        if (bundle != null) {
            gifImg = bundle.getString("gif_img");
            gifType = bundle.getString("gif_type");
            gifDescribe = bundle.getString("gif_describe");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Full width, content height, centred, with the dialog_scale_anim style and a transparent
        // window background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            params.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        initContent();
    }

    private void refreshGifts() {
        // The fetch is used only as a trigger. The returned data is ignored, listeners learn of
        // the refresh through the "refresh_gift" event, and failures are silent.
        LiveApi.getInstance().fetchGifts(UserSession.getUserid(), new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                EventBus.getDefault().post(new LiveRoomEvent("refresh_gift"));
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    private void initContent() {
        // Needs the bound views, which is why it runs from onViewCreated and not from onCreate.
        LiveRoomUtil.loadDefaultImage(gifImg, iv_gif);
        tv_gif.setText(gifType);
        tv_describe.setText(gifDescribe);
    }

    /**
     * Implemented by the opener to react when the user confirms.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
