/*
 * Edits the user's personal signature and returns it to the caller. The current value arrives in
 * the "memotext" extra. lengthFilter caps input at 72 GB18030 bytes and updates the counter as
 * edits are accepted. Saving returns the new text with result code 102 and hides the keyboard,
 * while an unchanged value just closes the screen.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import java.io.UnsupportedEncodingException;

import unnamed.KeyboardUtils;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

public class SetMemotextActivity extends MichatBaseActivity {

    @BindView(R.id.tv_maxLength)
    public TextView tvMaxLength;
    @BindView(R.id.et_input)
    public EditText etInput;

    /**
     * The value from the intent, compared on save so an unchanged text returns no result.
     */
    public String memotext = "";

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setmemotext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

        StatusBarUtil.setStatusBarLight(this, true);
        titleBar.setStatusBarEnabled(this);// 状态栏
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);// 状态栏资源
        titleBar.setBackgroundResource(R.drawable.tpv_white);// 标题背景
        // Read before the field is filled so the cursor can be put at the end of the text.
        if(getIntent()!=null){
            memotext = getIntent().getExtras().getString("memotext");
        }
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setRightText("保存", R.color.TextColorPrimary3);
        titleBar.setCenterText("填写签名", R.color.TextColorPrimary3);
        titleBar.setTitleBarCall(this);
        if (!StringUtils2.isEmpty(memotext)) {
            etInput.setText(memotext);
            etInput.setSelection(memotext.length());
        } else {
            etInput.setText("");
            etInput.setSelection(0);
        }

        // The counter is set here because the filter only runs on later edits; for example, "ab中"
        // is 1 + 1 + 2 = 4 bytes, shown as 4/72.
        int textlength = 0;
        try {
            textlength = etInput.getText().toString().getBytes("GB18030").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tvMaxLength.setText(textlength + "" + "/72");

        // setFilters replaces any filters set in the layout with this one.
        etInput.setFilters(new InputFilter[]{lengthFilter});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit resets the text colour to opaque black.
                etInput.setTextColor(0xff000000);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Resets the counter when the field empties.
                if (StringUtils2.isEmpty(etInput.getText().toString())) {
                    tvMaxLength.setText("0/72");
                }
            }
        });
    }

    @Override
    public void left_1_click(boolean isQuick) {
        super.left_1_click(isQuick);
        // The keyboard is hidden after the base back handling has run.
        KeyboardUtils.hideSoftKeyboard(SetMemotextActivity.this);
    }
    /**
     * Adds the byte counts of dest without the replaced range and of the inserted source range. Most Chinese characters take 2 bytes,
     * so 72 bytes is 36 of them or 72 ASCII letters. Returning "" rejects the whole insertion.
     */
    public InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // length is counted in GB18030 bytes
                int count = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length + source.subSequence(start, end).toString().getBytes("GB18030").length;
                // For example, dest "abc" (3 bytes) with "b" replaced by "中文" (4 bytes) gives 6,
                // which is accepted; a result over 72 drops the whole insertion instead of
                // trimming it.
                if (count > 72) {
                    return "";
                }
                tvMaxLength.setText(count + "/72");
                // For a pure deletion, returning "" is the same empty replacement, so the delete
                // goes through with the counter already lowered.
                if (source.length() < 1 && (dend - dstart) >= 1) {
                    return "";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // On an encoding error the edit is rejected.
                return "";
            }
            return source;
        }
    };

    @Override
    public void right_1_click() {

        // trim makes whitespace-only text count as empty, so it cannot be saved.
        if (StringUtils2.isEmpty(etInput.getText().toString().trim())) {
            ToastUtils2.sendPlainMessage("请填写个性签名");
        } else {
            if (etInput.getText().toString().equals(memotext)) {
                finish();
            } else {
                // Text that fails StringUtils2.isValidUnicode returns early, so
                // super.right_1_click is skipped and the screen stays open.
                if (!StringUtils2.isValidUnicode(etInput.getText().toString())) {
                    ToastUtils2.sendPlainMessage("昵称不能包含特殊字符");
                    return;
                } else {
                    Intent data = new Intent(this, SetUserInfoActivity.class);
                    data.putExtra("memotext", etInput.getText().toString());
                    // The caller gets result code 102 with the text in the "memotext" extra.
                    setResult(102, data);
                    KeyboardUtils.hideSoftKeyboard(this);
                    finish();
                }
            }
        }
        super.right_1_click();
    }
}
