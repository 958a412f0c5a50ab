/*
 * Binds one guard entry into the item_guard_list_show layout by setting the nickname and loading
 * the head picture with Glide.
 */
package com.mm.michat.home.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.personal.entity.MyGuardListContentModel;

import unnamed.BaseViewHolder2;
import unnamed.StringUtils2;

/**
 * A guardian in a user's guard list: head picture and nickname.
 */
public class UserGuardListShowHolder extends BaseViewHolder2<MyGuardListContentModel.GuardListData> {
    public CircleImageView ivHeadpho;
    public TextView tvNickname;

    public UserGuardListShowHolder(ViewGroup parent) {
        super(parent, R.layout.item_guard_list_show);
        ivHeadpho = findView(R.id.iv_headpho);
        tvNickname = findView(R.id.tv_nickname);
    }

    @Override
    public void bind(MyGuardListContentModel.GuardListData guard) {
        tvNickname.setText(guard.nickname);
        // An empty URL shows the default head at once, and a failed load falls back to the same
        // drawable. Both branches set a picture, so a reused holder never shows the previous
        // guard's head.
        if (StringUtils2.isEmpty(guard.headpho)) {
            ivHeadpho.setImageResource(R.drawable.head_default);
        } else {
            Glide.with(getContext()).load(guard.headpho).error(R.drawable.head_default).into(ivHeadpho);
        }
    }
}
