/*
 * Shows a centred dialog announcing an honor the user has lit up: its image, a congratulation line
 * with the honor's name, its reward text, and an OK button that closes the dialog. The honor comes
 * only through the constructor. initView binds the views and fills each part only when the honor
 * and that field are present, so missing data leaves the layout defaults.
 */
package com.mm.michat.personal.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.entity.OtherUserInfoHonors;

import com.bumptech.glide.Glide;
import unnamed.StringUtils2;

@SuppressLint("ValidFragment")
public class HonorContributeListDialog extends BaseCenterDialog {

    @BindView(R.id.iv_honors)
    public ImageView iv_honors;
    @BindView(R.id.iv_honor_name)
    public TextView iv_honor_name;
    @BindView(R.id.iv_honor_reward)
    public TextView iv_honor_reward;
    @BindView(R.id.rb_ok)
    public RoundButton rb_ok;

    public OtherUserInfoHonors honor;
    public Unbinder unbinder;

    /**
     * The no-argument constructor leaves honor null, so a dialog built this way shows only the
     * layout defaults.
     */
    public HonorContributeListDialog(){}

    public HonorContributeListDialog(OtherUserInfoHonors honor){
        this.honor = honor;
    }
    @Override
    public int getLayoutId() {
        return R.layout.center_dialog_honor_ranklist;
    }

    @Override
    public void initView(View root) {
        unbinder = ButterKnife.bind(this, root);

        // Glide keeps memory caching, caches all variants on disk, and shows default_img if
        // loading fails.
        if (honor != null) {
            if (!StringUtils2.isEmpty((CharSequence) honor.image_owner)) {
                Glide.with(getContext())
                        .load(honor.image_owner)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.default_img)
                        .into(iv_honors);

            }

            if (!TextUtils.isEmpty(honor.name)) {
                // The name is placed inside Chinese quotation marks after the congratulation text.
                iv_honor_name.setText("恭喜您，点亮“" + honor.name + "”");
            }

            if (!TextUtils.isEmpty(honor.reward)) {
               iv_honor_reward.setText(honor.reward);
            }
        }
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses an untitled window with the CenterDialog theme and passes a 0.78 width ratio to the
        // base dialog.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog);
        setWidthRatio(0.78);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if initView never ran, hence the check.
        if (unbinder != null) unbinder.unbind();
    }

    @OnClick({R.id.rb_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_ok:
                dismiss();
                break;
        }
    }

}
