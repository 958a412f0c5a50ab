/*
 * Lets the user pick interest labels from one of two shared application lists, chosen by
 * UserSession sex, and pre-selects any labels passed in the "likelabeltext" extra as a
 * "|"-separated string. populateLabels builds one LabelTextview per label into the flow layout and
 * keeps selectedLabels in step with taps, refreshing the count text each time. On confirm the
 * selection is joined back with "|". It is then either returned to the caller with result code 111
 * when the "needReturn" extra is true, or uploaded through UserApi, and the activity finishes
 * either way. ensureLabelsLoaded reloads the application lists and rebuilds the view when
 * allLabels is empty.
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

public class SetUserLikeLabelActivity2 extends MichatBaseActivity {
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.labelflowlayout)
    public FlowLayout labelflowlayout;

    /**
     * Raw "|"-separated preset labels taken from the "likelabeltext" extra in initView.
     */
    public String likeLabelText = "";
    public List<String> allLabels = new ArrayList<>();
    /**
     * Labels currently chosen: matching presets in allLabels order first, then taps appended; this
     * list is what gets joined and sent.
     */
    public List<String> selectedLabels = new ArrayList<>();
    /**
     * Preset labels parsed from likeLabelText; only those that also appear in allLabels end up
     * selected.
     */
    public List<String> presetLabels = new ArrayList<>();

    /**
     * From the "needReturn" extra: true hands the selection back as an activity result, false
     * uploads it.
     */
    public boolean needReturn;


    @BindView(R.id.tc_labelcount)
    public TextView tcLabelcount;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setuserlikelabel2;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);

        likeLabelText = getIntent().getStringExtra("likelabeltext");
        needReturn = getIntent().getBooleanExtra("needReturn", false);

        // Must run after likeLabelText is read, since it parses that string to pre-select labels.
        populateLabels();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //填充标签，超出5个不加入，恢复已选中的标签
    public void populateLabels() {
        // Sex "2" uses boyLabels and anything else uses girlLabels. allLabels then refers to
        // that shared application list itself, not a copy.
        if (UserSession.getSex().equals("2")) {
            allLabels = MiChatApplication.boyLabels;
        } else {
            allLabels = MiChatApplication.girlLabels;
        }
        if (!StringUtils2.isEmpty(likeLabelText)) {
            // The regex [|] matches a literal pipe, so "a|b|c" yields {"a","b","c"}; a bare "|"
            // would match the empty string and split between every character.
            String[] tempStr = likeLabelText.split("[|]");
            if (tempStr.length > 0) {
                List<String> strlist = Arrays.asList(tempStr);
                // Copied into an ArrayList because Arrays.asList returns a fixed-size view backed
                // by the array.
                presetLabels = new ArrayList<String>(strlist);
            }
        }
        // Clears earlier chips so a second call, such as the one from ensureLabelsLoaded, does not
        // stack chips in the layout.
        if (labelflowlayout.getChildCount() > 0) {
            labelflowlayout.removeAllViews();
        }
        for (String labelStr : allLabels) {
            final LabelTextview labelView = new LabelTextview(SetUserLikeLabelActivity2.this);
            labelView.setText(labelStr);
            // Preset matches are selected regardless of count, so more than five presets can start
            // selected; the limit of five is checked only on taps.
            for (String selLabelStr : presetLabels) {
                //如果跟初始化的相同默认选中
                if (selLabelStr.equals(labelStr)) {
                    labelView.setIsselect(true);
                    selectedLabels.add(selLabelStr);
                }
            }
            // Each listener captures its own labelView, so a tap reads and changes only that
            // chip's selection state.
            labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (labelView.isIsselect()) {//当前被选中，则取消选中
                        labelView.setIsselect(false);
                        //移除该标签
                        selectedLabels.remove(labelView.getText().toString()
                        );

                        tcLabelcount.setText("感兴趣的标签（" + selectedLabels.size() + "/5）");
                    } else {
                        // Checked before adding: with 5 already selected the tap is refused with a
                        // toast, so taps alone never push the count past 5.
                        if (selectedLabels.size() < 5) {
                            labelView.setIsselect(true);
                            if (!StringUtils2.isEmpty(labelView.getText())) {
                                selectedLabels.add(labelView.getText().toString());
                            }
                            tcLabelcount.setText("感兴趣的标签（" + selectedLabels.size() + "/5）");
                        } else {
                            ToastUtils2.sendPlainMessage("标签最多选择5个");
                        }
                    }
                }
            });
            labelflowlayout.addView(labelView);
        }
        // Shows the starting count right after building, e.g. two matching presets give "（2/5）".
        tcLabelcount.setText("感兴趣的标签（" + selectedLabels.size() + "/5）");
    }


    @OnClick({R.id.iv_topback, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                this.finish();
                break;
            case R.id.tv_right:
                // The at-least-one rule applies whether or not the labels could be loaded.
                if (!ensureLabelsLoaded() || selectedLabels.size() < 1) {
                    ToastUtils2.sendPlainMessage("标签选择不少于1个");
                    return;
                }
                // Joined with "|" so the value round-trips through the split in populateLabels,
                // e.g. ["a","b"] becomes "a|b".
                final String joinLabel = StringUtils2.join("|", selectedLabels);
                if (needReturn) {
                    Intent intent = new Intent(this, QuickSetUserInfoBySelfActivity2.class);
                    intent.putExtra("likelabeltext", joinLabel);
                    // Result code 111 carries the joined string under the same "likelabeltext" key
                    // that is read on input.
                    setResult(111, intent);
                    this.finish();
                } else {
                    // The upload runs asynchronously and finish() follows at once, so the screen
                    // closes without waiting for success or failure.
                    submitLabels(joinLabel);
                    this.finish();
                }
                break;
        }
    }

    /**
     * Returns true when labels already exist, or when the list for the user's type loads and the
     * view is rebuilt; returns false only if the list was empty and loading failed.
     */
    public boolean ensureLabelsLoaded() {
        if (allLabels.size() < 1) {
            if (UserSession.getSex().equals("2")) {
                // Sex "2" loads type "2" and any other value loads type "1", matching the branch
                // that picks the list in populateLabels.
                if (MiChatApplication.loadListsForType("2")) {
                    populateLabels();
                    return true;
                }
            } else {
                if (MiChatApplication.loadListsForType("1")) {
                    populateLabels();
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public void submitLabels(final String joinLabel) {
        UserApi restfulGet = new UserApi();
        restfulGet.uploadLikeLabel(joinLabel, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFail(int i, String s) {
                // Code -1 gets a fixed network-retry message; any other code shows the server's
                // message s.
                if (i == -1) {
                    ToastUtils2.sendPlainMessage("选择标签失败，请检查网络重试");
                } else {
                    ToastUtils2.sendPlainMessage(s);
                }
            }
        });
    }
}
