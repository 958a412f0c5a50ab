/*
 * Lets the user preview and save a fan medal name. initView takes the starting name from the
 * "fans_name" extra, falling back to a default. It creates one FansMedalEntity per icon in
 * medalIcons and shows them in a three-column grid. Each edit of the text field writes the new
 * name into every entity and into currentFansName, so the grid previews it live. The button checks
 * that the field is not empty, asks for confirmation in a tips dialog, and on sure calls
 * saveFansName with currentFansName and the session user id.
 */
package com.mm.michat.zego.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.adapters.FansMedalViewHolder;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.FansMedalEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseResponse;
import unnamed.BaseViewHolder2;
import unnamed.HttpCallback2;
import unnamed.LiveApi;
import unnamed.StatusBarHelper;
import unnamed.ToastUtils2;
import unnamed.UserSession;

/**
 * Description:粉丝勋章页面
 */
public class FansMedalActivity extends MichatBaseActivity{
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.et_fans_name)
    public EditText et_fans_name;
    @BindView(R.id.rb_sure)
    public RoundButton rb_sure;



    public LayoutInflater inflater;
    public BaseRecyclerAdapter<FansMedalEntity> adapter;
    /**
     * Six icons, one medal entity each, shown in this order across two grid rows.
     */
    public int[] medalIcons={R.drawable.icon_medal_1,R.drawable.icon_medal_6,R.drawable.icon_medal_11,R.drawable.icon_medal_16,R.drawable.icon_medal_21,R.drawable.icon_medal_26};
    public List<FansMedalEntity> medals=new ArrayList<>();
    public String fansName;
    /**
     * The name that saveFansName sends; the extra and every text edit overwrite it.
     */
    public String currentFansName="小幸运";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fans_medal;
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("粉丝勋章", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);


        Intent intent = getIntent();
        if(intent!=null){
            fansName=intent.getStringExtra("fans_name");
        }

        // A non-empty extra fills the field and labels the button for modifying; otherwise it is
        // labelled for generating.
        if(!TextUtils.isEmpty(fansName)){
            currentFansName=fansName;
            et_fans_name.setText(currentFansName);
            // Puts the cursor after the prefilled name.
            et_fans_name.setSelection(currentFansName.length());
            rb_sure.setText("一键修改");
        }else {
            rb_sure.setText("一键生成");
        }

        inflater=LayoutInflater.from(this);

        // Must run after currentFansName is settled, because each entity copies that name; the
        // text watcher is added only later, so the setText above does not reach it.
        buildMedals();

        setupRecycler();

        et_fans_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s==null){
                    return;
                }
                String name=s.toString();
                // Entities are updated in place and notifyDataSetChanged redraws every cell with
                // the new name, including an empty one.
                for (FansMedalEntity medal : medals) {
                    medal.setFans_name(name);
                }
                adapter.notifyDataSetChanged();
                currentFansName=name;
            }
        });


        et_fans_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {

                // IME actions deliver no key event
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Consuming Enter keeps it out of the field; returning false leaves IME
                    // actions to their default handling.
                    return true;
                }
                return false;
            }
        });

        rb_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check reads the field, while the save sends currentFansName; the
                // watcher keeps the two equal.
                if(TextUtils.isEmpty(et_fans_name.getText().toString())){
                    ToastUtils2.showShortToast("请输入粉丝勋章名称");
                }else {
                    // The save request goes out only from onSure; cancelling does nothing.
                    showTipsDialog("温馨提示", "粉丝勋章一年只可以修改一次，请慎重考虑", true, "确认", new CenterTipsDialog.OnTipsClickListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSure() {
                            saveFansName();
                        }
                    });
                }
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarMode(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(FansMedalActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(FansMedalActivity.class.getSimpleName());

    }

    @Override
    public void initTopTitleBar() {

    }

    private void saveFansName() {
        LiveApi.getInstance().updateFansMedalName(currentFansName, UserSession.getUserid(), new HttpCallback2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse base) {
                // Error code 0 means success; any other code shows the server's message, and
                // onFail stays silent.
                if(base.getErrorCode()==0){
                    ToastUtils2.showShortToast("设置成功");
                }else {
                    ToastUtils2.showShortToast(base.getMessage());
                }
            }

            @Override
            public void onFail(int code, String errMsg) {

            }
        });
    }


    private void buildMedals() {
        for (int i = 0; i < medalIcons.length; i++) {
            FansMedalEntity medal = new FansMedalEntity();
            medal.setFans_medal(medalIcons[i]);
            medal.setFans_name(currentFansName);
            medals.add(medal);
        }
    }

    private void setupRecycler() {
        // Three columns with vertical scrolling turned off, so the six medals sit in two fixed
        // rows.
        recycler_view.setLayoutManager(new GridLayoutManager(this,3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });
        adapter=new BaseRecyclerAdapter<FansMedalEntity>(this) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // Each cell is inflated from item_fans_medal and bound by FansMedalViewHolder.
                return new FansMedalViewHolder(inflater.inflate(R.layout.item_fans_medal,parent,false));
            }
        };
        adapter.setData(medals);
        recycler_view.setAdapter(adapter);
    }
}
