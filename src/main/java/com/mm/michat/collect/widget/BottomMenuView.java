/*
 * Builds a horizontal bar of menu items from a list of BlindBottomMenuBean and routes their
 * clicks. The constructor only inflates the container and builds the animations, since the list is
 * still empty; setMenuData fills the list once and rebuilds, inflating one item view per entry,
 * loading its image, wiring a click handler and deciding from stored ChatRecord rows whether its
 * new-item badge shows. Clicks go to the OnMenuClickListener, and the menu item also opens a
 * LiveBottomMoreDialog with the sub-menu data, fed the current unread count and link-request flag.
 * setRedCount and setBottomVisible update the letter and link items when they exist, or else the
 * dialog.
 */
package com.mm.michat.collect.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.bean.BlindBottomMenuBean;
import com.mm.michat.zego.dialog.LiveBottomMoreDialog;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationFactory;
import unnamed.ChatRecord;
import android.support.v4.app.FragmentManager;
import unnamed.LiveRoomUtil;
import unnamed.MenuMarkColumn;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;

/**
 * 底部功能区的菜单
 * 动态显示菜单
 * 根据菜单的名字
 */

public class BottomMenuView extends RelativeLayout {
    public static final String SHARE_MENU = "share";       // 分享
    public static final String LETTER_MENU = "letter";     // 信件
    public static final String LUCK_MENU = "luck";         // 福物
    public static final String GIFT_MENU = "gift";         // 礼物
    public static final String MENU_MENU = "menu";         // 菜单
    public static final String BEAUTY_MENU = "beauty";     // 美颜
    public static final String MOUNT_MENU = "mount";       // 坐骑
    public static final String CAMERA_MENU = "camera";     // 相机
    public static final String SWITCH_MENU = "switch";     // 切换
    public static final String FOUNT_MENU = "fount";       //喷泉
    public static final String RED_MENU = "red";       // 红点
    public static final String MODE_MENU = "mode";       // 模式
    public static final String FORTUNE_CAT_MENU = "fortune_cat";       // 招财喵
    public static final String JUMP_MENU = "jump";       // 跳转
    public static final String ACTIVITY_MENU = "activity"; // 活动

    public static final String LINK_MENU = "link";         //申请连麦
    public static final String LABEL_MENU = "label";       // 标签
    public static final String WISH_LIST_MENU = "wish_list";       //心愿名单


    /**
     * Inflated once with this view as parent; each initView run reuses it and clears its children.
     */
    public LinearLayout menuContainer;
    public FragmentManager fragmentManager;

    /**
     * Filled only by setMenuData and only while empty, so the items are set at most once per view.
     */
    public List<BlindBottomMenuBean> menuItems = new ArrayList<>();
    /**
     * Index of the last entry whose sub_menu is true; stays 0 if none is.
     */
    public int subMenuIndex;
    public OnMenuClickListener menuClickListener;
    /**
     * Positions of the letter and link entries, -1 until initView meets them.
     */
    public int letterIndex = -1;
    public int linkIndex = -1;
    public View linkItemView;
    public boolean animating = false;
    public RoundButton giftButton, switchButton;
    public TextView redCountView;
    /**
     * Last unread count given to setRedCount; every new dialog receives it as "unRead".
     */
    public String redCount = "0";
    /**
     * Set by setBottomVisible and passed to every new dialog as "isShowLinkReq".
     */
    public boolean showLinkRequest = true;

    public FrameLayout.LayoutParams layoutParams;
    public AnimationSet showAnimation, hideAnimation;

    /**
     * Most recently created sub-menu dialog, replaced on each open and null before the first.
     */
    public LiveBottomMoreDialog moreDialog;

    public BottomMenuView(Context context) {
        this(context, null);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Field initializers have already run here, so menuItems is empty and this first pass
        // builds no items.
        initView(context);
    }

