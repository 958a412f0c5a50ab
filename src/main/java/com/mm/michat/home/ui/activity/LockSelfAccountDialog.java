/*
 * Dialog where users set a password that locks their own profile. Each of the two password fields
 * shows its clear icon only while it holds text, and the checkbox switches both fields between
 * plain and masked display. Commit trims both entries and accepts them only when neither is empty,
 * both have at least 8 characters and they match. It then saves the lock flag and the password to
 * the sysSetting preferences, posts a LockAccountEvent and calls
 * ActivityTaskManager.finishAllActivities. Cancel and the close icon go through dismiss, which
 * hides the keyboard first.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import unnamed.ActivityTaskManager;
import unnamed.AppPreferences;
import unnamed.LockAccountEvent;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import org.greenrobot.eventbus.EventBus;

/**
 * describe:锁定自己主页弹框
 */


public class LockSelfAccountDialog extends BaseCenterDialog implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.et_lockpd)
    public EditText etLockpd;
    @BindView(R.id.cleanpd)
    public ImageView cleanpd;
    @BindView(R.id.et_lockpdagain)
    public EditText etLockpdagain;
    @BindView(R.id.cleanagainpd)
    public ImageView cleanagainpd;
    @BindView(R.id.ishidepd)
    public CheckBox ishidepd;
    @BindView(R.id.tv_commit)
    public TextView tvCommit;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.ll_lockaccount)
    public LinearLayout llLockaccount;
    @BindView(R.id.tv_cancle)
    public TextView tvCancle;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.tv_locktitle)
    public TextView tvLocktitle;
    public Unbinder unbinder;
    /**
     * Trimmed entries from the last tap on commit.
     */
    public String newPassword;
    public String confirmPassword;


    @Override
    public int getLayoutId() {
        return R.layout.center_dialog_lockselfaccount;
    }


    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        ishidepd.setOnCheckedChangeListener(this);
        // Focus goes to the first field, and the window's soft input mode keeps the keyboard
        // visible so typing can start at once.
        etLockpd.setFocusable(true);
        etLockpd.setFocusableInTouchMode(true);
        etLockpd.requestFocus();
        //打开软键盘
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


        etLockpd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s. The clear icon shows only for non-empty
                // text, and each edit resets the text colour to black.
                if (TextUtils.isEmpty(etLockpd.getText())) {
                    cleanpd.setVisibility(View.GONE);
                } else {
                    cleanpd.setVisibility(View.VISIBLE);
                }
                etLockpd.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etLockpdagain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etLockpdagain.getText())) {
                    cleanagainpd.setVisibility(View.GONE);
                } else {
                    cleanagainpd.setVisibility(View.VISIBLE);
                }
                etLockpdagain.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void hideSoftKeyboard() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists; otherwise it does nothing.
        if (imm.isActive()) {
            if (getDialog().getCurrentFocus() != null) {
                if (getDialog().getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the dialog still has its focused
        // view.
        hideSoftKeyboard();
        super.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.ishidepd:
                // Checked shows the passwords as typed and unchecked masks them; both fields
                // change together.
                if (isChecked) {
                    etLockpd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etLockpdagain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etLockpd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etLockpdagain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound here as well as in initView. Each call replaces unbinder, and
        // onDestroyView releases the one stored last.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_commit, R.id.cleanpd, R.id.cleanagainpd, R.id.tv_cancle, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                newPassword = etLockpd.getText().toString().trim();
                confirmPassword = etLockpdagain.getText().toString().trim();
                // An entry of only spaces is empty after trim, so it gets "请输入密码".
                if (StringUtils2.isEmpty((CharSequence) newPassword) || StringUtils2.isEmpty((CharSequence) confirmPassword)) {
                    ToastUtils2.sendPlainMessage("请输入密码");
                } else {
                    // Both entries need at least 8 characters: "abc1234" (7) gets "密码太短", while
                    // "abcd1234" goes on to the match check.
                    if (newPassword.length() >= 8 && confirmPassword.length() >= 8) {
                        if (newPassword.equals(confirmPassword)) {
                            // Stores the lock flag and the trimmed password in two separate
                            // preference writes, then announces the lock and closes the
                            // activities.
                            new AppPreferences(AppPreferences.sysSetting).putBoolean(AppPreferences.isLock, true);
                            new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.lockPassword, confirmPassword);
                            EventBus.getDefault().post(new LockAccountEvent());
                            ActivityTaskManager.getInstance().finishAllActivities();
                        } else {
                            ToastUtils2.sendPlainMessage("两次密码不一致，请重新确认密码");
                        }
                    } else {
                        ToastUtils2.sendPlainMessage("密码太短");
                    }
                }
                break;
            case R.id.cleanpd:
                // Clearing the text also fires the watcher, which hides this clear icon.
                etLockpd.setText("");
                break;
            case R.id.cleanagainpd:
                etLockpdagain.setText("");
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }


}
