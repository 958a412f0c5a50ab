/*
 * Shows a centred report dialog where the user picks one of six radio-button reasons and submits
 * it for a given user, room and content through FollowApi.report. The constructor or saved
 * instance state supplies the three identifiers. The radio group listener enables the commit
 * button and copies the chosen label into reportReason. The commit click then calls submitReport
 * and dismisses, and the request callback shows the result as a toast.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import unnamed.FollowApi;
import unnamed.HttpCallback2;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

/**
 * Lint's ValidFragment check flags fragments that have a non-default constructor, which this class
 * declares alongside the empty one.
 */
@SuppressLint("ValidFragment")
public class AccusationDialog extends BaseCenterDialog {

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.sexbufu)
    public RadioButton sexbufu;
    @BindView(R.id.seqing)
    public RadioButton seqing;
    @BindView(R.id.daoyong)
    public RadioButton daoyong;
    @BindView(R.id.saorao)
    public RadioButton saorao;
    @BindView(R.id.laji)
    public RadioButton laji;
    @BindView(R.id.qita)
    public RadioButton qita;
    @BindView(R.id.rg_reason)
    public RadioGroup rgReason;
    @BindView(R.id.commit)
    public TextView commit;
    /**
     * Holds the visible text of the selected reason button and stays empty until a selection is
     * made; while it is empty, submitReport returns without sending.
     */
    public String reportReason = "";

    /**
     * These survive recreation only through onSaveInstanceState and the restore step in
     * onCreateView.
     */
    public String userId = "";
    public String roomId = "";
    public String content = "";

    public FollowApi model = new FollowApi();
    public Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.center_dialogaccusation;
    }

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Commit starts unclickable and is turned on by the first reason selection; nothing here
        // turns it off again.
        commit.setClickable(false);

        rgReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                commit.setClickable(true);
                commit.setTextColor(getResources().getColor(R.color.TextColorPrimary));
                commit.setBackgroundResource(R.drawable.bg_common_press);
                // The stored reason is the button's label, so choosing the qita button stores
                // whatever text that button displays.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.sexbufu:
                        reportReason = sexbufu.getText().toString();
                        break;
                    case R.id.seqing:
                        reportReason = seqing.getText().toString();
                        break;
                    case R.id.daoyong:
                        reportReason = daoyong.getText().toString();
                        break;
                    case R.id.saorao:
                        reportReason = saorao.getText().toString();
                        break;
                    case R.id.laji:
                        reportReason = laji.getText().toString();
                        break;
                    case R.id.qita:
                        reportReason = qita.getText().toString();
                        break;
                }
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The values are restored before the view is built, and each default is the field's
        // current value, so a missing key leaves that field unchanged.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("userId", userId);
            roomId = savedInstanceState.getString("roomId", roomId);
            content = savedInstanceState.getString("content", content);
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // reportReason is not saved; only the three identifiers are carried across recreation.
        outState.putString("userId", userId);
        outState.putString("roomId", roomId);
        outState.putString("content", content);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.commit, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commit:
                // The dialog closes right after this call whether or not submitReport actually
                // sent anything, and any toast comes later from the callback.
                submitReport(userId, roomId, content);
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Receives content as the report title; if any argument or reportReason is empty, it returns
     * silently.
     */
    public void submitReport(String userUdId, String roomUdId, String reportTitle) {

        // Only report when every field and a selected reason are present
        if (StringUtils2.isEmpty(userUdId) || StringUtils2.isEmpty(roomUdId) || StringUtils2.isEmpty(reportTitle)
                || StringUtils2.isEmpty(reportReason)) {
            return;
        }

        model.report(userUdId, roomUdId, reportTitle, reportReason, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils2.sendPlainMessage(data);
            }

            @Override
            public void onFail(int errno, String reason) {
                // The error number is ignored and only the reason text is shown.
                ToastUtils2.sendPlainMessage(reason);
            }
        });
    }

    /**
     * The framework uses this empty constructor to recreate the dialog, after which the fields
     * come from saved state.
     */
    public AccusationDialog() {
    }

    public AccusationDialog(String userId, String roomId, String content) {
        this.userId = userId;
        this.roomId = roomId;
        this.content = content;
    }
}
