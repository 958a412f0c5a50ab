/*
 * Dialog fragment listing the entries of a first-punch box gift. onCreate reads the list from the
 * "box_gift" argument, onCreateView sizes and styles the window, and onViewCreated fills
 * ll_content with one inflated row per entry. The list must be set in onCreate before
 * onViewCreated builds the rows, and the sure button only dismisses the dialog.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.model.LiveActivityEntity;

import java.util.ArrayList;

/**
 * Description: shows the items of the first-punch box gift
 */
public class BuyFirstPunchDialog extends BaseDialogFragment {

    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.rb_sure)
    public RoundButton rb_sure;

    /**
     * Stays null when no arguments bundle was passed; initView treats that the same as an empty
     * list.
     */
    public ArrayList<LiveActivityEntity.FirstPunchListBean> firstPunchList;

    @Override
    public int getLayoutResId() {
        return R.layout.live_challenge_gift_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null){
            firstPunchList = bundle.getParcelableArrayList("box_gift");
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // 设置dialog无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        // 修改背景透明
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Sets the height to 60% of the screen height. For example, a 2000-pixel display gives
            // 1200 pixels, and the cast truncates any fraction.
            wl.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);
            wl.gravity = Gravity.CENTER;
            wl.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(wl);
            window.setBackgroundDrawable(new ColorDrawable());
            // A transparent window background means only the inflated layout is visible, not a
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The content view comes from the base class; this override only adjusts the window first.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls loadData before initView, so anything it prepares is in place when the rows are
        // built.
        loadData();
        initView();
    }

    private void initView(){
        try {
            // Clears the container first, so calling this again does not duplicate rows.
            ll_content.removeAllViews();
            // With no entries the container stays empty, and only the button listener below is
            // set.
            if(firstPunchList == null || firstPunchList.size() == 0){
                //没有礼物
            }else {
                for (int i = 0; i < firstPunchList.size(); i++) {
                    View itemView = View.inflate(context,R.layout.item_open_live_box,null);
                    TextView tv_count = itemView.findViewById(R.id.tv_count);
                    TextView tv_name = itemView.findViewById(R.id.tv_name);
                    LiveActivityEntity.FirstPunchListBean dto = firstPunchList.get(i);
                    String name = dto.getName();
                    String num= dto.getNum();
                    String validity = dto.getValidity();
                    // Without a validity the row shows the count, then "个" and the name, so num
                    // "3" gives "3" and "个" plus the name. With a validity it shows days instead,
                    // so "7" gives "7天" beside the bare name.
                    if(TextUtils.isEmpty(validity)){
                        tv_count.setText(num);
                        tv_name.setText("个" + name);
                    }else {
                        tv_count.setText(validity + "天");
                        tv_name.setText(name);
                    }
                    ll_content.addView(itemView);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        rb_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }
}
