/*
 * Shows a bottom-anchored dialog that lists the stickers field in a two-column grid and reports a
 * tapped item to the registered listener before dismissing. onCreateView sizes and places the
 * window, and the BottomDialog_Animation style supplies the enter and exit motion rather than
 * code. onViewCreated then builds the grid through setupRecycler.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveStickersEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseAdapter2;
import unnamed.BaseViewHolder3;
import unnamed.StickersAdapter;

/**
 * Live Stickers Dialog
 */

public class LiveStickersDialog extends BaseDialogFragment {
    @BindView(R.id.recycler_view) public RecyclerView recycler_view;

    /**
     * Source list for the grid's adapter, which setupRecycler creates once during view creation.
     */
    public List<LiveStickersEntity> stickers = new ArrayList<>();
    /**
     * Optional; when it is null, a tap only dismisses the dialog.
     */
    public OnStickerSelectedListener listener;

    public LiveStickersDialog() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_stickers;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // This comes before super.onCreateView because Android accepts window feature requests
        // only before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Zero padding and MATCH_PARENT width span the screen, while BOTTOM gravity and
            // WRAP_CONTENT height keep the grid at the bottom edge at its own height.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();

    }

    private void setupRecycler() {
        BaseAdapter2<LiveStickersEntity, BaseViewHolder3> adapter = new StickersAdapter(R.layout.item_stickers, stickers);
        // The grid shows two items per row, so with five stickers there are three rows and the
        // last holds one item.
        recycler_view.setLayoutManager(new GridLayoutManager(context, 2));
        recycler_view.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2 adapter1, View view, int position) {
                // The url argument is a constant here, so only position identifies the tapped
                // sticker; the listener runs before dismiss().
                if (listener != null) listener.onStickerSelected("", position);
                dismiss();
            }
        });
    }

    public void setListener(OnStickerSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for a chosen sticker; position is the adapter position within the stickers list the
     * grid was built from.
     */
    public interface OnStickerSelectedListener {
        void onStickerSelected(String url, int position);
    }
}
