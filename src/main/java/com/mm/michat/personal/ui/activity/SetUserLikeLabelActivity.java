/*
 * Lets the user pick up to five "like" labels as tappable tags on a full-screen page under a
 * translucent status bar. beforeCreate measures the status bar height and getIntentData reads
 * "likelabeltext" and "needreturn"; initView uses both to pad the content, show or hide the skip
 * button, and preselect tags. chosenLabels is shared between the tag click handlers,
 * updateCommitButton, which styles the commit button from its size, and the commit handler. On
 * commit the pipe-joined labels are either returned with result 111 or uploaded through
 * uploadLikeLabel before the screen closes.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.personal.ui.widget.LabelTextview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserSession;

public class SetUserLikeLabelActivity extends MichatBaseActivity {

    @BindView(R.id.tv_skip)
    public TextView tvSkip;
    @BindView(R.id.ll_title)
    public LinearLayout llTitle;
    @BindView(R.id.rb_commit)
    public TextView rbCommit;
    @BindView(R.id.labelflowlayout)
    public FlowLayout labelflowlayout;
    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;
    public List<String> allLabels = new ArrayList<>();
    public List<String> selectedLabels = new ArrayList<>();
    public List<String> chosenLabels = new ArrayList<>();
    public String likeLabelText = "";
    /**
     * Stays 0 when the platform dimension cannot be found; initView then falls back to 20dp.
     */
    public int statusBarHeight = 0;
    /**
     * When true, the selection goes back to the caller instead of being uploaded, and the skip
     * button is hidden.
     */
    public boolean needReturn = false;


    public void submitLikeLabels(String label) {
        UserApi api = new UserApi();
        // Failure handling matches the label screen: errCode -1 gives a network message, any other
        // code shows the server message, and success does nothing.
        api.uploadLikeLabel(label, new HttpCallback2<String>() {
            @Override
            public void onFail(int errCode, String message) {
                if (errCode == -1) {

                    ToastUtils2.sendPlainMessage("选择标签失败，请检查网络重试");
                } else {

                    ToastUtils2.sendPlainMessage(message);
                }
            }

            @Override
            public void onSuccess(String string) {
            }
        });
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets content draw beneath it, which is why initView pads
        // rlContent by statusBarHeight.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            // getIdentifier returns 0 when the platform has no "status_bar_height" dimension, so
            // the height is read only for a positive id.
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resId);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    /**
     * Requires rb_commit's background to be a GradientDrawable, since it is cast directly. With at
     * least one label chosen, the button shows the count and the primary fill colour; with none,
     * it shows "0/5" and the divider fill colour.
     */
    public void updateCommitButton() {
        GradientDrawable myGrad = (GradientDrawable) rbCommit.getBackground();
        int cD = getResources().getColor(R.color.DividerColor);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        if (chosenLabels.size() > 0) {
            rbCommit.setText("确认（" + chosenLabels.size() + "/5）");
            myGrad.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            rbCommit.setText("确认（0/5）");
            myGrad.setColor(getResources().getColor(R.color.DividerColor));
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
    }

    @Override
    public void getIntentData() {
        likeLabelText = getIntent().getStringExtra("likelabeltext");
        // The key here is lowercase "needreturn", unlike "needReturn" in SetUserLabelActivity.
        needReturn = getIntent().getBooleanExtra("needreturn", false);
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);

        // The top padding pushes content below the translucent status bar; the fallback converts
        // 20dp to pixels for the current screen.
        if (statusBarHeight > 0) {
            rlContent.setPadding(0, statusBarHeight, 0, 0);
        } else {
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            rlContent.setPadding(0, statusBarHeight, 0, 0);
        }
        if (needReturn) {
            // INVISIBLE hides the skip button but keeps its space in the layout.
            tvSkip.setVisibility(View.INVISIBLE);
        } else {
            tvSkip.setVisibility(View.VISIBLE);
        }


        if (!StringUtils2.isEmpty(likeLabelText)) {
            String parts[] = likeLabelText.split("[|]");
            if (parts.length > 0) {
                List<String> list = Arrays.asList(parts);
                this.selectedLabels = new ArrayList<>(list);
            }
        }

        // A value of "2" selects boyLabels here, the opposite of SetUserLabelActivity. No load is
        // attempted, so an empty pool shows no tags.
        if (UserSession.getSex().equals("2")) {
            allLabels = MiChatApplication.boyLabels;
        } else {
            allLabels = MiChatApplication.girlLabels;
        }

        for (String label : allLabels) {
            LabelTextview lable = new LabelTextview(this);
            lable.setText(label);
            //初始化选中标签

                for (String stringLable : selectedLabels) {
                    if (stringLable.equals(label)) {
                        lable.setIsselect(true);
                        chosenLabels.add(stringLable);
                    }
                }

            lable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lable.getIsselect()) {
                        lable.setIsselect(false);
                        chosenLabels.remove(lable.getText().toString());
                        rbCommit.setText("确认（" + chosenLabels.size() + "/5）");
                    } else {
                        if (chosenLabels.size() < 5) {
                            lable.setIsselect(true);
                            if (!StringUtils2.isEmpty(lable.getText()))
                                chosenLabels.add(lable.getText().toString());
                            rbCommit.setText("确认（" + chosenLabels.size() + "/5）");
                        } else {
                            ToastUtils2.sendPlainMessage("标签最多选择5个");
                        }
                    }
                    // Reapplies both the count text and the colours after every tap, including a
                    // rejected sixth selection.
                    updateCommitButton();
                }
            });
            labelflowlayout.addView(lable);
        }
        // Sets the button's initial state from the preselected labels.
        updateCommitButton();

    }


    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When this activity is the task root, the back key sends the whole task to the
            // background; the event is still passed on to super.onKeyDown.
            moveTaskToBack(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setuserlikelabel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_skip, R.id.rb_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                // Skip closes the screen without calling setResult, so the caller receives the
                // default cancelled result.
                finish();
                break;
            case R.id.rb_commit:
                if (chosenLabels.size() < 1) {
                    ToastUtils2.sendPlainMessage("至少选择一个标签 ");
                } else {
                    String label = StringUtils2.join("|", chosenLabels);
                    if (needReturn) {
                        Intent intent = new Intent();
                        intent.putExtra("likelabeltext", label);
                        // Result code 111 returns the joined labels to the caller under
                        // "likelabeltext".
                        setResult(111, intent);
                        finish();
                    } else {
                        // The screen closes right after the upload starts; failure toasts come
                        // from the callback afterwards.
                        submitLikeLabels(label);
                        finish();
                    }
                }
                break;
        }
    }
}
