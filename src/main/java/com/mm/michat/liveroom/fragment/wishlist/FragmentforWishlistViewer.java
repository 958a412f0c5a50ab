/*
 * Shows a viewer the anchor's wishlist in a bottom dialog, loaded from LiveApi.getWishlist using
 * the anchor_id argument read in onViewCreated. It has up to three gift slots with progress bars,
 * up to five supporter avatars and an optional reward line. The success callback passes the
 * response through applyWishlist into showGiftList and showHeadList, and showState switches
 * between progress (0), content (1) and error (2). Tapping a slot's send button opens a quantity
 * panel that holds selectedGift and giftCount, and confirming hands the gift to GiftSender. A
 * GiftSendEvent2 triggers a delayed reload that keeps the current content on screen and posts a
 * GiftListEvent; EventBus delivery runs from onCreate to onDestroyView.
 */
package com.mm.michat.liveroom.fragment.wishlist;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.widget.MarqueTextView;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.zego.dialog.BaseDialogFragment;

import java.util.LinkedList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.AppKeyConfig;
import unnamed.CryptoUtils;
import unnamed.ScreenUtil;
import unnamed.DismissEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.GiftListEvent;
import unnamed.GiftSendEvent2;
import unnamed.GiftSender;
import com.bumptech.glide.Glide;
import unnamed.HttpCallback2;
import unnamed.KeyboardUtils;
import unnamed.LiveApi;
import unnamed.LiveRoomEvent;
import unnamed.LiveRoomUtil;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.WishlistResponse;

public class FragmentforWishlistViewer extends BaseDialogFragment {
    public String roomId = "";//房间ID
    public String anchorName = "";//主播名字
    public String anchorId = "";//主播ID

    /**
     * Set only by showGiftPanel when it receives a gift, which happens through a slot send
     * button's tag; the confirm button reads it and copies the chosen quantity into it.
     */
    public WishlistResponse.WishlistGift selectedGift;
    /**
     * Quantity shown in the panel. showGiftPanel resets it to 1 for each newly chosen gift, the
     * reduce button never takes it below 1, and confirm overwrites it with the typed value.
     */
    public int giftCount = 1;
    public int loadState = 0;

    /**
     * Views for the loading and error states that showState toggles; rb_reloading runs the
     * first-load request again.
     */
    @BindView(R.id.layout_progress)
    public LinearLayout layout_progress;
    @BindView(R.id.layout_error)
    public LinearLayout layout_error;
    @BindView(R.id.rb_reloading)
    public RoundButton rb_reloading;
    @BindView(R.id.tv_error)
    public TextView tv_error;

    /**
     * Reward line plus three fixed gift slots; slot N shows list position N-1, and each
     * tv_gift_sendN carries that gift object as its tag.
     */
    @BindView(R.id.layout_reward)
    public LinearLayout layout_reward;
    @BindView(R.id.tv_reward)
    public MarqueTextView tv_reward;
    @BindView(R.id.layout_gift1)
    public LinearLayout layout_gift1;
    @BindView(R.id.iv_gift1)
    public ImageView iv_gift1;
    @BindView(R.id.tv_gift_name1)
    public TextView tv_gift_name1;
    @BindView(R.id.tv_gift_price1)
    public TextView tv_gift_price1;
    @BindView(R.id.gift_progress1)
    public ProgressBar gift_progress1;
    @BindView(R.id.iv_gift_complete1)
    public ImageView iv_gift_complete1;
    @BindView(R.id.tv_gift_num1)
    public TextView tv_gift_num1;
    @BindView(R.id.tv_gift_numtotal1)
    public TextView tv_gift_numtotal1;
    @BindView(R.id.tv_gift_send1)
    public TextView tv_gift_send1;
    @BindView(R.id.layout_gift2)
    public LinearLayout layout_gift2;
    @BindView(R.id.iv_gift2)
    public ImageView iv_gift2;
    @BindView(R.id.tv_gift_name2)
    public TextView tv_gift_name2;
    @BindView(R.id.tv_gift_price2)
    public TextView tv_gift_price2;
    @BindView(R.id.gift_progress2)
    public ProgressBar gift_progress2;
    @BindView(R.id.iv_gift_complete2)
    public ImageView iv_gift_complete2;
    @BindView(R.id.tv_gift_num2)
    public TextView tv_gift_num2;
    @BindView(R.id.tv_gift_numtotal2)
    public TextView tv_gift_numtotal2;
    @BindView(R.id.tv_gift_send2)
    public TextView tv_gift_send2;
    @BindView(R.id.layout_gift3)
    public LinearLayout layout_gift3;
    @BindView(R.id.iv_gift3)
    public ImageView iv_gift3;
    @BindView(R.id.tv_gift_name3)
    public TextView tv_gift_name3;
    @BindView(R.id.tv_gift_price3)
    public TextView tv_gift_price3;
    @BindView(R.id.gift_progress3)
    public ProgressBar gift_progress3;
    @BindView(R.id.iv_gift_complete3)
    public ImageView iv_gift_complete3;
    @BindView(R.id.tv_gift_num3)
    public TextView tv_gift_num3;
    @BindView(R.id.tv_gift_numtotal3)
    public TextView tv_gift_numtotal3;
    @BindView(R.id.tv_gift_send3)
    public TextView tv_gift_send3;

