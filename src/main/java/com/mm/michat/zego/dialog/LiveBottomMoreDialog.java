/*
 * Builds the two rows of menu items from the "bean" argument. While building, it remembers the
 * letter item's badge and the link item's view. setRedCount and setShowLinkRequest store their
 * value and update those views once they exist. Because of this, values set before the views are
 * created are applied at the end of onViewCreated. Every item tap forwards the item's mark and
 * jump URL to menuClickListener and then closes the dialog.
 */
package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.collect.bean.BlindBottomMenuBean;
import com.mm.michat.collect.widget.BottomMenuView;

import java.util.List;

import unnamed.LiveRoomUtil;

/**
 * The room's "more" menu: the two lines of the menu's sub menu ("bean"). The letter item carries
 * the unread count ("unRead"), the link item shows only while link requests are open
 * ("isShowLinkReq"). A tap goes to the bottom bar's listener and closes the menu.
 */
public class LiveBottomMoreDialog extends BaseDialogFragment {
    /**
     * Read from the arguments in onCreate; with no bean, no items are built.
     */
    public BlindBottomMenuBean.SubMenuDataBean bean;
    /**
     * Kept so a count set before the view exists is shown once onViewCreated runs.
     */
    public String redCount;
    public boolean showLinkRequest;
    public BottomMenuView.OnMenuClickListener menuClickListener;
    /**
     * Set only when an item with LETTER_MENU is built; stays null otherwise, and setRedCount then
     * only stores the value.
     */
    public TextView redCountView;
    /**
     * Set only when an item with LINK_MENU is built; stays null otherwise.
     */
    public View linkItemView;

    @Override
    public int getLayoutResId() {
        return R.layout.live_bottom_more_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            bean = (BlindBottomMenuBean.SubMenuDataBean) args.getSerializable("bean");
            redCount = args.getString("unRead");
            showLinkRequest = args.getBoolean("isShowLinkReq");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (bean != null) {
            addItems((LinearLayout) view.findViewById(R.id.ll_line_one), bean.getLine_one());
            addItems((LinearLayout) view.findViewById(R.id.ll_line_two), bean.getLine_two());
        }
        // Runs after the items are built, so the stored badge and link values reach views that
        // were just created.
        setRedCount(redCount);
        setShowLinkRequest(showLinkRequest);
    }

    /**
     * Null lists add nothing. If several items carry the same mark, the last one built is the one
     * remembered.
     */
    private void addItems(LinearLayout line, List<BlindBottomMenuBean.SubMenuDataBean.LineOneBean> items) {
        if (items == null) {
            return;
        }
        for (final BlindBottomMenuBean.SubMenuDataBean.LineOneBean item : items) {
            View itemView = View.inflate(context, R.layout.item_bottom_more_menu, null);
            ImageView icon = itemView.findViewById(R.id.iv_menu);
            // A remote image URL takes priority. A non-zero resource id is the fallback, and with
            // neither the icon keeps its layout default.
            if (!TextUtils.isEmpty(item.getMenu_img())) {
                LiveRoomUtil.loadDefaultImage(item.getMenu_img(), icon);
            } else if (item.getMenu_img_int() != 0) {
                icon.setImageResource(item.getMenu_img_int());
            }
            ((TextView) itemView.findViewById(R.id.tv_menu)).setText(item.getMenu_name());
            if (BottomMenuView.LETTER_MENU.equals(item.getMenu_mark())) {
                redCountView = itemView.findViewById(R.id.tv_red);
            } else if (BottomMenuView.LINK_MENU.equals(item.getMenu_mark())) {
                linkItemView = itemView;
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes even when no listener is set.
                    if (menuClickListener != null) {
                        menuClickListener.onMenuClick(item.getMenu_mark(), item.getJump_url());
                    }
                    dismiss();
                }
            });
            // Width 0 with weight 1 splits the row equally, so four items each take a quarter of
            // the width.
            line.addView(itemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * The dialog is handed in as well, as the bar keeps it to update it later.
     */
    public void setMenuClickListener(BottomMenuView.OnMenuClickListener listener, LiveBottomMoreDialog dialog) {
        this.menuClickListener = listener;
    }

    /**
     * Works before and after the view exists.
     */
    public void setRedCount(String count) {
        redCount = count;
        if (redCountView != null) {
            redCountView.setText(count);
            // The badge is hidden for null, empty and "0", so "3" shows and "0" hides.
            redCountView.setVisibility(TextUtils.isEmpty(count) || "0".equals(count) ? View.GONE : View.VISIBLE);
        }
    }

    public void setShowLinkRequest(boolean show) {
        showLinkRequest = show;
        if (linkItemView != null) {
            // The link item is hidden or shown only if it exists; the flag is kept either way for
            // onViewCreated.
            linkItemView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
