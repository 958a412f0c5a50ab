/*
 * Shows one level-up course entry, with image, title and explanation text all taken straight from
 * the bean on each bind.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.zego.model.MineGradeEntity;

import unnamed.BaseViewHolder2;
import unnamed.LiveRoomUtil;

public class MyGradeCourseViewHolder extends BaseViewHolder2<MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean> {

    @BindView(R.id.iv_img)
    public ImageView iv_img;
    @BindView(R.id.tv_course_name)
    public TextView tv_course_name;
    @BindView(R.id.tv_detail)
    public TextView tv_detail;

    public MyGradeCourseViewHolder(View itemView) {
        super(itemView);
        // The caller inflates the view. ButterKnife fills the three @BindView fields here, before
        // bind can use them.
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void bind(MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean data) {

        LiveRoomUtil.loadDefaultImage(data.getImg(), iv_img);
        tv_course_name.setText(data.getTitle());
        tv_detail.setText(data.getExplain());
    }
}
