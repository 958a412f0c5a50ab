/*
 * Shows one privilege from its arguments: the image into iv_bg, the opening level and the
 * explanation. A close button dismisses the dialog.
 */
package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;

import unnamed.LiveRoomUtil;

/**
 * One level privilege in full: its picture ("img"), the level that opens it ("level") and what it
 * gives ("explain").
 */
public class PrivilegeDetailDialog extends BaseDialogFragment {
    /**
     * Bound by BaseDialogFragment's ButterKnife call in onCreateView, so it is ready in
     * onViewCreated.
     */
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.tv_level)
    public TextView tv_level;
    @BindView(R.id.tv_explain)
    public TextView tv_explain;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_privilege_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the views keep their layout defaults.
        Bundle args = getArguments();
        if (args != null) {
            LiveRoomUtil.loadDefaultImage(args.getString("img"), iv_bg);
            // A level of "5" shows as "LV5开启".
            tv_level.setText("LV" + args.getString("level") + "开启");
            tv_explain.setText(args.getString("explain"));
        }
    }

    /**
     * The close icon dismisses the dialog.
     */
    @OnClick({R.id.iv_close})
    public void onViewClick(View view) {
        dismiss();
    }
}