    /**
     * layout_head0 is the placeholder shown when there are no heads; slots 1 to 5 show head
     * positions 0 to 4, and each tv_headN's tag holds that head's uid for the avatar click.
     */
    @BindView(R.id.layout_head0)
    public RelativeLayout layout_head0;
    @BindView(R.id.layout_head1)
    public RelativeLayout layout_head1;
    @BindView(R.id.civ_head1)
    public CircleImageView civ_head1;
    @BindView(R.id.tv_head1)
    public TextView tv_head1;
    @BindView(R.id.layout_head2)
    public RelativeLayout layout_head2;
    @BindView(R.id.civ_head2)
    public CircleImageView civ_head2;
    @BindView(R.id.tv_head2)
    public TextView tv_head2;
    @BindView(R.id.layout_head3)
    public RelativeLayout layout_head3;
    @BindView(R.id.civ_head3)
    public CircleImageView civ_head3;
    @BindView(R.id.tv_head3)
    public TextView tv_head3;
    @BindView(R.id.layout_head4)
    public RelativeLayout layout_head4;
    @BindView(R.id.civ_head4)
    public CircleImageView civ_head4;
    @BindView(R.id.tv_head4)
    public TextView tv_head4;
    @BindView(R.id.layout_head5)
    public RelativeLayout layout_head5;
    @BindView(R.id.civ_head5)
    public CircleImageView civ_head5;
    @BindView(R.id.tv_head5)
    public TextView tv_head5;

