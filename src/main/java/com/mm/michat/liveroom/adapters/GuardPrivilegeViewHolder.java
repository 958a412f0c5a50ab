/*
 * Renders one guard privilege row. Bind loads the icon and sets the name and remark, then shows a
 * detail image only when the entity gives a detail URL. ButterKnife binds the views in the
 * constructor.
 */
package com.mm.michat.liveroom.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.zego.model.GuardPrivilegeEntity;

import unnamed.BaseViewHolder2;
import unnamed.LiveRoomUtil;

public class GuardPrivilegeViewHolder extends BaseViewHolder2<GuardPrivilegeEntity> {


    @BindView(R.id.iv_img)
    public ImageView iv_img;
    @BindView(R.id.tv_privilege_name)
    public TextView tv_privilege_name;

    @BindView(R.id.tv_privilege_remark)
    public TextView tv_privilege_remark;

    @BindView(R.id.iv_detail)
    public ImageView iv_detail;

    public GuardPrivilegeViewHolder(View itemView) {
        super(itemView);

        // Fills the @BindView fields from itemView, which bind relies on being non-null.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(GuardPrivilegeEntity data) {

        LiveRoomUtil.loadDefaultImage(data.getRes_url(),iv_img);
        tv_privilege_name.setText(data.getPrivilege_name());
        tv_privilege_remark.setText(data.getPrivilege_remark());
        String privilege_detail = data.getPrivilege_detail();
        // The detail field is treated as an image URL. When it is null or empty the view is
        // hidden, so a recycled row does not show a stale image.
        if(!TextUtils.isEmpty(privilege_detail)){
            LiveRoomUtil.loadDefaultImage(privilege_detail,iv_detail);
            iv_detail.setVisibility(View.VISIBLE);
        }else{
            iv_detail.setVisibility(View.GONE);
        }
    }


}
