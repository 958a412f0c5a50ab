/*
 * Collects one new greeting phrase and submits it. The InputFilter caps the text at maxLength
 * bytes in GB18030 and refreshes the byte counter as the user types. The title bar's right button
 * sends the text through SettingApi and closes the screen on success, and the back button asks
 * before discarding typed text. initView shows the starting count and installs the filter and a
 * TextWatcher that resets the counter when the field empties.
 */
package com.mm.michat.personal.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.GreetInfoBean;

import java.io.UnsupportedEncodingException;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.HttpCallback2;
import unnamed.SettingApi;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

public class AddGreetingActivity extends MichatBaseActivity {
    public String tag = AddGreetingActivity.class.getSimpleName();
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_maxLength)
    public TextView tvMaxLength;
    @BindView(R.id.rv_commit)
    public RoundButton rvCommit;
    /**
     * A limit in GB18030 bytes, not in characters: a Chinese character counts 2 and an ASCII
     * letter counts 1, so 12 Chinese characters fill it.
     */
    public int maxLength = 24;
    /**
     * Rejects the whole insertion when the text would go over maxLength and never truncates it.
     * With 22 bytes present, pasting two Chinese characters (4 bytes) gives 26 > 24 and is
     * dropped. Replacing a selected 2-byte character with "a" in a full 24-byte field gives 22 + 1
     * = 23 and is accepted.
     */
    public InputFilter lengthFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The whole existing text is counted plus the incoming text. Bytes of a range
                // being replaced are subtracted.
                int destLen = dest.toString().getBytes("GB18030").length
                        - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int sourceLen = source.toString().getBytes("GB18030").length;
                // A rejected edit returns before the counter is written, so it keeps the last
                // accepted count.
                if ((destLen + sourceLen) > maxLength) {
                    return "";
                }
                // The counter shows the byte count of the text after the edit.
                tvMaxLength.setText(destLen + sourceLen + "/" + maxLength);
                // A pure deletion (empty source and a non-empty range) returns empty, which
                // removes the range. The counter has already been set, so deleting one Chinese
                // character from 10 bytes shows 8/24.
                if (source.length() < 1 && (dend - dstart) >= 1) {
                    return "";
                }
                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Reached only when the encoding throws; the empty result blocks the edit.
            return "";
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.add_greeting;
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void getIntentData() {

    }

    /**
     * A new SettingApi is made for each submit; the request goes as an "add" with a null third
     * argument.
     */
    public void submitGreeting(String question) {
        SettingApi notifyApi = new SettingApi();
        notifyApi.manageGreetInfo("add", question, null, new HttpCallback2<List<GreetInfoBean>>() {
            @Override
            public void onSuccess(List<GreetInfoBean> returnObject) {
                ToastUtils2.sendPlainMessage("提交成功");
                // The screen closes only on success; on failure it stays open with the text, so
                // the user can retry.
                finish();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtils2.sendPlainMessage(errMsg);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    //头部状态栏处理了
    @Override
    public void initView() {
        // The title bar is set up here, with "提交" as its right text, which right_1_click handles.
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("添加招呼语", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        titleBar.setRightText("提交", R.color.TitleBarTextColorPrimary);
        titleBar.setRight(100);




        // Counts whatever text the field already holds, so the counter starts correct; it stays 0
        // if the encoding throws.
        int contentLen = 0;
        try {
            contentLen = etContent.getText().toString().getBytes("GB18030").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tvMaxLength.setText(contentLen + "/" + maxLength);
        // The filter is installed after the first count, so it only checks later edits.
        etContent.setFilters(new InputFilter[]{lengthFilter});
        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sets the text color to black on every change.
                etContent.setTextColor(Color.BLACK);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils2.isEmpty(etContent.getText().toString())) {
                    // The counter is also reset here once the field becomes empty.
                    tvMaxLength.setText("0" + "/" + maxLength);
                }
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void right_1_click() {
        // Checks the character length only; any non-empty text is sent as-is, without trimming.
        if (etContent.getText().toString().length() > 0) {
            submitGreeting(etContent.getText().toString());
        } else {
            ToastUtils2.sendPlainMessage("请输入打招呼语");
        }
    }

    @Override
    public void left_1_click(boolean isLongClick) {
        // With text present, closing waits for confirmation; "关闭" only lets the dialog go and
        // keeps the screen open.
        if (!StringUtils2.isEmpty(etContent.getText().toString())) {
            final AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(this);
            builder.setMessage("确认退出本次编辑？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

            builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.show();
        } else {
            // An empty field closes without asking.
            finish();
        }

    }
}
