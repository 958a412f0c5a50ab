package com.mm.michat.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.personal.entity.MyGuardListContentModel;

import unnamed.StringUtils2;

/**
 * A guardian in the user's own guard list, under the title of its tier (type is the tab's kind).
 */
public class MyGuardListShowHolder extends UserGuardListShowHolder {
    public TextView tvTitle;
    public String type;
    public String title;

    public MyGuardListShowHolder(ViewGroup parent, String type, String title) {
        super(parent);
        this.type = type;
        this.title = title;
        tvTitle = findView(R.id.tv_title);
    }

    @Override
    public void bind(MyGuardListContentModel.GuardListData guard) {
        super.bind(guard);
        tvTitle.setText(title);
        tvTitle.setVisibility(StringUtils2.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
}
