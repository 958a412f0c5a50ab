/*
 * Bottom dialog for sending, in one request, each listed gift's remaining quantity, which is
 * needcount minus usercount. initView fills a grid or horizontal list of rows, and
 * updateSelection(null) then selects every gift, sets the dialog height and shows the total price.
 * Tapping a row's choose button flips that gift's flag and calls back through giftSelectListener
 * into updateSelection, which recomputes the total from selected gifts only. The send button turns
 * the selected gifts into JSON and posts them with targetId and sourceId through GiftApi. Success
 * broadcasts a GiftSentEvent2 and dismisses the dialog.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.home.entity.SendGiftBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.DeepLinkHandler;
import unnamed.GiftApi;
import unnamed.GiftSentEvent2;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LoadingDialog;
import unnamed.PhotoClickListener;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import unnamed.GrayscaleTransformation;

/**
 * 送礼Dialog
 */
public class HonorsDetailOnceGetBottomFragment extends BaseBottomDialog implements View.OnClickListener {
    public LinearLayout layoutSend;
    public TextView tvSendMoney;
    public EasyRecyclerView recyclerGifts;


    /**
     * Starting height; updateSelection replaces it with 274, 384 or 519 according to the gift
     * count, and getDialogHeight returns whatever value it holds when called.
     */
    public int dialogHeight = 336;
    /**
     * Shared by the adapter, the total and the send step; each bean's isSelected flag is the
     * selection state and is changed in place.
     */
    public List<GiftsListsInfo.GiftBean> gifts;
    public String targetId, sourceId;
    public BaseRecyclerAdapter<GiftsListsInfo.GiftBean> giftAdapter;

    /**
     * Data comes only through this constructor, so an instance built with the no-argument
     * constructor has null gifts: the list stays empty, the total shows 0 and sending ends at the
     * data error toast.
     */
    @SuppressLint("ValidFragment")
    public HonorsDetailOnceGetBottomFragment(String targetId, String sourceId, List<GiftsListsInfo.GiftBean> gifts) {
        this.gifts = gifts;
        this.targetId = targetId;
        this.sourceId = sourceId;
    }

    @Override
    public int getDialogHeight() {
        return dialogHeight;
    }

    @Override
    public int getLayoutId() {
        return R.layout.newbottomdialog_onceget_honor;
    }

