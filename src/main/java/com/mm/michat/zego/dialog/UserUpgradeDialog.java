/*
 * Shows a centered, cancelable upgrade prompt whose texts, image and links all come from a
 * UserUpgradeEntity passed in the arguments under "data". onCreate reads the entity, onCreateView
 * styles the dialog window before the base class inflates the layout, and onViewCreated fills the
 * bound views. Each of the three buttons maps to one of the entity's links. That link goes to
 * Navigator together with the entity's web title and right-button settings, and then the dialog
 * dismisses itself.
 */
package com.mm.michat.zego.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.zego.model.UserUpgradeEntity;

import unnamed.LiveRoomUtil;
import unnamed.Navigator;
import unnamed.SchemeUtils;

public class UserUpgradeDialog extends BaseDialogFragment {

    /**
     * Null when no arguments were given; onViewCreated then leaves the layout untouched.
     */
    public UserUpgradeEntity entity;

    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_next_grade)
    public TextView tv_next_grade;
    @BindView(R.id.tv_check)
    public TextView tv_check;
    @BindView(R.id.tv_go_upgrade)
    public TextView tv_go_upgrade;
    @BindView(R.id.tv_sure)
    public TextView tv_sure;
    @BindView(R.id.view_go_upgrade)
    public View view_go_upgrade;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            entity = bundle.getParcelable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The window is made title-less, wrapped to its content and centered, with nothing drawn
        // behind the layout and a scale animation for show and hide.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            // The second call replaces the first; a ColorDrawable of color 0 is fully transparent.
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @OnClick({R.id.tv_sure, R.id.tv_go_upgrade, R.id.tv_check})
    public void onViewClick(View view) {
        // tv_sure uses the positive link, tv_go_upgrade the middle link and tv_check the negative
        // link; SchemeUtils derives the scheme type from the chosen link, and the dialog closes
        // after navigating.
        String uri = "";
        switch (view.getId()) {
            case R.id.tv_sure:
                uri = entity.positiveShortLink;
                break;
            case R.id.tv_go_upgrade:
                uri = entity.middleShortLink;
                break;
            case R.id.tv_check:
                uri = entity.negativeShortLink;
                break;
        }
        Navigator.navigate(context, SchemeUtils.schemeType(uri), uri, entity.webTitle, entity.webRightName, entity.webRightLink);
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (entity == null) {
            return;
        }
        setupViews();

        tv_title.setText(entity.hintTitle);
        tv_next_grade.setText(entity.hintContent);
        tv_check.setText(entity.negativeName);
        tv_sure.setText(entity.positiveName);

        // An empty or null imgUrl falls back to the bundled bg_user_upgrade drawable.
        if (!TextUtils.isEmpty(entity.imgUrl)) {
            LiveRoomUtil.loadDefaultImage(entity.imgUrl, iv_bg);
        } else {
            iv_bg.setImageResource(R.drawable.bg_user_upgrade);
        }

        // The middle button and view_go_upgrade are only made visible when middleName is set;
        // otherwise they keep the visibility given in the layout.
        if (!TextUtils.isEmpty(entity.middleName)) {
            tv_go_upgrade.setText(entity.middleName);
            tv_go_upgrade.setVisibility(View.VISIBLE);
            view_go_upgrade.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_upgrade;
    }

    @Override
    public boolean isDialogCancelable() {
        return true;
    }

    private void setupViews() {
        setCancelable(isDialogCancelable());
    }
}
