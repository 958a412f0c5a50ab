/*
 * Inflates the functions layout into itself on a white background and fills its grid with two
 * fixed items, each a system drawable with a label, shown through FunctionGridAdapter.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.mm.michat.R;

import java.util.ArrayList;

import unnamed.FunctionGridAdapter;
import unnamed.FunctionItem;

/**
 * The chat keyboard's panel of actions on the peer: block and unfollow.
 */
public class MichatMoreGridView extends RelativeLayout {
    public View rootView;

    public MichatMoreGridView(Context context) {
        // Chains to the two-argument constructor so both paths build the grid.
        this(context, null);
    }

    public MichatMoreGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // With this as the parent the layout is attached here and the call returns this view, so
        // rootView is this.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_functions, this);
        setBackgroundColor(getResources().getColor(R.color.white));
        GridView functionsGridView = (GridView) rootView.findViewById(R.id.gv_functions);
        ArrayList<FunctionItem> list = new ArrayList<>();
        // Items appear in the grid in list order.
        list.add(new FunctionItem(android.R.drawable.ic_menu_close_clear_cancel, "拉黑"));
        list.add(new FunctionItem(android.R.drawable.ic_menu_delete, "取消关注"));
        functionsGridView.setAdapter(new FunctionGridAdapter(getContext(), list));
    }
}