    private void initView(Context ctx) {
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = RelativeLayout.CENTER_HORIZONTAL;
        // Inflating with this view as root attaches the layout, so the guard keeps the second run
        // from setMenuData adding another copy.
        if (menuContainer == null) {
            menuContainer = LayoutInflater.from(ctx).inflate(R.layout.layout_bottom_menu, this).findViewById(R.id.ll_base);
        }
        initAnimations();
        // Items from an earlier run are dropped before rebuilding, and linkItemView is cleared so
        // setBottomVisible cannot act on a detached item.
        menuContainer.removeAllViews();
        linkItemView = null;
        for (int i = 0; i < menuItems.size(); i++) {
            final View itemInflateView = inflate(getContext(), R.layout.item_bottom_menu_normal, null);
            final LinearLayout menuLayout = itemInflateView.findViewById(R.id.ll_menu);
            final ImageView menuImageView = itemInflateView.findViewById(R.id.iv_menu);
            final TextView tvNewRed = itemInflateView.findViewById(R.id.tv_new);

            final BlindBottomMenuBean menuBean = menuItems.get(i);
            final String menuMark = menuBean.getMenu_mark();
            // A String switch throws NullPointerException on a null mark; marks with no case get
            // no special view.
            switch (menuMark) {
                case SHARE_MENU:        // 分享
                    break;
                case LETTER_MENU:       // 信件
                    letterIndex = i;
                    // The unread badge lives on the letter item; setRedCount writes to it from now
                    // on.
                    redCountView = itemInflateView.findViewById(R.id.tv_red);

                    break;
                case LUCK_MENU:         // 福物
                    break;
                case GIFT_MENU:         // 礼物
                    giftButton = itemInflateView.findViewById(R.id.rb_first);
                    break;
                case MENU_MENU:         // 菜单
                    break;
                case BEAUTY_MENU:       // 美颜
                    break;
                case MOUNT_MENU:        // 坐骑
                    break;
                case SWITCH_MENU:
                    switchButton = itemInflateView.findViewById(R.id.rb_left_top);
                    if (switchButton.getVisibility() == GONE) switchButton.setVisibility(VISIBLE);
                    break;
                case LINK_MENU:         // 申请连麦
                    linkIndex = i;
                    // Kept so setBottomVisible can show or hide the link item directly.
                    linkItemView = itemInflateView;
                    break;

                case FOUNT_MENU:   //喷泉
                    break;
                case RED_MENU:
                    break;
                case MODE_MENU:
                    break;
            }
            // 设置图片URl地址
            if (!StringUtils2.isEmpty(menuBean.getMenu_img())) {
                LiveRoomUtil.loadBitmapSource(menuBean.getMenu_img(), menuImageView, 3);
            } else {
                if (menuBean.getMenu_img_int() != 0)
                    menuImageView.setImageResource(menuBean.getMenu_img_int());
            }
            itemInflateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MENU_MENU.equals(menuMark)) {
                        // Opens the sub menu of the entry at subMenuIndex, not necessarily the
                        // clicked one; the listener is still notified afterwards.
                        showSubMenu(menuItems.get(subMenuIndex).getSub_menu_data());
                    }

                    if (menuClickListener != null) {
                        menuClickListener.onMenuClick(menuMark, menuBean.getJump_url());
                    }

                    // Clicking a badge entry records it as seen: hint "red,5" stores type = mark,
                    // time = 5, isClick = true, while plain "red" stores time 0; the badge is then
                    // hidden.
                    ChatRecord chatRecord = new ChatRecord();
                    if (!StringUtils2.isEmpty(menuBean.getHint()) && menuBean.getHint().contains("red")) {
                        chatRecord.type = menuBean.getMenu_mark();
                        if (menuBean.getHint().contains(",")) {
                            chatRecord.time = StringUtils2.toInt(menuBean.getHint().substring(menuBean.getHint().indexOf(",") + 1, menuBean.getHint().length()));
                        } else {
                            chatRecord.time = 0;
                        }
                        chatRecord.isClick = true;
                        chatRecord.update();
                        tvNewRed.setVisibility(GONE);
                    }

                }
            });
            try {
                // Decides the badge at build time by comparing the hint's time with the stored
                // record for this mark: with a stored, clicked time of 5, "red,5" gives 5 <= 5 and
                // hides it, while "red,6" shows it and saves a new unclicked record with time 6,
                // so it stays until clicked.
                if (!StringUtils2.isEmpty(menuBean.getHint()) && menuBean.getHint().contains("red")) {
                    ChatRecord chatRecordNetWork = null;
                    if (menuBean.getHint().contains(",")) {
                        chatRecordNetWork = new ChatRecord();
                        chatRecordNetWork.type = menuBean.getMenu_mark();
                        chatRecordNetWork.time = StringUtils2.toInt(menuBean.getHint().substring(menuBean.getHint().indexOf(",") + 1, menuBean.getHint().length()));
                        chatRecordNetWork.isClick = false;
                    }
                    // querySingle returns the first row whose type equals this mark, or null when
                    // there is none.
                    ChatRecord chatRecordSqLite = new Select().from(ChatRecord.class).where(MenuMarkColumn.TYPE.eq(menuBean.getMenu_mark())).querySingle();
                    if (chatRecordSqLite != null) {
                        // With no comma there is no hint record and its time counts as 0, so a
                        // clicked record with time 0 or more hides the badge.
                        int netTime = chatRecordNetWork != null ? chatRecordNetWork.time : 0;
                        if (netTime <= chatRecordSqLite.time && chatRecordSqLite.isClick) {
                            tvNewRed.setVisibility(GONE);
                        } else {
                            tvNewRed.setVisibility(VISIBLE);
                            if (chatRecordNetWork != null) chatRecordNetWork.save();
                        }
                    } else {
                        // No stored row and no time in the hint leaves the badge as inflated.
                        if (chatRecordNetWork != null) {
                            tvNewRed.setVisibility(VISIBLE);
                            chatRecordNetWork.save();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 8 dp is converted to pixels as the gap left of each item.
            setLeftMargin(menuLayout, 8);

            menuContainer.addView(itemInflateView);
            // Unboxes sub_menu after the item is added, so a null flag throws here; a later true
            // entry overrides an earlier one.
            if(menuBean.getSub_menu()){
                subMenuIndex = i;
            }
        }
    }


    /**
     * Only LinearLayout.LayoutParams get the margin; params of another type are left unchanged.
     */
    private void setLeftMargin(LinearLayout layout, int dp) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).leftMargin = ScreenUtil.dpToPx(getContext(),
                    dp);
            layout.setLayoutParams(lp);
        }
    }

    /**
     * Both listeners only toggle animating, which is true from the start to the end of either set.
     */
    private void initAnimations() {
        showAnimation = new AnimationSet(true);
        showAnimation.addAnimation(AnimationFactory.fadeIn(400, 0.0f, 1.0f));
        showAnimation.addAnimation(AnimationFactory.fadeOut(200, 1.0f, 0.0f));

        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        hideAnimation = new AnimationSet(true);
        hideAnimation.addAnimation(AnimationFactory.fadeIn(300, 1.0f, 0.0f));
        hideAnimation.addAnimation(AnimationFactory.fadeOut(200, 0.0f, 1.0f));
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 把数据传递给组件
     *
     * @param datas
     */
    public void setMenuData(List<BlindBottomMenuBean> datas, FragmentManager fragmentManager) {
        // Only the first call with a non-empty list takes effect, since menuItems is no longer
        // empty after it; an empty datas keeps the list empty, and datas must be non-null for
        // addAll.
        if (menuItems != null && menuItems.size() == 0) {
            menuItems.addAll(datas);
            // Stored before the rebuild so the menu item's dialog has a FragmentManager to show
            // in.
            this.fragmentManager = fragmentManager;
            initView(getContext());
        }
    }

    /**
     * Does nothing until an entry with the gift mark has been built.
     */
    public void setGiftVisible(boolean show) {
        if (giftButton != null) {
            if (show) {
                giftButton.setVisibility(VISIBLE);
            } else {
                giftButton.setVisibility(GONE);
            }
        }
    }

    public void setOnClickMenuListener(OnMenuClickListener onMenuClickListener) {
        this.menuClickListener = onMenuClickListener;
    }

    /**
     * 显示二级菜单
     */
    public void showSubMenu(BlindBottomMenuBean.SubMenuDataBean bean) {
        showSubMenuDialog(bean);
    }

    /**
     * 动态二级菜单
     */
    public void showSubMenuDialog(BlindBottomMenuBean.SubMenuDataBean bean) {
        // Any failure building or showing the dialog is printed and swallowed, so a click does not
        // throw from here.
        try {
            // A new dialog is created only when LiveRoomUtil.shouldAllowClick() returns true.
            if (LiveRoomUtil.shouldAllowClick()) {
                moreDialog = new LiveBottomMoreDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                bundle.putString("unRead", redCount);
                bundle.putBoolean("isShowLinkReq", showLinkRequest);
                moreDialog.setArguments(bundle);
                // Needs fragmentManager from setMenuData; the dialog shares the bar's
                // OnMenuClickListener, attached after show.
                moreDialog.show(fragmentManager, "live_bottom_more");
                moreDialog.setMenuClickListener(menuClickListener, moreDialog);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a letter item, its badge shows s and hides only for exactly "0"; without one, s is kept
     * for new dialogs and forwarded to any existing dialog, open or not.
     */
    public void setRedCount(String s){
        if(redCountView!=null) {
            redCount = s;
            redCountView.setText(redCount);
            if("0".equals(redCount)){
                redCountView.setVisibility(GONE);
            }else {
                redCountView.setVisibility(VISIBLE);
            }
        }else {
            redCount = s;
            if(moreDialog!=null){
                moreDialog.setRedCount(redCount);
            }
        }
    }

    /**
     * Stores the flag for new dialogs; a built link item is shown or hidden directly, otherwise
     * only a currently visible dialog is told.
     */
    public void setBottomVisible(boolean b){
        showLinkRequest = b;
        if(linkItemView!=null){
            if(b) {
                linkItemView.setVisibility(VISIBLE);
            }else{
                linkItemView.setVisibility(GONE);
            }
        }else{
            if(moreDialog!=null&&moreDialog.isVisible()){
                moreDialog.setShowLinkRequest(b);
            }
        }
    }


    /**
     * Receives the entry's mark and jump_url for each top-level click; the sub-menu dialog gets
     * the same listener.
     */
    public interface OnMenuClickListener {

        void onMenuClick(String menuMark, String jumpUrl);

    }

}
