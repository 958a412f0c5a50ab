/*
 * Shows custom gifts in a four-column grid and lets them be added, sent again or deleted. initData
 * asks GiftApi for the custom list and falls back to JSON cached in preferences on failure, and
 * bindGifts switches between the empty-state layout and the grid. The activity and its inner
 * GiftInfoViewHolder share gifts, selectedIds, isDeleteMode and isAllSelected: the holder reads
 * the mode when bound, and both update the selection and the count label. Adding goes through an
 * action sheet to a picture picker or ChooseGiftPicActivity, and onActivityResult forwards their
 * results to Navigator2.sendGift. A successful delete posts GiftRefreshEvent, which this activity
 * receives on the main thread to reload the list.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiHosts;
import unnamed.ActivityPicker;
import unnamed.AppPreferences;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.Constants;
import org.greenrobot.eventbus.EventBus;
import unnamed.GiftApi;
import unnamed.GiftRefreshEvent;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Navigator2;
import unnamed.PictureResultParser;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;

/**
 * 定制礼物
 * {@link #getLayoutResId()}
 * {@link #initView()}
 */
public class PersonalTailorGiftActivity extends MichatBaseActivity {

    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.tv_cancle)
    public TextView tvCancle;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.ll_giftlist)
    public LinearLayout llGiftlist;
    @BindView(R.id.iv_giftexplain)
    public ImageView ivGiftexplain;
    @BindView(R.id.giftrecycleyview)
    public EasyRecyclerView giftrecycleyview;
    @BindView(R.id.tv_selectcount)
    public TextView tvSelectcount;
    @BindView(R.id.tv_commitdelete)
    public TextView tvCommitdelete;
    @BindView(R.id.cb_selectcount)
    public CheckBox cbSelectcount;
    @BindView(R.id.rl_deletestate)
    public RelativeLayout rlDeletestate;
    @BindView(R.id.rl_addtailorgift)
    public RelativeLayout rlAddtailorgift;
    @BindView(R.id.rl_addgift)
    public RelativeLayout rlAddgift;


    /**
     * Gifts currently shown. bindGifts replaces this reference with the list from the response,
     * and the selection handlers flip isSelected directly on its beans.
     */
    public List<GiftsListsInfo.GiftBean> gifts = new ArrayList<>();
    public BaseRecyclerAdapter<GiftsListsInfo.GiftBean> adapter;
    /**
     * Ids of gifts ticked in delete mode, passed as they are to deleteGifts. Select-all clears it
     * before adding every id, so each id appears once.
     */
    public List<String> selectedIds = new ArrayList<>();
    /**
     * Read by GiftInfoViewHolder.bind to choose between the selection checkbox and the send-gift
     * click, so it must be set before the adapter is refilled.
     */
    public boolean isDeleteMode = false;
    /**
     * Mirrors cbSelectcount. The select-all listener toggles on it, and row clicks recompute it by
     * comparing the size of selectedIds with the size of gifts.
     */
    public boolean isAllSelected = false;
    /**
     * Static prefix for badge images, loaded in initView from the system settings; bind appends
     * the gift's mark and .png to it.
     */
    public static String giftTagUrl = "";
    public GiftApi giftApi = new GiftApi();
    /**
     * Request codes that tell onActivityResult which chooser returned; the second is also used
     * when an existing row is sent.
     */
    public static final int REQUEST_CODE_PICTURE = 10010;
    public static final int REQUEST_CODE_SYSTEM_GIFT = 10011;
    /**
     * Gift types: getGiftList here asks for custom gifts, and sendGift gets the custom type except
     * for pictures chosen in ChooseGiftPicActivity.
     */
    public static final String TYPE_CUSTOM = "custom";
    public static final String TYPE_SYSTEM = "system";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_personaltailor;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();

    }

    /**
     * Reloads the list from the server. It calls adapter.clear, so initView must already have
     * created the adapter; it also serves as the GiftRefreshEvent handler.
     */
    @Override
    public void initData() {
        gifts.clear();

        adapter.clear();
        // Only the type argument is filled here. A null body falls back to the empty-gift layout.
        giftApi.getGiftList("", TYPE_CUSTOM, "", "", "", new HttpCallback2<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo body) {
                if (body != null) {
                    bindGifts(body);
                } else {
                    showAddState();
                }
            }

            // On failure it reads the last list stored under the list URL plus the type. If
            // nothing is stored the layout is left as it was, and a null parse result shows the
            // empty state.
            @Override
            public void onFail(int code, String message) {

                AppPreferences preferences = new AppPreferences(Constants.PREFERENCE_FILE);
                String json = preferences.getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL + TYPE_CUSTOM, "");
                if (!StringUtils2.isEmpty(json)) {
                    GiftsListsInfo gifts = GiftsListsInfo.PaseJsonData(json);
                    if (gifts != null) {
                        PersonalTailorGiftActivity.this.bindGifts(gifts);
                    } else {
                        showAddState();
                    }
                }

            }
        });

    }


    /**
     * Builds the screen in its empty-state layout, with the explain picture and add button shown
     * and the list and delete button hidden; bindGifts switches to the list once data arrives.
     */
    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);

        // gifttag_url is the badge prefix used by every row; tailorgift_url is the explanatory
        // picture shown while no gifts exist.
        AppPreferences preferences = new AppPreferences(AppPreferences.sysSetting);
        giftTagUrl = preferences.getString("gifttag_url");

        AppPreferences preferences2 = new AppPreferences(AppPreferences.sysSetting);
        String tailorgifturl = preferences2.getStringWithDefault("tailorgift_url", "");


        // Each grid cell gets a new GiftInfoViewHolder, which reads the activity's shared state
        // when bound.
        adapter = new BaseRecyclerAdapter<GiftsListsInfo.GiftBean>(this) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                return new GiftInfoViewHolder(parent);
            }

        };

        llGiftlist.setVisibility(View.GONE);
        tvDelete.setVisibility(View.GONE);

        Glide.with(PersonalTailorGiftActivity.this).load(tailorgifturl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(ivGiftexplain);
        ivGiftexplain.setVisibility(View.VISIBLE);
        rlAddtailorgift.setVisibility(View.VISIBLE);

        giftrecycleyview.setAdapter(adapter);
        giftrecycleyview.setLayoutManager(new GridLayoutManager(PersonalTailorGiftActivity.this, 4));
        giftrecycleyview.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
        // Select-all toggle. Unticking removes each gift's id and clears its flag; ticking clears
        // selectedIds first and then adds every id, so no id is doubled. The adapter is refilled
        // so the checkboxes redraw, and with three gifts ticking sets the label to 已选择3个.
        cbSelectcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllSelected) {
                    isAllSelected = false;
                    cbSelectcount.setChecked(false);
                    if (gifts.size() != 0) {
                        for (int i = 0; i < gifts.size(); i++) {
                            selectedIds.remove(gifts.get(i).id);
                            gifts.get(i).isSelected = false;
                        }
                        adapter.clear();
                        adapter.setData(gifts);
                    }

                } else {
                    isAllSelected = true;
                    selectedIds.clear();
                    cbSelectcount.setChecked(true);
                    if (gifts.size() != 0) {
                        for (int i = 0; i < gifts.size(); i++) {
                            selectedIds.add(gifts.get(i).id);
                            gifts.get(i).isSelected = true;
                        }
                        adapter.clear();
                        adapter.setData(gifts);
                    }
                }
                tvSelectcount.setText("已选择" + selectedIds.size() + "个");
            }
        });

    }

    /**
     * 显示没有定制礼物的状态
     */
    public void showAddState() {
        // Empty-state layout that also leaves delete mode on screen: cancel and the delete bar are
        // hidden and the back arrow is shown.
        tvCancle.setVisibility(View.GONE);
        ivTopback.setVisibility(View.VISIBLE);
        rlDeletestate.setVisibility(View.GONE);
        llGiftlist.setVisibility(View.GONE);
        tvDelete.setVisibility(View.GONE);
        ivGiftexplain.setVisibility(View.VISIBLE);
        rlAddtailorgift.setVisibility(View.VISIBLE);
    }

    /**
     * Both choosers end in Navigator2.sendGift; any result other than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            //选择相册
            case REQUEST_CODE_PICTURE:
                // Only the first picked image is used, and its compressed path is preferred over
                // the cropped path when compression ran. An upload has no price, id or name yet,
                // so 0, -1 and an empty name are sent.
                List<LocalMedia> images = PictureResultParser.parseResult(data);
                if (images.size() != 0) {
                    Navigator2.sendGift(this, REQUEST_CODE_PICTURE, 0, -1, "", images.get(0).isCompressed() ? images.get(0).getCompressPath() : images.get(0).getCutPath(), TYPE_CUSTOM);
                }
                break;
            //预设礼物
            case REQUEST_CODE_SYSTEM_GIFT:
                // ChooseGiftPicActivity returns the preset gift as string extras; price and id are
                // parsed to int before the gift is sent with the system type.
                String giftBeanId = data.getStringExtra("giftBeanId");
                String giftBeanName = data.getStringExtra("giftBeanName");
                String giftBeanPrice = data.getStringExtra("giftBeanPrice");
                String giftBeanUrl = data.getStringExtra("giftBeanUrl");
                Navigator2.sendGift(this, REQUEST_CODE_SYSTEM_GIFT, Integer.valueOf(giftBeanPrice), Integer.valueOf(giftBeanId), giftBeanName, giftBeanUrl, TYPE_SYSTEM);
                break;
        }
    }

    /**
     * Registers for GiftRefreshEvent; onDestroy unregisters, so the bus keeps no reference to the
     * activity after it is destroyed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. A successful delete posts the event that this activity itself
     * receives, so the list reloads. isDestroyed exists only from API 17, so on older versions the
     * check is skipped and the list always reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTailorGift(GiftRefreshEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        initData();
    }

    /**
     * Grid cell for one gift. As an inner class it reads and writes the activity's gifts,
     * selectedIds, isDeleteMode and isAllSelected.
     */
    public class GiftInfoViewHolder extends BaseViewHolder2<GiftsListsInfo.GiftBean> {
        @BindView(R.id.rl_tailorgiftitem)
        public RelativeLayout rlTailorgiftitem = (RelativeLayout) findView(R.id.rl_tailorgiftitem);
        @BindView(R.id.iv_gift)
        public RoundImageView ivGift = (RoundImageView) findView(R.id.iv_gift);
        @BindView(R.id.iv_newgift)
        public ImageView ivNewgift = (ImageView) findView(R.id.iv_newgift);
        @BindView(R.id.cb_isselected)
        public CheckBox cbIsselected = (CheckBox) findView(R.id.cb_isselected);
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname = (TextView) findView(R.id.tv_giftname);
        @BindView(R.id.tv_giftprice)
        public TextView tvGiftprice = (TextView) findView(R.id.tv_giftprice);

        public GiftInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_tailorgift);

        }

        /**
         * Sets every view on each bind: badge, name, price and picture, then the click handling
         * for the current mode.
         */
        @Override
        public void bind(final GiftsListsInfo.GiftBean gift) {
            super.bind(gift);
            String url = "";

            // No badge for an empty mark or 0. Otherwise the badge URL is giftTagUrl plus the mark
            // plus .png, so mark 2 with prefix p/ gives p/2.png; with no prefix the badge stays
            // hidden.
            if (StringUtils2.isEmpty(gift.mark) || gift.mark.equals("0")) {
                ivNewgift.setVisibility(View.GONE);
            } else {
                if (!StringUtils2.isEmpty(giftTagUrl)) {
                    url = giftTagUrl + gift.mark + ".png";
                }
                if (!StringUtils2.isEmpty(url)) {
                    Glide.with(ivNewgift.getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            }
            if (!StringUtils2.isEmpty(gift.name)) {
                tvGiftname.setText(gift.name);
            }

            if (!StringUtils2.isEmpty(gift.price)) {
                tvGiftprice.setText(gift.price);
            }
            if (!StringUtils2.isEmpty(gift.url)) {
                // If the load fails, the empty-gift placeholder is shown.
                Glide.with(getContext()).load(gift.url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().error(R.mipmap.recycleview_giftsenpty).into(ivGift);
            }

            // Delete mode: the row and the checkbox share one listener that toggles the gift's
            // flag and adds or removes its id in selectedIds.
            if (isDeleteMode) {
                cbIsselected.setChecked(gift.isSelected);
                cbIsselected.setVisibility(View.VISIBLE);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (gift.isSelected) {

                            gift.isSelected = false;
                            cbIsselected.setChecked(false);
                            selectedIds.remove(gift.id);
                        } else {

                            gift.isSelected = true;
                            cbIsselected.setChecked(true);
                            selectedIds.add(gift.id);
                        }
                        // Syncs select-all by count: with four gifts, ticking the fourth makes 4
                        // equal 4 and checks the box, and any untick clears it.
                        if (selectedIds.size() != gifts.size()) {
                            cbSelectcount.setChecked(false);
                            isAllSelected = false;

                        } else {
                            cbSelectcount.setChecked(true);
                            isAllSelected = true;
                        }
                        tvSelectcount.setText("已选择" + selectedIds.size() + "个");
                    }
                };
                rlTailorgiftitem.setOnClickListener(listener);
                cbIsselected.setOnClickListener(listener);

            } else {
                cbIsselected.setVisibility(View.GONE);
                // Normal mode: a tap sends this gift again, taking the bean from the adapter at
                // the holder's position and parsing id and price to int; it uses the system-gift
                // request code but the custom type.
                rlTailorgiftitem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GiftsListsInfo.GiftBean giftBean = adapter.getAllData().get(getPosition());
                        int giftBeanId = Integer.valueOf(giftBean.id);
                        int giftBeanPrice = Integer.valueOf(giftBean.price);
                        String giftBeanName = giftBean.name;
                        String giftBeanUrl = giftBean.url;
                        Navigator2.sendGift(PersonalTailorGiftActivity.this, REQUEST_CODE_SYSTEM_GIFT, giftBeanPrice, giftBeanId, giftBeanName, giftBeanUrl, TYPE_CUSTOM);
                    }
                });
            }
        }
    }

    /**
     * 绑定数据
     *
     * @param body
     */
    private void bindGifts(GiftsListsInfo body) {
        // Takes the gift list from the response map. Each entry overwrites gifts, so the value of
        // the last entry is kept. Any exception, such as a null allgifts map, falls back to the
        // empty state.
        try {
            Iterator<Map.Entry<String, List<GiftsListsInfo.GiftBean>>> iterator = body.allgifts.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry = iterator.next();
                gifts = entry.getValue();
            }
            // A null or empty list shows the empty state; otherwise the list and the delete button
            // replace the explain picture, and the add button stays.
            if (gifts == null || gifts.size() == 0) {
                showAddState();
            } else {
                tvCancle.setVisibility(View.GONE);
                ivTopback.setVisibility(View.VISIBLE);
                rlDeletestate.setVisibility(View.GONE);
                llGiftlist.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                rlAddtailorgift.setVisibility(View.VISIBLE);
                ivGiftexplain.setVisibility(View.GONE);
                // This fills the adapter with a copy of the list that gifts refers to.
                adapter.setData(gifts);
            }

        } catch (Exception e) {
            showAddState();
        }
    }

    /**
     * Handles back, add, cancel, delete and commit. tv_delete enters delete mode, and tv_cancle or
     * a successful commit leaves it.
     */
    @OnClick({R.id.iv_topback, R.id.rl_addgift, R.id.tv_cancle, R.id.tv_delete, R.id.tv_commitdelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.rl_addgift:
                // Both sheet items share this listener and are told apart by which; each chooser's
                // result comes back through onActivityResult.
                ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        switch (which) {
                            case 1:
                                ActivityPicker.openPicker(PersonalTailorGiftActivity.this, REQUEST_CODE_PICTURE);
                                break;
                            case 2:
                                Intent intent = new Intent(PersonalTailorGiftActivity.this, ChooseGiftPicActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_SYSTEM_GIFT);
                                break;
                        }
                    }
                };
                new ActionSheetDialog(PersonalTailorGiftActivity.this).buildDialog().setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem("自己上传礼物图片", ActionSheetDialog.SheetItemColor.Blue, listener)
                        .addSheetItem("使用现有礼物图片", ActionSheetDialog.SheetItemColor.Blue, listener
                        ).show();
                break;

            // Leaves delete mode: it resets the flags, restores the normal bar, clears every
            // gift's flag and refills the adapter so that bind hides the checkboxes.
            case R.id.tv_cancle:
                selectedIds.clear();
                adapter.clear();
                isDeleteMode = false;
                cbSelectcount.setChecked(false);
                isAllSelected = false;
                tvCancle.setVisibility(View.GONE);
                ivTopback.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                rlDeletestate.setVisibility(View.GONE);
                rlAddtailorgift.setVisibility(View.VISIBLE);
                for (int i = 0; i < gifts.size(); i++) {
                    selectedIds.remove(gifts.get(i).id);
                    gifts.get(i).isSelected = false;
                }
                adapter.setData(gifts);
                break;

            // Does nothing when no gift is selected. On failure only the message is shown, and
            // delete mode stays as it was.
            case R.id.tv_commitdelete:
                if (selectedIds.size() != 0) {
                    giftApi.deleteGifts(selectedIds, new HttpCallback2<String>() {
                        @Override
                        public void onSuccess(String message) {
                            // The layout is not reset here. The posted refresh event reloads the
                            // list, and bindGifts restores the normal layout.
                            isDeleteMode = false;
                            selectedIds.clear();
                            isAllSelected = false;
                            cbSelectcount.setChecked(false);
                            ToastUtils2.sendPlainMessage(message);
                            EventBus.getDefault().post(new GiftRefreshEvent());
                        }

                        @Override
                        public void onFail(int error_code, String message) {
                            ToastUtils2.sendPlainMessage(message);
                        }
                    });
                }
                break;

            // Enters delete mode only when gifts exist and shows the current count. isDeleteMode
            // is set before the adapter is refilled so that bind shows the checkboxes.
            case R.id.tv_delete:
                if (gifts.size() != 0) {
                    tvSelectcount.setText("已选择" + selectedIds.size() + "个");
                    tvCancle.setVisibility(View.VISIBLE);
                    ivTopback.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.GONE);
                    isDeleteMode = true;
                    rlDeletestate.setVisibility(View.VISIBLE);
                    rlAddtailorgift.setVisibility(View.GONE);
                    adapter.clear();
                    adapter.setData(gifts);
                }
                break;
        }
    }
}
