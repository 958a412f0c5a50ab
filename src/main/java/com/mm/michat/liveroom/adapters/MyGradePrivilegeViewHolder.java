/*
 * Shows one level privilege: its icon, its title, and a button naming the level that unlocks it.
 * The caller supplies the inflated view, and ButterKnife fills the fields in the constructor.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.model.MineGradeEntity;

import unnamed.BaseViewHolder2;
import unnamed.LiveRoomUtil;

public class MyGradePrivilegeViewHolder extends BaseViewHolder2<MineGradeEntity.DataBeanX.LevelPrivilegeBean> {

    @BindView(R.id.iv_img)
    public ImageView iv_img;
    @BindView(R.id.tv_privilege_name)
    public TextView tv_privilege_name;
    @BindView(R.id.rb_guard)
    public RoundButton rb_guard;

    public MyGradePrivilegeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void bind(MineGradeEntity.DataBeanX.LevelPrivilegeBean data) {
        LiveRoomUtil.loadDefaultImage(data.getIcon(), iv_img);
        tv_privilege_name.setText(data.getTitle());
        // The button text is LV, then the level, then a fixed suffix, so level 5 gives "LV5开启".
        rb_guard.setText("LV" + data.getLevel() +"开启");
    }
}
