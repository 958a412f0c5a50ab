/*
 * Bottom dialog offering three sticker positions in a horizontal list and reporting the chosen
 * index to a listener. The highlighted index starts from the "position" argument, and
 * GravityAdapter holds the current selection after that. Tapping the already selected item does
 * nothing. Any other tap moves the highlight and notifies OnGravitySelectedListener with index 0,
 * 1 or 2, in list order.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.mm.michat.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseAdapter2;
import unnamed.GravityAdapter;

/**
 * 贴纸位置选择弹窗
 */
public class StickersGravityDialog extends BaseDialogFragment {
    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;

    public OnGravitySelectedListener gravityListener;
    public List<String> gravityOptions = new ArrayList<>();
    /**
     * Defaults to 0 when there are no arguments, and Bundle.getInt also returns 0 when the key is
     * absent.
     */
    public int selectedPosition;

    @Override
    public int getLayoutResId() {
        return R.layout.live_dialog_stickers_gravity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            selectedPosition = args.getInt("position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if(window != null){
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
    }

    /**
     * 设置Recycler
     */
    private void setupRecycler(){
        // Cleared first so a recreated view does not append the three labels again. Their order
        // defines the indices passed to the listener.
        gravityOptions.clear();
        gravityOptions.add("上侧");
        gravityOptions.add("左侧");
        gravityOptions.add("右侧");
        final GravityAdapter adapter = new GravityAdapter(R.layout.item_stickers_gravity, gravityOptions);
        adapter.setSelectedPosition(selectedPosition);

        // Lays the options out horizontally, not reversed.
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recycler_view.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2 adapter1, View view, int position) {
                // Only the old and new rows are redrawn. Moving from 0 to 2 rebinds row 0, records
                // 2 as selected, then rebinds row 2.
                int selected = adapter.getSelectedPosition();
                if (selected == position) {
                    return;
                }

                adapter.notifyItemChanged(selected);
                adapter.setSelectedPosition(position);
                adapter.notifyItemChanged(position);
                if (gravityListener != null) {
                    gravityListener.onGravitySelected(position);
                }
            }
        });
    }

    /**
     * Without a listener, taps still move the highlight but are not reported.
     */
    public void setGravityListener(OnGravitySelectedListener gravityListener) {
        this.gravityListener = gravityListener;
    }

    /**
     * position is the index into gravityOptions, from 0 to 2.
     */
    public interface OnGravitySelectedListener{
        void onGravitySelected(int position);
    }
}
