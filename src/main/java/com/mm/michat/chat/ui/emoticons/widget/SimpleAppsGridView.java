/*
 * A RelativeLayout that inflates R.layout.view_functions into itself and fills its gv_functions
 * grid with seven fixed function entries, each an icon resource plus a Chinese label, shown
 * through FunctionGridAdapter. The grid is built once, from the two-argument constructor, which
 * the one-argument constructor delegates to.
 */
package com.mm.michat.chat.ui.emoticons.widget;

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
 * 功能按钮网格
 */
public class SimpleAppsGridView extends RelativeLayout {

    public View functionsView;

    public SimpleAppsGridView(Context context) {
        this(context, null);
    }

    public SimpleAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because this view is passed as the root, the layout is attached to it and the returned
        // view is this layout, so initFunctions finds gv_functions among the inflated children.
        functionsView = inflater.inflate(R.layout.view_functions, this);
        initFunctions();

    }


    //初始化功能按钮的GridView
    public void initFunctions() {
        GridView gvFunctions = functionsView.findViewById(R.id.gv_functions);
        ArrayList<FunctionItem> functions = new ArrayList<>();

        // The order of these adds is the order in which the entries appear in the grid.
        functions.add(new FunctionItem(R.mipmap.icon_photo, "图片"));
        functions.add(new FunctionItem(R.mipmap.icon_camera, "拍照"));
        functions.add(new FunctionItem(R.mipmap.icon_audio, "视频"));
        functions.add(new FunctionItem(R.mipmap.icon_qzone, "空间"));
        functions.add(new FunctionItem(R.mipmap.icon_contact, "联系人"));
        functions.add(new FunctionItem(R.mipmap.icon_file, "文件"));
        functions.add(new FunctionItem(R.mipmap.icon_loaction, "位置"));

        FunctionGridAdapter adapter = new FunctionGridAdapter(getContext(), functions);
        gvFunctions.setAdapter(adapter);
    }


}
