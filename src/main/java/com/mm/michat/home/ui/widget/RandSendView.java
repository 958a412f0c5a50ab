/*
 * Shows one vertical cell: a cropped photo filling the spare height above a single-line name.
 * setdata binds a user, loads the photo with Glide when smallheadpho is non-empty, and applies the
 * user's selection. setIsselected writes the selection back into the bound user object and shows
 * it by opacity, full when selected and half when not.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.home.entity.RandSendUserBean;

/**
 * One suggested user of the greet-several grid: photo and name, dimmed when not selected.
 */
public class RandSendView extends LinearLayout {
    private final ImageView headView;
    private final TextView nameView;
    private RandSendUserBean.RandSendUser user;

    public RandSendView(Context context) {
        this(context, null);
    }

    public RandSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        headView = new ImageView(context);
        headView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Height 0 with weight 1 gives the photo all the height the name leaves.
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        nameView.setSingleLine(true);
        nameView.setTextColor(Color.DKGRAY);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * user must not be null, since its nickname is read at once.
     */
    public void setdata(RandSendUserBean.RandSendUser user) {
        this.user = user;
        nameView.setText(user.nickname);
        if (user.smallheadpho != null && user.smallheadpho.length() > 0) {
            Glide.with(getContext()).load(user.smallheadpho).into(headView);
        } else {
            // Clearing any pending Glide load stops an earlier user's photo from landing in this
            // view after it is emptied.
            Glide.clear(headView);
            headView.setImageDrawable(null);
        }
        setIsselected(user.isselect);
    }

    public RandSendUserBean.RandSendUser getRandSendUserItem() {
        return user;
    }

    public boolean isSelectedUser() {
        return user != null && user.isselect;
    }

    public void setIsselected(boolean selected) {
        if (user != null) {
            // Writing into the bean keeps the choice with the user, so setdata restores it when
            // the same user is bound again.
            user.isselect = selected;
        }
        // Opacity changes even when no user is bound, although isSelectedUser then stays false.
        setAlpha(selected ? 1f : 0.5f);
    }
}
