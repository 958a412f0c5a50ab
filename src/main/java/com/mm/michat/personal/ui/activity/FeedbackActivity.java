/*
 * Collects a feedback text and an optional contact and submits them with UserApi.submitLinkMemo.
 * lengthFilter caps the feedback at 72 GB18030 bytes and writes the running count into
 * tvMaxLength, while contactFilter caps the contact at 20 bytes. The title bar's right text
 * submits, and the back action asks for confirmation only when feedback text is present.
 */
package com.mm.michat.personal.ui.activity;

import android.content.DialogInterface;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import java.io.UnsupportedEncodingException;

import unnamed.AlertDialogBuilder;
import unnamed.HttpCallback2;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;

/**
 * 意见反馈页面
 */

public class FeedbackActivity extends MichatBaseActivity {
    @BindView(R.id.et_content)
    public EditText etContent;

    @BindView(R.id.tv_maxLength)
    public TextView tvMaxLength;

    @BindView(R.id.clearNumberImageView)
    public ImageView clearNumberImageView;

    @BindView(R.id.et_contact)
    public EditText etContact;

    /**
     * Both are read from the fields on back and on submit before they are checked.
     */
    public String contact = "";
    public String content = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("意见反馈", R.color.TitleBarTextColorPrimary);
        titleBar.setRightText("提交", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        // Starts the counter from the field's current GB18030 byte size; if that encoding is
        // unavailable the counter shows 0.
        int length = 0;
        try {
            length = etContent.getText().toString().getBytes("GB18030").length;//超过72结束输入
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tvMaxLength.setText(length + "/72");
        // setFilters replaces any filters set by the layout, so lengthFilter alone limits this
        // field.
        etContent.setFilters(new InputFilter[]{lengthFilter});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                etContent.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Resets the counter to 0 once the field is emptied.
                if (StringUtils2.isEmpty((CharSequence) etContent.getText().toString())) {
                    tvMaxLength.setText("0/72");
                }
            }
        });

        // Likewise, contactFilter alone limits the contact field.
        etContact.setFilters(new InputFilter[]{contactFilter});

        // The clear icon empties the contact field; the watcher below then hides it.
        clearNumberImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etContact.setText("");
            }
        });

        etContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the contact field holds text.
                if(TextUtils.isEmpty(etContact.getText())) {
                    clearNumberImageView.setVisibility(View.GONE);
                } else {
                    clearNumberImageView.setVisibility(View.VISIBLE);
                }

                etContact.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * In GB18030 an ASCII character takes one byte and a common Chinese character two, so 72 bytes
     * fit 72 letters or 36 Chinese characters.
     */
    public InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                String destString = dest.toString();
                String sourse = source.toString();
                // byte length in GB18030 of the existing text plus the new input, minus the replaced range
                int count = destString.getBytes("GB18030").length + sourse.getBytes("GB18030").length
                        - destString.substring(dstart, dend).getBytes("GB18030").length;
                // Over-limit input is rejected whole, not truncated. With 70 bytes present,
                // pasting 3 bytes inserts nothing. The range being replaced is left out of the
                // count.
                if (count > 72) {
                    return "";
                }
                // The counter is written before the deletion branch, so deletions update it too:
                // deleting one ASCII letter from 10 bytes gives 10 + 0 - 1 = 9 and shows 9/72.
                tvMaxLength.setText(count + "/72");
                // This branch handles deletions (empty source over a non-empty range). It returns
                // an empty sequence, so the whole range goes.
                if (source.length() < 1 && (dend - dstart) >= 1) {

                    return "";
                }

                return source;
            } catch (UnsupportedEncodingException e) {
                // If GB18030 is unavailable every input is rejected.
                e.printStackTrace();
                return "";
            }
        }
    };

    /**
     * Rejects any input that would push the contact past 20 GB18030 bytes, counting the whole
     * current text plus the new input: with 18 bytes present, typing 3 ASCII characters gives 21
     * and inserts nothing. Unlike lengthFilter, it leaves tvMaxLength alone.
     */
    public InputFilter contactFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                String sourse = source.toString();

                int length = sourse.getBytes("GB18030").length;

                String destString = dest.toString();
                int maxLength = destString.getBytes("GB18030").length;

                if (maxLength + length > 20) {
                    return "";
                }
                // A deletion returns an empty sequence, which removes the selected range.
                if (source.length() < 1 && (dend - dstart) >= 1) {

                    return "";
                }

                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
    };

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    /**
     * Back asks for confirmation only when feedback text exists; a contact alone is discarded
     * without asking. 确定 finishes the screen, and the 关闭 handler does nothing.
     */
    @Override
    public void left_1_click(boolean two_click) {
        content = etContent.getText().toString();
        contact = etContact.getText().toString();
        if(!StringUtils2.isEmpty((CharSequence) content)) {
            AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(this);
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
            finish();
        }
    }

    /**
     * Submits only when feedback text is present; the contact may be empty. Success shows the
     * server message and closes the screen, while failure keeps the entered text for another try.
     */
    @Override
    public void right_1_click() {
        content = etContent.getText().toString();
        contact = etContact.getText().toString();
        if(StringUtils2.isEmpty((CharSequence) content)) {
            ToastUtils2.showShortToastCenter(FeedbackActivity.this, "请输入意见或建议");
        } else {
            new UserApi().submitLinkMemo(contact, content, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String msg) {
                    ToastUtils2.showShortToastCenter(FeedbackActivity.this, msg);
                    FeedbackActivity.this.finish();
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    ToastUtils2.showShortToastCenter(FeedbackActivity.this, "提交失败,请稍后再试");
                }

            });
        }
    }
}
