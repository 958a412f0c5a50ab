/*
 * Lets the user report another user. The target id comes from the "userid" intent extra, and a
 * spinner picks a reason position. An optional picture, chosen through ActivityPicker with request
 * code 110, becomes photoFile, and the submit button sends everything through
 * accusationSubmitter.reportUser. The spinner listener writes reasonIndex and reasonText,
 * onActivityResult writes photoFile, and onViewClicked reads all three. While a request is
 * pending, the submit view is unclickable and a loading indicator shows; every exit path of the
 * submit handler restores both.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.List;

import unnamed.FollowApi;
import unnamed.HttpCallback2;
import unnamed.ActivityPicker;
import unnamed.OtherUserInfoCache;
import unnamed.PictureResultParser;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

/**
 * 用户举报页面
 */
public class AccusationUserActivity extends MichatBaseActivity {

    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.et_memo)
    public EditText etMemo;
    @BindView(R.id.iv_accusationpho)
    public ImageView ivAccusationpho;
    @BindView(R.id.spinner_mode)
    public AppCompatSpinner spinnerMode;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    /**
     * Selected spinner position as a decimal string; "0" is the custom-reason slot, so the default
     * demands a memo at submit until another item is picked.
     */
    public String reasonIndex = "0";
    public String reasonText = "";

    /**
     * Target of the report, read in initView; getStringExtra yields null when the extra is absent.
     */
    public String userId;
    public ArrayAdapter<String> spinnerAdapter;
    /**
     * Built-in labels, shown only when MiChatApplication.reportList is null or empty. reasonText is
     * always looked up here by position, even when the spinner shows reportList.
     */
    public String[] reasonOptions = new String[]{"自定义原因", "骚扰信息", "色情信息", "性别不符", "垃圾广告", "盗用他人资料", "欺骗诈骗他人"};

    /**
     * Shared sender for both submit branches; the only difference between its calls is whether a
     * file is passed.
     */
    public FollowApi accusationSubmitter = new FollowApi();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_accusationuser;
    }


    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // Status bar styling goes through titleBar even though hasTitleBar returns false.
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        userId = getIntent().getStringExtra("userid");

        // A non-empty reportList replaces the built-in reasons in the spinner, but reasonIndex is still
        // just the selected position.
        List<String> list = MiChatApplication.reportList;
        if (list != null && list.size() > 0) {
            spinnerAdapter = new ArrayAdapter<String>(AccusationUserActivity.this,
                    android.R.layout.simple_spinner_item, MiChatApplication.reportList);
        } else {
            spinnerAdapter = new ArrayAdapter<String>(AccusationUserActivity.this,
                    android.R.layout.simple_spinner_item, reasonOptions);
        }

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMode.setAdapter(spinnerAdapter);
        spinnerMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                reasonIndex = position + "";
                // Bounds check, because reportList may hold more than seven entries. Beyond index 6,
                // reasonText keeps its previous value.
                if (position >= 0 && position < reasonOptions.length) {
                    reasonText = reasonOptions[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ivAccusationpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 110 must match the check in onActivityResult, or the picked image
                // is ignored.
                ActivityPicker.openPicker(AccusationUserActivity.this, 110);
            }
        });
    }

    /**
     * Stays null until a picture is chosen; onViewClicked uses it to pick the with-file or
     * without-file call.
     */
    public File photoFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other code or a non-OK status leave photoFile unchanged, so cancelling
        // the picker keeps a previously chosen picture.
        if (resultCode == RESULT_OK) {
            if (requestCode == 110) {
                List<LocalMedia> selectImage = PictureResultParser.parse(data);
                // An empty selection returns early, keeping the previous file and preview.
                if (selectImage.size() == 0) {
                    return;
                }
                if (selectImage.get(0).isCompressed()) {  //走了压缩处理
                    // A compressed copy is preferred; otherwise the crop path is used.
                    photoFile = FileUtil.toFile(selectImage.get(0).getCompressPath());

                    // photoFile is assigned before this test, so a path with no file behind it is
                    // still kept for upload; only the preview is skipped.
                    if (photoFile.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getPath());
                        ivAccusationpho.setImageBitmap(bitmap);
                    }
                } else {
                    photoFile = FileUtil.toFile(selectImage.get(0).getCutPath());

                    if (photoFile.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getPath());
                        ivAccusationpho.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler; until this runs those fields
        // are null.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.iv_topback, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_right://添加用户举报事件
                // Disabled before validation so repeated taps cannot start a second submit while
                // this one is pending.
                tvRight.setClickable(false);
                showActionLoading("正在提交...");
                // Position 0 is the custom reason, so the memo must carry the text. Example:
                // position 0 with a blank memo shows the toast and stops, while position 2 with a
                // blank memo still submits index "2" with an empty reason.
                if (reasonIndex.equals("0")) {
                    reasonText = etMemo.getText().toString();

                    if (StringUtils2.isEmpty(reasonText)) {
                        ToastUtils2.sendPlainMessage("自定义原因描述不能为空~");
                        tvRight.setClickable(true);
                        dismissLoading();
                        return;
                    }
                }

                if (photoFile != null) {
                    // In both branches reasonText is replaced by the memo, so the label the
                    // spinner set is not what gets sent; anything StringUtils2.isEmpty accepts
                    // becomes "".
                    reasonText = etMemo.getText().toString();
                    if (StringUtils2.isEmpty(reasonText)) {
                        reasonText = "";
                    }

                    accusationSubmitter.reportUser(userId, reasonIndex, reasonText, photoFile, new HttpCallback2<String>() {
                        @Override
                        public void onSuccess(String s) {
                            tvRight.setClickable(true);
                            dismissLoading();
                            ToastUtils2.showShortToastCenter(AccusationUserActivity.this, s);
                            // Called with the reported id just before the screen closes.
                            OtherUserInfoCache.getOtherUserModel(userId);
                            finish();
                        }

                        @Override
                        public void onFail(int code, String message) {
                            // On failure the screen stays open with inputs intact so the user can
                            // retry.
                            ToastUtils2.showShortToastCenter(AccusationUserActivity.this, message);
                            tvRight.setClickable(true);
                            dismissLoading();
                        }
                    });
                } else {
                    reasonText = etMemo.getText().toString();
                    if (StringUtils2.isEmpty(reasonText)) {
                        reasonText = "";
                    }
                    accusationSubmitter.reportUser(userId, reasonIndex, reasonText, null, new HttpCallback2<String>() {
                        @Override
                        public void onSuccess(String s) {
                            tvRight.setClickable(true);
                            dismissLoading();
                            // The no-photo branch reports through sendPlainMessage instead of the
                            // centered toast used above.
                            ToastUtils2.sendPlainMessage(s);
                            OtherUserInfoCache.getOtherUserModel(userId);
                            finish();
                        }

                        @Override
                        public void onFail(int code, String message) {
                            ToastUtils2.sendPlainMessage(message);
                            tvRight.setClickable(true);
                            dismissLoading();
                        }
                    });
                }


                break;

        }
    }
}