    /**
     * Quantity panel opened from a gift slot: gift preview, minus, number field and plus, and
     * cancel or confirm.
     */
    @BindView(R.id.layout_gift_choose)
    public LinearLayout layout_gift_choose;
    @BindView(R.id.cardview_choose)
    public CardView cardview_choose;
    @BindView(R.id.iv_gift)
    public ImageView iv_gift;
    @BindView(R.id.tv_gift_name)
    public TextView tv_gift_name;
    @BindView(R.id.tv_gift_price)
    public TextView tv_gift_price;
    @BindView(R.id.layout_gift_reduce)
    public LinearLayout layout_gift_reduce;
    @BindView(R.id.layout_gift_num)
    public LinearLayout layout_gift_num;
    @BindView(R.id.edit_gift_num)
    public EditText edit_gift_num;
    @BindView(R.id.layout_gift_add)
    public LinearLayout layout_gift_add;
    @BindView(R.id.layout_total)
    public LinearLayout layout_total;
    @BindView(R.id.tv_livername)
    public TextView tv_livername;
    @BindView(R.id.tv_btn_cancel)
    public TextView tv_btn_cancel;
    @BindView(R.id.tv_btn_sure)
    public TextView tv_btn_sure;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wishlist_viewer;
    }

    /**
     * Assigned in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    /**
     * Makes the dialog a full-width strip 470 dp tall, anchored to the bottom, with a transparent
     * background and the bottom-dialog animation. It needs the dialog's window, so it runs from
     * onCreateView and does nothing if there is no window.
     */
    public void setupWindow() {
        Window window = getDialog().getWindow();
        if (null != window) {
            window.getDecorView().setPadding(0, 0, 0, 0);// 布局填充
            WindowManager.LayoutParams attr = window.getAttributes();
            // 获取到属性 将值进行设置 然后赋值给属性
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.height = ScreenUtil.dpToPx(getContext(), 470.0F);
            attr.gravity = Gravity.BOTTOM;

            attr.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(attr);
            window.setBackgroundDrawable(new ColorDrawable(0));// 背景透明 去边框
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroyView, so the subscribers below only receive
        // events between these two callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run before the dialog gets its content, so it comes ahead of inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens before onViewCreated, which writes to tv_livername.
        unbinder = ButterKnife.bind(this, contentView);
        setupWindow();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. Afterwards only the null-guarded helpers and the try blocks
        // keep late callbacks from failing.
        unbinder.unbind();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for any gift-send event that carries a gift; the event is not
     * matched to this anchor. It shows a toast and schedules a quiet reload so the progress counts
     * catch up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftSendEvent2 event) {
        // Below API 18 the detached or hidden check is skipped and every event is handled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        if (event != null && event.getGift() != null) {
            ToastUtils2.sendCenterMessage("赠送成功");
            reloadDelayed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DismissEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        // Only type 1 closes the dialog; other types and null are ignored.
        if (event != null && event.type == 1) {
            dismiss();
        }
    }

    /**
     * State 0 shows only progress, 1 only content, 2 only the error layout, and any other value
     * hides all three. The null checks let it run after the views are unbound.
     */
    private void showState(int state) {
        if (layout_total != null) {
            layout_total.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        }
        if (layout_progress != null) {
            layout_progress.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        }
        if (layout_error != null) {
            layout_error.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Needs a non-null arguments Bundle. If anchor_id is missing, requestWishlist shows progress
     * and then returns without a request, so the spinner stays.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        anchorId = getArguments().getString("anchor_id");
        anchorName = getArguments().getString("anchor_name");
        roomId = getArguments().getString("room_id");
        // The title is only written when a name was passed; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(anchorName)) {
            tv_livername.setText(anchorName + "的心愿单");
        }
        //获取心愿单信息
        requestWishlist(false);
    }

    /**
     * Writes the number as text; does nothing once the field is unbound.
     */
    private void setGiftNum(int count) {
        if (edit_gift_num != null) {
            edit_gift_num.setText(count + "");
        }
    }

    @OnClick({R.id.rb_reloading, R.id.tv_btn_cancel, R.id.tv_btn_sure, R.id.layout_gift_choose, R.id.cardview_choose,
            R.id.tv_gift_send1, R.id.tv_gift_send2, R.id.tv_gift_send3, R.id.layout_gift_reduce,
            R.id.layout_gift_num, R.id.layout_gift_add, R.id.civ_head1, R.id.civ_head2, R.id.civ_head3, R.id.civ_head4, R.id.civ_head5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_reloading:
                requestWishlist(false);
                break;
            case R.id.tv_btn_cancel:
            // Cancel and a tap on the panel background both close the panel. cardview_choose is
            // bound but has no case, so its clicks do nothing here.
            case R.id.layout_gift_choose:
                showGiftPanel(View.GONE, null);
                break;
            case R.id.tv_btn_sure:
                // The text is captured before setGiftInputEnabled(0) resets the field to "1", so
                // that reset does not change the parsed count. For example, "05" gives 5; a parse
                // result of 0 shows the toast and leaves giftCount unchanged.
                String tempCount = edit_gift_num.getText().toString().trim();
                if (!TextUtils.isEmpty(tempCount)) {
                    setGiftInputEnabled(0);
                    int count = StringUtils2.toInt(tempCount, 0);
                    if (count == 0) {
                        ToastUtils2.sendCenterMessage("礼物数量不能少于1");
                        return;
                    }
                    giftCount = count;
                    // multClick carries the quantity into sendGift, which uses it both as the send
                    // count and for the double-hit check.
                    selectedGift.multClick = giftCount;
                    showGiftPanel(View.GONE, null);
                    sendGift(selectedGift);
                } else {
                    ToastUtils2.sendCenterMessage("礼物数量不能少于1");
                }
                break;
            case R.id.tv_gift_send1:
            case R.id.tv_gift_send2:
            case R.id.tv_gift_send3:
                // The tag is the gift set by showGiftList for that slot.
                showGiftPanel(View.VISIBLE, (WishlistResponse.WishlistGift) (view.getTag()));
                break;
            case R.id.layout_gift_reduce:
                // Floor of 1: a count of 2 becomes 1, and at 1 the click is ignored.
                if (giftCount > 1) {
                    giftCount--;
                    setGiftNum(giftCount);
                }
                break;
            case R.id.layout_gift_num:
                // Turns the number field into an editable input with the keyboard shown.
                setGiftInputEnabled(1);
                break;
            case R.id.layout_gift_add:
                giftCount++;
                setGiftNum(giftCount);
                break;
            case R.id.civ_head1:
                // The tag is the uid stored by showHeadList; an unset tag is null, and
                // openUserInfo ignores empty values.
                openUserInfo((String) tv_head1.getTag());
                break;
            case R.id.civ_head2:
                openUserInfo((String) tv_head2.getTag());
                break;
            case R.id.civ_head3:
                openUserInfo((String) tv_head3.getTag());
                break;
            case R.id.civ_head4:
                openUserInfo((String) tv_head4.getTag());
                break;
            case R.id.civ_head5:
                openUserInfo((String) tv_head5.getTag());
                break;
        }
    }

    /**
     * Type 1 makes the field focusable, puts the cursor at the end and toggles the keyboard. Any
     * other value locks the field, resets its text to "1" and hides the keyboard, but leaves
     * giftCount alone. Exceptions, such as from an unbound field, are printed and swallowed.
     */
    private void setGiftInputEnabled(int type) {
        try {
            if (type == 1) {
                edit_gift_num.setFocusable(true);
                edit_gift_num.setFocusableInTouchMode(true);
                edit_gift_num.setCursorVisible(true);
                edit_gift_num.setSelected(true);
                String tempCount = edit_gift_num.getText().toString().trim();
                if (!TextUtils.isEmpty(tempCount)) {
                    // Puts the cursor after the last character; for "12" the selection index is 2.
                    edit_gift_num.setSelection(tempCount.length());
                }
                KeyboardUtils.toggleKeyboard(edit_gift_num);
            } else {
                edit_gift_num.setCursorVisible(false);
                edit_gift_num.setFocusableInTouchMode(false);
                edit_gift_num.setSelected(false);
                edit_gift_num.setFocusable(false);
                edit_gift_num.setText("1");
                KeyboardUtils.hideKeyboard(edit_gift_num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a "check_other_info" LiveRoomEvent whose entity carries only the userId, leaving the
     * profile display to the event's subscriber. Null or empty ids post nothing.
     */
    private void openUserInfo(String userId) {
        try {
            if (!TextUtils.isEmpty(userId)) {
                LiveOnlineMemberEntity listEntity = new LiveOnlineMemberEntity();
                listEntity.userId = userId;
                EventBus.getDefault().post(new LiveRoomEvent("check_other_info", listEntity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reloadDelayed() {
        // A Handler made without a looper uses the current thread's looper; the caller is the
        // main-thread subscriber, so the reload also starts on the main thread after 1600 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestWishlist(true);
            }
        }, 1600);
    }

    /**
     * isReload false is the first or manual load: it shows the spinner and reports server and
     * network failures with the error state and a toast. isReload true keeps the current content
     * and ignores those failures.
     */
    private void requestWishlist(boolean isReload) {
        try {
            if (!isReload) {
                showState(0);
            }

            // Returns after the spinner has already been shown, so an empty anchor id leaves the
            // progress state visible.
            if (StringUtils2.isEmpty(anchorId)) {
                return;
            }
            LiveApi.getInstance().getWishlist(anchorId, 1, new HttpCallback2<WishlistResponse>() {
                @Override
                public void onSuccess(WishlistResponse model) {
                    // Drops the response if the host activity is gone or finishing, so no views
                    // are touched.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (model != null) {
                        // A non-zero code is a server-side failure; its message is shown only on a
                        // first load.
                        if (model.code != 0) {
                            if (isReload == false) {
                                ToastUtils2.sendPlainMessage("" + model.message);
                                showState(2);
                            }
                        } else {
                            applyWishlist(model, isReload);
                        }
                    } else {
                        if (isReload == false) {
                            showState(2);
                            ToastUtils2.sendCenterMessage("数据加载失败(1)");
                        }
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (isReload == false) {
                        showState(2);
                        // A code of -1 gets a fixed network-failure toast; other codes show the
                        // message from the callback.
                        if (code == -1) {
                            ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                        } else {
                            ToastUtils2.sendPlainMessage(msg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reward row is shown only for non-empty reward text. If response or data is null, nothing
     * changes, so a first load keeps its spinner.
     */
    private void applyWishlist(WishlistResponse response, boolean isReload) {
        try {
            if (response != null && response.data != null) {
                String wishlistReward = response.data.reward;
                if (!TextUtils.isEmpty(wishlistReward)) {
                    tv_reward.setText(wishlistReward);
                    layout_reward.setVisibility(View.VISIBLE);
                } else {
                    layout_reward.setVisibility(View.GONE);
                }
                showGiftList(response.data.gifts, isReload);
                showHeadList(response.data.heads);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only list positions 0 to 2 fill slots, and later entries are ignored. A null entry is
     * skipped but still uses its position, so a null at 1 leaves slot 2 as it was. Slots are only
     * made visible here, never hidden, so a slot that is not refilled keeps its earlier content.
     */
    private void showGiftList(LinkedList<WishlistResponse.WishlistGift> gifts, boolean isReload) {
        try {
            if (gifts != null && gifts.size() > 0) {
                for (int i = 0; i < gifts.size(); i++) {
                    WishlistResponse.WishlistGift tempGift = gifts.get(i);
                    if (tempGift == null) {
                        continue;
                    }
                    // a failure on one gift only skips that gift
                    try {
                        if (i == 0) {
                            loadImage(tempGift.imageUrl, iv_gift1);
                            tv_gift_name1.setText(tempGift.giftName);
                            tv_gift_price1.setText(tempGift.price + "聊币");
                            gift_progress1.setMax(tempGift.targetCount);
                            // Progress is capped at the target. With current 7 and target 5, the
                            // bar shows 5 and the complete badge appears; with 3 and 5, the bar
                            // shows 3 and the badge is hidden. The count label always shows the
                            // raw current value.
                            if (tempGift.currentCount >= tempGift.targetCount) {
                                gift_progress1.setProgress(tempGift.targetCount);
                                iv_gift_complete1.setVisibility(View.VISIBLE);
                            } else {
                                gift_progress1.setProgress(tempGift.currentCount);
                                iv_gift_complete1.setVisibility(View.GONE);
                            }
                            tv_gift_num1.setText(tempGift.currentCount + "");
                            tv_gift_numtotal1.setText(tempGift.targetCount + "");

                            layout_gift1.setVisibility(View.VISIBLE);
                            tv_gift_send1.setTag(tempGift);
                        } else if (i == 1) {
                            loadImage(tempGift.imageUrl, iv_gift2);
                            tv_gift_name2.setText(tempGift.giftName + "");
                            tv_gift_price2.setText(tempGift.price + "聊币");
                            gift_progress2.setMax(tempGift.targetCount);
                            if (tempGift.currentCount >= tempGift.targetCount) {
                                gift_progress2.setProgress(tempGift.targetCount);
                                iv_gift_complete2.setVisibility(View.VISIBLE);
                            } else {
                                gift_progress2.setProgress(tempGift.currentCount);
                                iv_gift_complete2.setVisibility(View.GONE);
                            }
                            tv_gift_num2.setText(tempGift.currentCount + "");
                            tv_gift_numtotal2.setText(tempGift.targetCount + "");

                            layout_gift2.setVisibility(View.VISIBLE);
                            tv_gift_send2.setTag(tempGift);
                        } else if (i == 2) {
                            loadImage(tempGift.imageUrl, iv_gift3);
                            tv_gift_name3.setText(tempGift.giftName + "");
                            tv_gift_price3.setText(tempGift.price + "聊币");
                            gift_progress3.setMax(tempGift.targetCount);
                            if (tempGift.currentCount >= tempGift.targetCount) {
                                gift_progress3.setProgress(tempGift.targetCount);
                                iv_gift_complete3.setVisibility(View.VISIBLE);
                            } else {
                                gift_progress3.setProgress(tempGift.currentCount);
                                iv_gift_complete3.setVisibility(View.GONE);
                            }
                            tv_gift_num3.setText(tempGift.currentCount + "");
                            tv_gift_numtotal3.setText(tempGift.targetCount + "");

                            layout_gift3.setVisibility(View.VISIBLE);
                            tv_gift_send3.setTag(tempGift);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Content is shown once the list is non-empty, even if every entry was null.
                showState(1);
                if (isReload) {
                    // Only reloads broadcast the whole gift list to other subscribers.
                    EventBus.getDefault().post(new GiftListEvent(gifts));
                }
            } else {
                // Unlike the failures in requestWishlist, an empty or null gift list switches to
                // the error state and shows a toast even during a reload.
                showState(2);
                ToastUtils2.sendCenterMessage("数据加载失败(2)");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All six head layouts are hidden first, so a shorter list on reload clears the old avatars.
     * Up to five non-null heads fill slots 1 to 5 by position. The placeholder appears only when
     * the list is null or empty, so a list of only nulls shows nothing.
     */
    private void showHeadList(LinkedList<WishlistResponse.WishlistHead> heads) {
        try {
            layout_head0.setVisibility(View.GONE);
            layout_head1.setVisibility(View.GONE);
            layout_head2.setVisibility(View.GONE);
            layout_head3.setVisibility(View.GONE);
            layout_head4.setVisibility(View.GONE);
            layout_head5.setVisibility(View.GONE);

            if (heads != null && heads.size() > 0) {
                for (int i = 0; i < heads.size(); i++) {
                    WishlistResponse.WishlistHead tempHead = heads.get(i);
                    if (tempHead == null) {
                        continue;
                    }
                    if (i == 0) {
                        layout_head1.setVisibility(View.VISIBLE);
                        loadHeadImage(tempHead.avatarUrl, civ_head1);
                        // The nickname is shown after passing through LiveRoomUtil.formatCount.
                        tv_head1.setText(LiveRoomUtil.formatCount(tempHead.nickname));
                        tv_head1.setTag(tempHead.uid);
                    } else if (i == 1) {
                        layout_head2.setVisibility(View.VISIBLE);
                        loadHeadImage(tempHead.avatarUrl, civ_head2);
                        tv_head2.setText(LiveRoomUtil.formatCount(tempHead.nickname));
                        tv_head2.setTag(tempHead.uid);
                    } else if (i == 2) {
                        layout_head3.setVisibility(View.VISIBLE);
                        loadHeadImage(tempHead.avatarUrl, civ_head3);
                        tv_head3.setText(LiveRoomUtil.formatCount(tempHead.nickname));
                        tv_head3.setTag(tempHead.uid);
                    } else if (i == 3) {
                        layout_head4.setVisibility(View.VISIBLE);
                        loadHeadImage(tempHead.avatarUrl, civ_head4);
                        tv_head4.setText(LiveRoomUtil.formatCount(tempHead.nickname));
                        tv_head4.setTag(tempHead.uid);
                    } else if (i == 4) {
                        layout_head5.setVisibility(View.VISIBLE);
                        loadHeadImage(tempHead.avatarUrl, civ_head5);
                        tv_head5.setText(LiveRoomUtil.formatCount(tempHead.nickname));
                        tv_head5.setTag(tempHead.uid);
                    }
                }
            } else {
                layout_head0.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a gift, it stores it as selectedGift, fills the preview and resets the quantity to 1.
     * With null, it locks the number field and resets its text to "1". The visibility is applied
     * in both cases, and nothing runs once the panel is unbound.
     */
    private void showGiftPanel(int visible, WishlistResponse.WishlistGift gift) {
        if (layout_gift_choose != null) {
            try {
                if (gift != null) {
                    selectedGift = gift;
                    loadImage(gift.imageUrl, iv_gift);
                    tv_gift_name.setText(gift.giftName + "");
                    tv_gift_price.setText(gift.price + "聊币");
                    giftCount = 1;
                    setGiftNum(giftCount);
                } else {
                    setGiftInputEnabled(0);
                }
                layout_gift_choose.setVisibility(visible);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty url leaves the view unchanged, so an earlier image stays. Glide stores the
     * transformed result on disk, crops to fill the view and skips the fade-in.
     */
    private void loadImage(String url, ImageView view) {
        if (view != null && !TextUtils.isEmpty(url)) {
            Glide.with(getContext())
                    .load(url)
                    .skipMemoryCache(false)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .dontAnimate()
                    .into(view);
        }
    }

    /**
     * Same loading as loadImage, but the default head drawable is shown while loading and on
     * error. An empty url still leaves the previous avatar in place.
     */
    private void loadHeadImage(String url, ImageView view) {
        if (view != null && !TextUtils.isEmpty(url)) {
            Glide.with(getContext())
                    .load(url)
                    .skipMemoryCache(false)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.head_default)
                    .error(R.drawable.head_default)
                    .centerCrop()
                    .dontAnimate()
                    .into(view);
        }
    }

    /**
     * Copies the wishlist gift into a GiftBean and sends gift.multClick copies of it to the anchor
     * in this room.
     */
    private void sendGift(WishlistResponse.WishlistGift gift) {
        GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
        giftBean.id = gift.giftId;
        giftBean.url = gift.imageUrl;
        giftBean.name = gift.giftName;
        giftBean.price = gift.price;
        giftBean.clicknum = gift.doubleHitThreshold;
        giftBean.svg_url = gift.svgUrl;
        giftBean.multClick = gift.multClick;
        // A double-hit url that does not start with "http" is replaced by the CryptoUtils.encrypt
        // output. The replacement is written back onto the gift object itself, which is the same
        // object held in the slot's tag.
        if (!TextUtils.isEmpty(gift.doubleHitSvgaUrl) && !gift.doubleHitSvgaUrl.startsWith("http")) {
            gift.doubleHitSvgaUrl = CryptoUtils.encrypt(gift.doubleHitSvgaUrl, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        }
        // The double-hit animation applies only when the quantity reaches the threshold. With a
        // threshold of 10, a multClick of 10 keeps the url and 9 clears it. With a threshold of 0
        // or less, the bean's field is left untouched.
        if (gift.doubleHitThreshold > 0) {
            if (gift.multClick >= gift.doubleHitThreshold) {
                giftBean.double_hit_svga_url = gift.doubleHitSvgaUrl;
            } else {
                giftBean.double_hit_svga_url = "";
            }
        }
        // The source is set on the shared GiftSender instance before send, so it has to come
        // first.
        GiftSender.getInstance().setSource(1);
        GiftSender.getInstance().send(getContext(), giftBean, anchorId, AppConstants.liveTypeKey, roomId, gift.multClick);
    }

}
