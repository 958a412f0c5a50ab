/*
 * Lets the user edit a nickname. The current nickname arrives as the "nickname" intent extra and
 * is prefilled into an EditText whose input passes through a byte-counting filter. The title bar's
 * confirm action checks the trimmed text and, for a new valid name, returns it to the caller. The
 * nickname field is shared state: initView sets it and right_1_click compares against it to detect
 * an unchanged name.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import java.io.UnsupportedEncodingException;

import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

public class SetNicknameActivity extends MichatBaseActivity {
    @BindView(R.id.clearNumberImageView)
    public ImageView clearNumberImageView;
    @BindView(R.id.et_input)
    public EditText etInput;
    /**
     * Holds the name passed in by the caller; right_1_click compares the edited text with it to
     * decide whether anything changed.
     */
    public String nickname = "";

    // Limits the nickname to 16 bytes in GB18030 encoding
    public InputFilter nicknameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            try {
                // Counts the current text without the span being replaced. GB18030 takes
                // one byte per ASCII character and two per common Chinese character: "abc" plus
                // two Chinese characters is 3 + 4 = 7.
                int d = dest.toString().getBytes("GB18030").length
                        - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;

                // c is the byte length the text would have after this edit. For example, with dest
                // at 7 bytes and nothing selected, pasting "abcdefghij" (10 bytes) gives 17, which
                // is over 16.
                int c = source.toString().getBytes("GB18030").length + d;
                if (c > 16) {

                    // Returning an empty sequence rejects the whole insertion rather than cutting
                    // it to fit, so an over-long paste adds nothing.
                    return "";
                } else {
                    // A deletion returns an empty sequence, so the whole range goes.
                    if (source.length() < 1) {

                        if (dend - dstart >= 1) {
                            return "";
                        }
                    }
                    // Returning source unchanged accepts the edit as typed.
                    return source;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Reached only when GB18030 is unavailable; the empty return then blocks every edit.
            return "";
        }
    };

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        // getString gives null when the extra is absent; the field is prefilled only when
        // StringUtils2.isEmpty reports a non-empty name.
        nickname = getIntent().getExtras().getString("nickname");
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setRightText("确认", R.color.TextColorPrimary3);
        titleBar.setCenterText("填写昵称", R.color.TextColorPrimary3);
        titleBar.setTitleBarCall(this);
        if (!StringUtils2.isEmpty(nickname)) {
            etInput.setText(nickname);
            // Places the cursor at character 8 at most: a 12-character name puts it after the
            // eighth character, and a 5-character name puts it at the end.
            if (nickname.length() > 8) {
                etInput.setSelection(8);
            } else {
                etInput.setSelection(nickname.length());
            }
        }
        // The filter is attached after setText, so the prefilled name is not checked against the
        // 16-byte limit; only later edits are.
        etInput.setFilters(new InputFilter[]{nicknameFilter});

        clearNumberImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing goes through the filter as a deletion and fires onTextChanged, which
                // then hides this icon.
                etInput.setText("");
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is visible only while there is text, and every change resets the
                // text colour to black.
                if (TextUtils.isEmpty(etInput.getText())) {
                    clearNumberImageView.setVisibility(View.GONE);
                } else {
                    clearNumberImageView.setVisibility(View.VISIBLE);
                }
                etInput.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setnickname;
    }

    @Override
    public void left_1_click(boolean isFinish) {
        super.left_1_click(isFinish);
    }

    @Override
    public void right_1_click() {
        // Trimming makes a whitespace-only entry count as empty.
        String newName = etInput.getText().toString().trim();
        if (StringUtils2.isEmpty(newName)) {
            ToastUtils2.sendPlainMessage("请输入昵称");
        }else if (newName.equals(nickname)){
            finish();
        }else if (StringUtils2.isValidUnicode(newName)) {
            Intent intent = new Intent(this, SetUserInfoActivity.class);
            intent.putExtra("nickName", newName);
            // Result code 101 carries the new name under "nickName", a different key from the
            // incoming "nickname".
            setResult(101, intent);
            finish();
        } else {
            ToastUtils2.sendPlainMessage("昵称不能包含特殊字符");
            return;
        }
        super.right_1_click();
    }

    /**
     * Left empty; the title bar is configured in initView instead.
     */
    @Override
    public void initTopTitleBar() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the @BindView fields are set only from this point.
        ButterKnife.bind(this);
    }
}
