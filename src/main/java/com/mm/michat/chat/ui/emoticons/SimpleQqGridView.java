/*
 * Builds the chat screen's grid of extra functions: it inflates the shared functions layout and
 * fills it with a fixed list of eight entries on a white background. The constructor calls
 * initGrid, which sets the padding, margins and row spacing and then attaches a
 * FunctionGridAdapter built from that list. The first four entries are the same media entries that
 * SendPicGridView shows, followed by four more.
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
import unnamed.KeyboardUtils;

public class SimpleQqGridView extends RelativeLayout {

    /**
     * 本类用于显示聊天界面的更多功能选项菜单
     */

    Context context;
    View rootView;

    public SimpleQqGridView(Context context) {
        this(context, null);
    }

    public SimpleQqGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this as the root attaches the layout here, so initGrid can find the grid
        // through rootView.
        rootView = inflater.inflate(R.layout.view_functions,this);

        setBackgroundColor(getResources().getColor(R.color.white));
        initGrid();
    }

    public void initGrid()
    {
        //获取gridView
        GridView functionsGridView = (GridView) rootView.findViewById(R.id.gv_functions);

        //设置GridView距离底部的距离
        functionsGridView.setPadding(0, 0, 0, KeyboardUtils.dpToPx(context,20));//底部间距

        // The grid gets 24 dp of margin at the top and sides and 36 dp at the bottom, which adds
        // to the 20 dp bottom padding set above; the changed parameters are set again so they take
        // effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) functionsGridView.getLayoutParams();
        layoutParams.bottomMargin = KeyboardUtils.dpToPx(context,36);
        layoutParams.topMargin = KeyboardUtils.dpToPx(context,24);
        layoutParams.leftMargin = KeyboardUtils.dpToPx(context,24);
        layoutParams.rightMargin = KeyboardUtils.dpToPx(context,24);
        functionsGridView.setLayoutParams(layoutParams);

        //竖向间距处理
        functionsGridView.setVerticalSpacing(KeyboardUtils.dpToPx(context,12));

        //定义数据
        ArrayList<FunctionItem> list = new ArrayList<>();
        list.add(new FunctionItem(R.drawable.icon_chuanzhaopian,"本地照片"));//1
        list.add(new FunctionItem(R.drawable.icon_paizhaopian,"拍摄照片"));//2
        list.add(new FunctionItem(R.drawable.icon_chuanshipin,"本地视频"));//3
        list.add(new FunctionItem(R.drawable.icon_paishipin,"拍摄视频"));//4
        list.add(new FunctionItem(R.drawable.icon_caiquan,"猜拳"));//5
        list.add(new FunctionItem(R.drawable.icon_touzi,"骰子"));//6
        list.add(new FunctionItem(R.drawable.icon_demandpic,"索要照片"));//7
        list.add(new FunctionItem(R.drawable.icon_dingwei,"位置"));//8

        // The adapter is created with the list already filled, so all eight entries show when the
        // view is first drawn.
        FunctionGridAdapter functionGridAdapter = new FunctionGridAdapter(getContext(), list);
        functionsGridView.setAdapter(functionGridAdapter);

    }
}
