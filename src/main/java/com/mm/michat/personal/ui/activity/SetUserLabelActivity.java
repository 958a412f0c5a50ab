/*
 * Shows the label pool for the user's sex as tappable tags in a FlowLayout and preselects those
 * listed in the pipe-separated "labeltext" extra. Selection is capped at five. chosenLabels is the
 * shared selection state: each tag's click listener updates it, tcLabelcount displays its size,
 * and the confirm handler reads it. On confirm the joined labels are either returned to the caller
 * with result 110 when "needReturn" is set, or uploaded through UserApi, and the screen closes
 * either way.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.ui.activity.QuickSetUserInfoBySelfActivity2;
import com.mm.michat.personal.ui.widget.LabelTextview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.HttpCallback2;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserSession;

public class SetUserLabelActivity extends MichatBaseActivity {

    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tc_labelcount)
    public TextView tcLabelcount;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.labelflowlayout)
    public FlowLayout labelflowlayout;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    /**
     * Assigned a reference to the application's label list in refreshLabelViews; while it is
     * empty, loadLabelsIfNeeded treats the pool as not yet loaded.
     */
    public List<String> allLabels = new ArrayList<>();
    /**
     * Labels parsed from labelText; used only to mark tags as initially selected.
     */
    public List<String> selectedLabels = new ArrayList<>();
    /**
     * The current selection, kept at five entries or fewer by the tag click handler.
     */
    public List<String> chosenLabels = new ArrayList<>();
    public String labelText = "";
    public boolean needReturn;

    /**
     * Returns true at once when the pool is already non-empty. Otherwise it asks the application
     * to load list type "2" or "1" according to UserSession.getSex(), and on success rebuilds the
     * tags and returns true. If the pool is empty and loading fails, it returns false and the
     * confirm handler refuses to continue.
     */
    public boolean loadLabelsIfNeeded() {
        if (allLabels.size() < 1) {
            boolean loadSuccessed = false;
            if (UserSession.getSex().equals("2")) {
                loadSuccessed = MiChatApplication.loadListsForType("2");
            } else {
                loadSuccessed = MiChatApplication.loadListsForType("1");
            }
            if (loadSuccessed) {
                refreshLabelViews();
                return true;
            }
        }
        else return true;
        return false;
    }

    public void refreshLabelViews() {
        if (UserSession.getSex().equals("2")) {
            allLabels = MiChatApplication.girlLabels;
        } else {

            allLabels = MiChatApplication.boyLabels;
        }

        if (!StringUtils2.isEmpty(labelText)) {
            // The character class matches a literal pipe, because a bare "|" would be regex
            // alternation. For example, "a|b|c" gives [a, b, c].
            String parts[] = labelText.split("[|]");
            if (parts.length > 0) {
                List<String> list = Arrays.asList(parts);
                // Copies into an ArrayList because Arrays.asList returns a fixed-size view of the
                // array.
                selectedLabels = new ArrayList<>(list);
            }
        }
        // Clearing first keeps a rebuild from loadLabelsIfNeeded from adding a second copy of
        // every tag.
        if (labelflowlayout.getChildCount() > 0) {
            labelflowlayout.removeAllViews();
        }
        // Each pool label becomes one tag. Labels from labeltext that are not in the pool never
        // reach chosenLabels.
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
                        // remove(Object) drops the first equal string, matching by text rather
                        // than by tag.
                        chosenLabels.remove(lable.getText().toString());
                        tcLabelcount.setText("我的标签（" + chosenLabels.size() + "/5）");
                    } else {
                        // The cap is five: with five chosen, tapping a sixth tag only shows the
                        // limit toast.
                        if (chosenLabels.size() < 5) {
                            lable.setIsselect(true);
                            if (!StringUtils2.isEmpty(lable.getText()))
                                chosenLabels.add(lable.getText().toString());
                            tcLabelcount.setText("我的标签（" + chosenLabels.size() + "/5）");
                        } else {
                            ToastUtils2.sendPlainMessage("标签最多选择5个");
                        }
                    }


                }
            });
            labelflowlayout.addView(lable);
        }
        // Shows the initial count once the preselected tags have been added.
        tcLabelcount.setText("我的标签（" + chosenLabels.size() + "/5）");
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        labelText = getIntent().getStringExtra("labeltext");
        needReturn = getIntent().getBooleanExtra("needReturn", false);
        refreshLabelViews();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setuserlabel;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_topback, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_right:
                // The one-label minimum applies whether or not the labels could be loaded.
                if (!loadLabelsIfNeeded() || chosenLabels.size() < 1) {
                    ToastUtils2.sendPlainMessage("标签选择不少于1个");
                    return;
                }
                // Joins with "|", the separator refreshLabelViews splits on; for example [a, b]
                // becomes "a|b".
                String label = StringUtils2.join("|", chosenLabels);
                if (needReturn) {
                    Intent i = new Intent(this, QuickSetUserInfoBySelfActivity2.class);
                    i.putExtra("labeltext", label);
                    // Result code 110 returns the joined labels to the caller under "labeltext".
                    setResult(110, i);
                    finish();
                } else {
                    // finish() runs straight after the upload starts, so any failure toast from
                    // the callback appears after the screen has closed.
                    submitLabels(label);
                    finish();
                }
                break;
        }
    }

    public void submitLabels(String label) {
        UserApi api = new UserApi();
        api.uploadLabel(label, new HttpCallback2<String>() {
            @Override
            public void onFail(int errCode, String message) {
                // errCode -1 shows a network-retry message; any other code shows the server's
                // message as it is. Success does nothing further.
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
}
