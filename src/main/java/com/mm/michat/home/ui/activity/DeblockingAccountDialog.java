/*
 * A center dialog that asks for the app-lock password and compares the entry with the value stored
 * under lockPassword in the system-setting preferences. A match posts LoginEvent(true) on the
 * default EventBus and dismisses. The close button dismisses and also finishes the host activity.
 * The back key and outside taps are swallowed, so the user leaves only with the right password or
 * by closing the activity. The keyboard is forced up when the dialog opens and hidden in dismiss
 * before the window goes away.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import unnamed.AppPreferences;
import unnamed.LoginEvent;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import org.greenrobot.eventbus.EventBus;

public class DeblockingAccountDialog extends BaseCenterDialog {
    @BindView(R.id.ll_deblockaccount)
    public LinearLayout llDeblockaccount;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_deblocktitle)
    public TextView tvDeblocktitle;
    @BindView(R.id.et_deblockpd)
    public EditText etDeblockpd;
    @BindView(R.id.cleanpd)
    public ImageView cleanpd;
    @BindView(R.id.rb_commit)
    public RoundButton rbCommit;
    /**
     * Two bindings are kept because the view is bound in both onCreateView and initView.
     * onDestroyView releases both.
     */
    public Unbinder viewUnbinder;

    public String inputPassword;
    /**
     * Read once in initView, with "" when no value is stored. Edits made elsewhere later are not
     * seen by an open dialog.
     */
    public String password;
    public Unbinder bindingUnbinder;
    @BindView(R.id.tv_hint)
    public TextView tv_hint;

    @Override
    public boolean isCanceledOnTouchOutside() {
        // Returning false keeps taps outside the dialog from closing it. onCreateView applies this
        // value.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_dialog_deblockaccount;
    }


    @Override
    public void initView(View view) {
        bindingUnbinder = ButterKnife.bind(this, view);
        // The field takes focus so the always-visible soft input mode set below opens the keyboard
        // on it.
        etDeblockpd.setFocusable(true);
        etDeblockpd.setFocusableInTouchMode(true);
        etDeblockpd.requestFocus();

        AppPreferences settingpreferences = new AppPreferences(AppPreferences.sysSetting);

        password = settingpreferences.getStringWithDefault(AppPreferences.lockPassword, "");
        int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        getDialog().getWindow().setSoftInputMode(softInputMode);
        etDeblockpd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text, and the text colour is reset
                // on every edit.
                if (TextUtils.isEmpty(etDeblockpd.getText())) {
                    cleanpd.setVisibility(View.GONE);
                } else {
                    cleanpd.setVisibility(View.VISIBLE);
                }
                etDeblockpd.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        String packageName = getResources().getString(R.string.app_name);
        // The hint builds its message from the app_name string resource.
        tv_hint.setText("注: 如忘记密码请重新安装“" + packageName+"”");
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, because hideKeyboard needs the dialog's
        // focused view for a window token.
        hideKeyboard();
        super.dismiss();

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the input method is inactive or no view in the dialog has focus or a
        // window token.
        if (imm.isActive() && getDialog().getCurrentFocus() != null) {
            if (getDialog().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key, on both press and release, stops it from cancelling the
                // dialog. Other keys get their normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        viewUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in initView and onCreateView.
        bindingUnbinder.unbind();
        viewUnbinder.unbind();

    }


    @OnClick({R.id.cleanpd, R.id.iv_close, R.id.rb_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cleanpd:
                // Clearing the text fires the watcher, which hides this icon again.
                etDeblockpd.setText("");
                break;
            case R.id.iv_close:
                dismiss();
                // Finishes the host activity, so closing never leaves the locked screen usable.
                getActivity().finish();
                break;
            case R.id.rb_commit:

                // Only the entry is trimmed. For example, with "1234" stored, typing " 1234 "
                // matches, but a stored value with outer spaces cannot.
                inputPassword = etDeblockpd.getText().toString().trim();
                if(StringUtils2.isEmpty(inputPassword)){
                    ToastUtils2.sendPlainMessage("请输入密码");
                }else{
                    if (!inputPassword.equals(password)) {

                        ToastUtils2.sendPlainMessage("密码错误，请确认后重新填写");
                    } else {
                        // The event is posted before dismiss, so subscribers see the unlock while
                        // the dialog is still attached.
                        EventBus.getDefault().post(new LoginEvent(true));
                        dismiss();


                    }
                }

                break;
        }
    }

}
