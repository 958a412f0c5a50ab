/*
 * Each added set gets an ImageView in a horizontal row inside the scroll view. toolBtns and
 * toolUuids are filled together, so index i in one matches index i in the other, and
 * setToolBtnSelect relies on that pairing. Buttons are only appended, never removed, and a tap
 * hands the set captured for that button to the click listener.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

/**
 * One button per emoticon set under the pages; a tap switches to that set and the shown set's
 * button is marked.
 */
public class EmoticonsToolBarView extends HorizontalScrollView {
    public LinearLayout container;
    public List<View> toolBtns = new ArrayList<>();
    /** The set of each button (Glide keeps its request in the button's tag). */
    public List<String> toolUuids = new ArrayList<>();
    public ToolBarItemClickListener itemClickListener;

    public interface ToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The row wraps its content in width, so a row wider than the screen can be scrolled.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnToolBarItemClickListener(ToolBarItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void addToolItemView(final PageSetEntity pageSetEntity) {
        ImageView button = new ImageView(getContext());
        Glide.with(getContext()).load(pageSetEntity.getIconUri()).into(button);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onToolBarItemClick(pageSetEntity);
                }
            }
        });
        // Each button is 48dp wide and as tall as the bar.
        container.addView(button, new LinearLayout.LayoutParams(dp(48), LinearLayout.LayoutParams.MATCH_PARENT));
        toolBtns.add(button);
        toolUuids.add(pageSetEntity.getUuid());
    }

    private int dp(int value) {
        // Example: 48 at density 2.75 gives 132 px, and the cast drops any fraction.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setToolBtnSelect(String uuid) {
        for (int i = 0; i < toolBtns.size(); i++) {
            View button = toolBtns.get(i);
            // A null uuid deselects every button, and every button whose uuid matches is selected.
            button.setSelected(uuid != null && uuid.equals(toolUuids.get(i)));
            // 0 clears the background to transparent.
            button.setBackgroundColor(button.isSelected() ? 0xffe5e5e5 : 0);
        }
    }
}
