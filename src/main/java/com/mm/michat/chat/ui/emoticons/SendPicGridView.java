/*
 * Inflates the shared functions layout and fills its grid with a fixed list of four media entries,
 * each an icon with a label, on a gray background. The constructor calls initGrid, which spaces
 * the grid from the bottom and attaches a FunctionGridAdapter built from that list, so the grid
 * has its items as soon as the view exists.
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

public class SendPicGridView extends RelativeLayout {


    Context context;
    View rootView;

    public SendPicGridView(Context context) {
        this(context, null);
    }

    public SendPicGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this as the root attaches the layout here, so initGrid can find the grid
        // through rootView.
        rootView = inflater.inflate(R.layout.view_functions,this);

        setBackgroundColor(getResources().getColor(R.color.background_gray1));

        initGrid();

    }

    public void initGrid()
    {


        //获取gridView
        GridView functionsGridView = (GridView) rootView.findViewById(R.id.gv_functions);

        //设置GridView距离底部的距离
        functionsGridView.setPadding(0,0,0, KeyboardUtils.dpToPx(context,10));//底部间距

        // The layout parameters are changed in place and then set again so the new margin takes
        // effect.
        LayoutParams layoutParams = (LayoutParams) functionsGridView.getLayoutParams();
        layoutParams.bottomMargin = KeyboardUtils.dpToPx(context,10);
        functionsGridView.setLayoutParams(layoutParams);

        //定义数据
        ArrayList<FunctionItem> list = new ArrayList<>();
        list.add(new FunctionItem(R.drawable.icon_chuanzhaopian,"本地照片"));
        list.add(new FunctionItem(R.drawable.icon_paizhaopian,"拍摄照片"));
        list.add(new FunctionItem(R.drawable.icon_chuanshipin,"本地视频"));
        list.add(new FunctionItem(R.drawable.icon_paishipin,"拍摄视频"));

        FunctionGridAdapter functionGridAdapter = new FunctionGridAdapter(getContext(), list);
        functionsGridView.setAdapter(functionGridAdapter);

    }


}
