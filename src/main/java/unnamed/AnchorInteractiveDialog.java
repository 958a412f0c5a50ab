/*
 * Bottom-anchored dialog with three controls for a live room. The intro text opens introduce_url
 * as a web page. The link button sends the opposite of LiveConstants.masterCount to
 * LiveApi.setLinkStatus; once the server accepts, it flips that shared static between 1 and 2,
 * relabels the button, broadcasts the new value through LiveChatSender and toasts any server
 * "content". The PK button opens AnchorListDialog for the host activity's roomId and closes this
 * dialog. onCreate sizes and places the window and only then calls initViews, which looks up the
 * views.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.zego.dialog.AnchorListDialog;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.zhiya.R;

import org.json.JSONObject;

public class AnchorInteractiveDialog extends Dialog implements View.OnClickListener {

    public String TAG = AnchorInteractiveDialog.class.getSimpleName();
    public Context context;
    public TextView txt_hudong_introduce;
    public String introduce_url = "";
    public RoundButton btn_link_switch;
    public RoundButton btn_pk_switch;

    public AnchorInteractiveDialog(Context context, int themeResId, String introduce_url) {
        super(context,themeResId);
        this.context = context;
        this.introduce_url = introduce_url;
    }

    /**
     * Works only after setContentView, which onCreate guarantees. The label reflects masterCount
     * when the dialog is created: 1 shows "关闭连麦" and anything else shows "开启连麦".
     */
    public void initViews() {
        txt_hudong_introduce = (TextView) findViewById(R.id.txt_hudong_introduce);
        btn_link_switch = (RoundButton) findViewById(R.id.btn_link_switch);
        btn_pk_switch = (RoundButton) findViewById(R.id.btn_pk_switch);

        txt_hudong_introduce.setOnClickListener(this);
        btn_link_switch.setOnClickListener(this);
        btn_pk_switch.setOnClickListener(this);

        if(LiveConstants.masterCount == 1){
            btn_link_switch.setText("关闭连麦");
        }else{
            btn_link_switch.setText("开启连麦");
        }
    }

    /**
     * Requests the opposite state, so masterCount 1 sends 2 and any other value sends 1. The
     * static and the label change only in onSuccess; a failed request leaves both as they were and
     * toasts the server message instead.
     */
    public void setBtn_link_switch() {
        int masterCount;
        if(LiveConstants.masterCount == 1){
            masterCount = 2;
        }else{
            masterCount = 1;
        }
        LiveApi.getInstance().setLinkStatus(masterCount, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                Log.i(TAG,"setBtn_link_switch  onSuccess data = " + data);
                // Flips from the value current when the response arrives, not from the value sent.
                // The shared static is written here, so the next dialog created reads the new
                // state in initViews.
                if(LiveConstants.masterCount == 1){
                    LiveConstants.masterCount = 2;
                    btn_link_switch.setText("开启连麦");
                }else if(LiveConstants.masterCount == 2){
                    LiveConstants.masterCount = 1;
                    btn_link_switch.setText("关闭连麦");
                }

                // Sends the new value under code 10003 after the state has already changed. Its
                // result is only logged, so a failed broadcast does not undo the switch.
                LiveChatSender.getInstance().sendStatusMessage(10003, LiveConstants.masterCount, new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.i(TAG,"sendLinkSetup onSuccess");
                    }

                    @Override
                    public void onError(String s, int i, String s1) {
                        Log.i(TAG,"sendLinkSetup onError");
                    }
                });

                // The toast text comes from an optional "content" key. A body that is not JSON is
                // caught and printed, after the state change and the broadcast have already
                // happened.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if(jsonObject.has("content")){
                        ToastUtils2.sendPlainMessage(jsonObject.getString("content"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, String message) {
                Log.i(TAG,"setBtn_link_switch  onFail  error =  message = " + message);
                ToastUtils2.sendPlainMessage(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_hudong_introduce:
                Navigator.openWebPage(null,
                        "玩法说明",
                        introduce_url,
                        context,
                        null);
                break;
            case R.id.btn_link_switch:
                setBtn_link_switch();
                break;
            case R.id.btn_pk_switch:
                // The cast assumes this dialog was built with a ZegoLiveActivity as its context;
                // any other Context throws ClassCastException here. This dialog is dismissed after
                // the list dialog is shown.
                AnchorListDialog anchorListDialog = new AnchorListDialog(context,R.style.BottomDialogEx,((ZegoLiveActivity) context).roomId);
                anchorListDialog.show();
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(context).inflate(R.layout.anchor_interactive_set, null);
        setContentView(rootView);
        // Params are read only after setContentView because inflating with a null parent leaves
        // the root without layout params.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        // Screens under 2000 px tall get 55% of the height and taller ones 45%. For example, 1920
        // px gives 1056 px and 2340 px gives 1053 px.
        if(context.getResources().getDisplayMetrics().heightPixels < 2000){
            layoutParams.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.55);
        }else{
            layoutParams.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.45);
        }
        rootView.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        setCanceledOnTouchOutside(true);

        // Comes last because its findViewById calls need the content view set above.
        initViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG,"onStop");
    }
}