    public HonorsDetailOnceGetBottomFragment() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void initView(View v) {
        layoutSend = (LinearLayout) v.findViewById(R.id.layout_send);
        layoutSend.setOnClickListener(this);

        tvSendMoney = (TextView) v.findViewById(R.id.tv_send_money);
        recyclerGifts = (EasyRecyclerView) v.findViewById(R.id.easyrecycler);

        // The four-column spacing of 20 matches the four-column grid used for four or more gifts.
        recyclerGifts.addItemDecoration(
                new GridSpacingItemDecoration(4, 20, true));
        //设置适配器
        giftAdapter = new BaseRecyclerAdapter<GiftsListsInfo.GiftBean>(getContext()) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                HonorsGiftInfoViewHolder giftViewHolder = new HonorsGiftInfoViewHolder(parent);
                giftViewHolder.setListener(giftSelectListener);
                return giftViewHolder;
            }
        };
        // Four or more gifts fill a four-column grid, and one to three sit in a single horizontal
        // row; with none, the recycler gets no layout manager and the adapter no data.
        if (gifts != null && gifts.size() > 0) {
            giftAdapter.setData(gifts);
            if (gifts.size() >= 4) {
                recyclerGifts.setLayoutManager(new GridLayoutManager(getContext(), 4));
            } else {
                recyclerGifts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            }

        }

        recyclerGifts.setAdapter(giftAdapter);
        // Null means no row has been tapped yet, so every gift is marked selected and the full
        // total is shown.
        updateSelection(null);
    }


    /**
     * Row for one gift showing its name, its remaining count, a choose toggle, and an icon drawn
     * in grayscale when the gift is not selected.
     */
    public class HonorsGiftInfoViewHolder extends BaseViewHolder2<GiftsListsInfo.GiftBean> {
        public PhotoClickListener listener;

        @BindView(R.id.civ_gift)
        public CircleImageView civGift = (CircleImageView) findView(R.id.civ_gift);
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname = (TextView) findView(R.id.tv_giftname);
        @BindView(R.id.tv_giftcount)
        public TextView tvGiftcount = (TextView) findView(R.id.tv_giftcount);
        @BindView(R.id.tv_gift_choose)
        public TextView tv_gift_choose = (TextView) findView(R.id.tv_gift_choose);

        public HonorsGiftInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_honor_onceget_info);

        }

        public void setListener(PhotoClickListener listener) {
            this.listener = listener;
        }


        @Override
        public void bind(final GiftsListsInfo.GiftBean gift) {
            super.bind(gift);

            if (!StringUtils2.isEmpty((CharSequence) gift.name)) {
                tvGiftname.setText(gift.name);
            } else {
                tvGiftname.setText("");
            }
            // Shows the quantity still to send: for example, needcount 5 and usercount 2 give
            // "x3".
            tvGiftcount.setText("x" + (gift.needcount - gift.usercount));
            tv_gift_choose.setSelected(gift.isSelected);
            // The flag is flipped on the bean before the listener is notified, so the listener
            // receives the already-changed state; with no listener set, the tap does nothing.
            tv_gift_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        gift.isSelected = !gift.isSelected;
                        listener.onPhotoClick(1, gift, null);
                    }
                }
            });

            // Selected gifts load in colour and unselected ones through GrayscaleTransformation;
            // both use full disk caching and high priority.
            if (gift.isSelected) {
                Glide.with(getContext()).load(gift.url).dontAnimate().skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(civGift);
            } else {
                Glide.with(getContext()).load(gift.url).dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                        .bitmapTransform(new GrayscaleTransformation(civGift.getContext())).into(civGift);
            }


        }


    }

    /**
     * Index 1 is the code the row's choose button sends; any other index or a null object is
     * ignored.
     */
    public PhotoClickListener giftSelectListener = new PhotoClickListener() {
        @Override
        public void onPhotoClick(int index, Object o, Object extra) {
            if (index == 1 && o != null) {
                GiftsListsInfo.GiftBean gift = (GiftsListsInfo.GiftBean) o;
                if (gift != null) {
                    onGiftSelected(gift);
                }
            }
        }
    };

    private void onGiftSelected(GiftsListsInfo.GiftBean gift) {
        updateSelection(gift);
    }

    /**
     * The tapped gift's flag is copied to the bean with the same id and that row is redrawn; the
     * total then sums (needcount - usercount) × price over selected beans. For example, gifts A
     * (need 5, have 2, price "10") and B (need 1, have 0, price "20"), both selected, give 3×10 +
     * 1×20 = 50, and deselecting B leaves 30.
     */
    private void updateSelection(GiftsListsInfo.GiftBean gift) {
        int allCount = 0;
        if (gifts != null) {
            //高度的调整
            int size = gifts.size();
            // Height steps by gift count: up to 4 gives 274, 5 to 8 gives 384, and more gives 519.
            if (size <= 4) {
                dialogHeight = 274;
            } else if (size <= 8) {
                dialogHeight = 384;
            } else {
                dialogHeight = 519;
            }

            for (int i = 0; i < gifts.size(); i++) {
                GiftsListsInfo.GiftBean bean = gifts.get(i);
                if (bean != null) {
                    if (gift != null) {
                        if (TextUtils.equals(bean.id, gift.id)) {
                            bean.isSelected = gift.isSelected;
                            giftAdapter.notifyItemChanged(i);
                        }
                    }
                }

                // On the initial null call each bean is set selected and counted; after a tap,
                // only beans whose flag is set are counted.
                if (gift == null || bean.isSelected) {
                    if (gift == null) {
                        bean.isSelected = true;
                    }
                    allCount += (bean.needcount - bean.usercount) * StringUtils2.toInt(bean.price, 0);
                }


            }
        }
        tvSendMoney.setText("(" + allCount + "聊币)");
    }

    /**
     * Gson writes each item as an object with giftId and count keys.
     */
    public class GiftSendItem {
        public String giftId;
        public int count;
    }

    /**
     * The local gifts string shadows the field, so the list is reached through the qualified this.
     * Each selected bean becomes one item carrying its id and remaining count, and the result is a
     * JSON array of those items.
     */
    private void sendGifts() {
        String gifts = null;
        try {

            List<GiftSendItem> sendItems = new ArrayList<>();
            for (int i = 0; i < HonorsDetailOnceGetBottomFragment.this.gifts.size(); i++) {
                GiftsListsInfo.GiftBean bean = HonorsDetailOnceGetBottomFragment.this.gifts.get(i);
                if (bean != null) {
                    if (bean.isSelected) {
                        int allCount = (bean.needcount - bean.usercount);
                        GiftSendItem sendItem = new GiftSendItem();
                        sendItem.giftId = bean.id;
                        sendItem.count = allCount;
                        sendItems.add(sendItem);
                    }
                }
            }
            // With nothing selected the string stays null; a null list throws inside the try and
            // is caught, which also leaves it null; both cases end at the data error toast without
            // a request.
            if (sendItems.size() > 0) {
                gifts = new Gson().toJson(sendItems);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (TextUtils.isEmpty(gifts)) {
            ToastUtils2.sendCenterMessage("赠送失败,数据错误");
            return;
        }
        // Shown before the request starts; both callbacks dismiss it.
        LoadingDialog.show(getActivity(), "卖力加载中...");
        new GiftApi().sendGifts(targetId, sourceId, gifts, new HttpCallback2<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean data) {
                LoadingDialog.dismiss();
                ToastUtils2.sendPlainMessage("礼物赠送成功");
                // Broadcasts the returned data so other screens learn of the send before this
                // dialog closes.
                EventBus.getDefault().post(new GiftSentEvent2(data, 1));
                dismiss();
            }

            @Override
            public void onFail(int errorCode, String errorString) {
                LoadingDialog.dismiss();
                // Error code -1 gets the network message, shown only while the dialog still has a
                // context; other errors show a generic failure and pass errorString to
                // DeepLinkHandler with the application context.
                if (errorCode == -1) {
                    if (getContext() != null) {
                        ToastUtils2.showShortToastCenter((Activity) getContext(), "网络连接失败，请检查您的网络");
                    }
                } else {
                    ToastUtils2.sendPlainMessage("礼物赠送失败");
                    DeepLinkHandler.handleUrl(errorString, MiChatApplication.getInstance());
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the send layout has this dialog registered as its click listener.
        switch (v.getId()) {
            case R.id.layout_send:
                sendGifts();
                break;
        }
    }

}
