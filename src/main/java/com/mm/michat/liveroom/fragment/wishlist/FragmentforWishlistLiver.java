/*
 * Bottom-sheet dialog in which an anchor builds a wish list of up to three gifts, each with a
 * quantity, and submits it. Tapping a slot records slotIndex and opens the gift picker, whose tabs
 * of GivingGifFragment pages are filled from a cached gift list or from a fresh request. Tapping a
 * gift opens a quantity panel backed by selectedGift and giftCount, and confirming it puts the
 * gift into the chosen slot. Slot state lives in selectedGifts (slot number to GiftChoice),
 * selectedIds (gift ids in use) and gift1Id to gift3Id, which addGift and clearSlot keep in step.
 * submitWishlist turns selectedGifts into a JSON array ordered by slot and sends it with the
 * anchor id and the remark text.
 */
package com.mm.michat.liveroom.fragment.wishlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.SquareImageView;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.fragment.GivingGifFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringUtils2;
import unnamed.ItemClickListener;
import unnamed.KeyboardUtils;
import unnamed.ApiHosts;
import unnamed.ToastUtils2;
import unnamed.HttpCallback2;
import unnamed.FragmentTabAdapter;
import unnamed.GiftApi;
import unnamed.AppConstants;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import unnamed.AppPreferences;
import unnamed.LiveApi;
import unnamed.Logger;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.ScreenUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.AppConfig2;
import unnamed.GiftChoice;

/**
 * Views are bound by ButterKnife in onCreateView, and unbinding nulls these fields again, which is
 * why several helpers and callbacks check them for null before use.
 */
public class FragmentforWishlistLiver extends BaseDialogFragment {

    /**
     * Slot thumbnails: an empty slot shows the add placeholder at wrap-content size, and a filled
     * slot shows the gift image as an imageSize square.
     */
    @BindView(R.id.iv_gift1)
    public ImageView iv_gift1;
    @BindView(R.id.iv_gift2)
    public SquareImageView iv_gift2;
    @BindView(R.id.iv_gift3)
    public SquareImageView iv_gift3;
    @BindView(R.id.layout_gift1)
    public LinearLayout layout_gift1;
    @BindView(R.id.layout_gift2)
    public LinearLayout layout_gift2;
    @BindView(R.id.layout_gift3)
    public LinearLayout layout_gift3;
    /**
     * Per-slot delete buttons, made visible by addGift and hidden again by clearSlot.
     */
    @BindView(R.id.layout_gift_del1)
    public LinearLayout layout_gift_del1;
    @BindView(R.id.layout_gift_del2)
    public LinearLayout layout_gift_del2;
    @BindView(R.id.layout_gift_del3)
    public LinearLayout layout_gift_del3;
    @BindView(R.id.tv_gift_name1)
    public TextView tv_gift_name1;
    @BindView(R.id.tv_gift_name2)
    public TextView tv_gift_name2;
    @BindView(R.id.tv_gift_name3)
    public TextView tv_gift_name3;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.cardview_choose)
    public CardView cardview_choose;
    @BindView(R.id.iv_gift)
    public ImageView iv_gift;
    @BindView(R.id.tv_gift_name)
    public TextView tv_gift_name;
    @BindView(R.id.tv_gift_price)
    public TextView tv_gift_price;
    @BindView(R.id.layout_gift_num)
    public LinearLayout layout_gift_num;
    @BindView(R.id.layout_gift_add)
    public LinearLayout layout_gift_add;
    @BindView(R.id.layout_gift_reduce)
    public LinearLayout layout_gift_reduce;
    /**
     * Quantity field. On confirm its typed text, not giftCount, decides the final number, so a
     * typed value overrides the +/- counter.
     */
    @BindView(R.id.edit_gift_num)
    public EditText edit_gift_num;
    @BindView(R.id.btn_addwishlist)
    public TextView btn_addwishlist;
    /**
     * Container of the whole gift picker, toggled by setGiftTotalVisible.
     */
    @BindView(R.id.layout_gift_total)
    public RelativeLayout layout_gift_total;
    @BindView(R.id.iv_back_gift)
    public ImageView iv_back_gift;
    @BindView(R.id.layout_gift_choose)
    public LinearLayout layout_gift_choose;
    /**
     * layout_progress and layout_giftlist_total are swapped against each other: progress while the
     * gift list loads, the list once it is ready or the load has failed.
     */
    @BindView(R.id.layout_progress)
    public LinearLayout layout_progress;
    @BindView(R.id.layout_giftlist_total)
    public LinearLayout layout_giftlist_total;
    @BindView(R.id.tv_btn_cancel)
    public TextView tv_btn_cancel;
    @BindView(R.id.tv_btn_sure)
    public TextView tv_btn_sure;
    /**
     * Free-text remark read at submit time and sent with the wish list.
     */
    @BindView(R.id.edit_return)
    public EditText edit_return;
    private FragmentTabAdapter pagerAdapter;
    /**
     * fragments and titles are parallel lists: the title at index i labels the page at index i,
     * and loadGifts clears and refills both together.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Index of the page whose selection is cleared when the user switches to another page.
     */
    private int currentPage = 0;
    /**
     * While false, selectSlot takes the load path (cache or network) instead of only showing the
     * existing list.
     */
    private boolean loaded = false;
    /**
     * Gift currently shown in the quantity panel. The confirm button reads it, so showGiftChoose
     * must have set it first.
     */
    private GiftsListsInfo.GiftBean selectedGift;
    /**
     * Maps the slot number as text ("1", "2", "3") to its choice. An empty slot has no entry, and
     * the size of this map drives updateAddButton.
     */
    private LinkedHashMap<String, GiftChoice> selectedGifts = new LinkedHashMap<>();
    /**
     * Ids of all gifts currently placed in any slot, used to stop one gift from filling two slots.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Id of the gift in each slot: null before the slot is first filled, "" after it is cleared.
     */
    private String gift1Id;
    private String gift2Id;
    private String gift3Id;
    private String remark = null;

    private String roomId = "", anchorId = "";

    /**
     * Quantity in the panel. It is reset to 1 for each newly opened gift and kept at 1 or more by
     * the reduce button.
     */
    private int giftCount = 1;
    private CommonNavigatorAdapter navigatorAdapter;

    /**
     * Slot (1 to 3) the user last tapped. addGift places the confirmed gift there.
     */
    private int slotIndex = 0;
    /**
     * Pixel size of 60dp, computed in onViewCreated and used for filled slot thumbnails.
     */
    private int imageSize = 0;
    private Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wishlist_liver;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window feature has to be requested before the dialog content is created, so this
        // runs ahead of super.onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);

        setupWindow();
        return view;
    }

    public void setupWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            // Zeroing the decor padding lets the MATCH_PARENT width actually reach the screen
            // edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // A fixed 470dp height anchored to the bottom gives the sheet the same size no matter
            // how tall its content is.
            lp.height = ScreenUtil.dpToPx(getContext(), 470);
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both collections are emptied and nulled here. The null guards in submitWishlist, addGift
        // and updateAddButton cover calls that arrive after this point.
        if (selectedIds != null) {
            selectedIds.clear();
            selectedIds = null;
        }

        if (selectedGifts != null) {
            selectedGifts.clear();
            selectedGifts = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every @BindView field, which the null checks in the async callbacks rely
        // on.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment expects arguments carrying anchor_id and room_id. An empty anchorId blocks
        // both loading the gift list and submitting.
        anchorId = getArguments().getString("anchor_id");
        roomId = getArguments().getString("room_id");

        // Computed before any gift image is loaded, because loadImage sizes the thumbnails from
        // it.
        imageSize = ScreenUtil.dpToPx(getContext(), 60);

        // Builds the empty pager and indicator up front. The gift tabs are only added later, when
        // a slot is tapped and the list loads.
        initViewPager();
    }

    @OnClick({R.id.layout_gift1, R.id.layout_gift2, R.id.layout_gift3, R.id.layout_gift_del1, R.id.layout_gift_del2,
            R.id.layout_gift_del3, R.id.btn_addwishlist
            , R.id.layout_gift_add, R.id.layout_gift_choose, R.id.tv_btn_cancel, R.id.tv_btn_sure, R.id.cardview_choose,
            R.id.layout_gift_num, R.id.layout_gift_reduce, R.id.edit_return, R.id.iv_back_gift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_gift1:
                selectSlot(1);
                break;
            case R.id.layout_gift2:
                selectSlot(2);
                break;
            case R.id.layout_gift3:
                selectSlot(3);
                break;
            case R.id.cardview_choose:
                // Listed with an empty case so a tap on the card itself does nothing.
                break;
            case R.id.layout_gift_del1:
                clearSlot(1);
                break;
            case R.id.layout_gift_del2:
                clearSlot(2);
                break;
            case R.id.layout_gift_del3:
                clearSlot(3);
                break;
            case R.id.btn_addwishlist:
                submitWishlist();
                break;
            case R.id.layout_gift_add:
                // There is no upper limit on the counter. Only the reduce button is bounded.
                giftCount++;
                setGiftNum(giftCount);
                break;
            case R.id.layout_gift_num:
                // Makes the quantity field editable and opens the keyboard so a number can be
                // typed directly.
                toggleNumInput(1);
                break;
            case R.id.layout_gift_reduce:
                // Stops at 1, so the counter never shows zero or a negative quantity.
                if (giftCount > 1) {
                    giftCount--;
                    setGiftNum(giftCount);
                }
                break;
            case R.id.iv_back_gift:
                setGiftTotalVisible(View.GONE);
                break;
            case R.id.layout_gift_choose:
            case R.id.tv_btn_cancel:
                // Closes only the quantity panel and leaves the gift picker open, so another gift
                // can be picked.
                showGiftChoose(View.GONE, null);
                break;
            case R.id.tv_btn_sure:
                // An empty field keeps both panels open and shows a toast. Otherwise both panels
                // close before the gift is stored in the slot.
                String numStr = edit_gift_num.getText().toString().trim();
                if (!TextUtils.isEmpty(numStr)) {
                    showGiftChoose(View.GONE, null);
                    setGiftTotalVisible(View.GONE);
                    selectedGift.choosenum = numStr;

                    // The text is parsed with 1 as the fallback, and choosenum is rewritten from
                    // the parsed number so the label and the request carry the parsed count rather
                    // than the raw input.
                    giftCount = StringUtils2.toInt(numStr, 1);
                    selectedGift.choosenum = String.valueOf(giftCount);
                    addGift(selectedGift);
                } else {
                    ToastUtils2.sendCenterMessage("礼物数量不能少于1");
                }
                break;
            case R.id.edit_return:
                edit_return.requestFocus();
                KeyboardUtils.showKeyboard(edit_return);
                break;
        }
    }

    /**
     * Builds the "giftlist" JSON array of {id, num} objects from the filled slots, then sends it.
     * Nothing is sent when no slot is filled or the anchor id is empty.
     */
    private void submitWishlist() {

        String giftlist = "";
        if (selectedGifts != null && selectedGifts.size() > 0) {
            JSONArray giftArr = new JSONArray();
            // With two or more entries, the insertion order of the map is replaced by slot order.
            // For example, filling slot 3 and then slot 1 gives keys "3", "1", which are sent as
            // slot 1's gift first, then slot 3's.
            if (selectedGifts.size() > 1) {
                try {
                    List<Map.Entry<String, GiftChoice>> giftMappingList = new ArrayList<>(selectedGifts.entrySet());
                    Collections.sort(giftMappingList, new Comparator<Map.Entry<String, GiftChoice>>() {
                        @Override
                        public int compare(Map.Entry<String, GiftChoice> o1,
                                           Map.Entry<String, GiftChoice> o2) {
                            // Keys are always "1" to "3", so the numeric subtraction cannot
                            // overflow.
                            return Integer.valueOf(o1.getKey()) - Integer.valueOf(o2.getKey());
                        }
                    });

                    for (Map.Entry<String, GiftChoice> map : giftMappingList) {
                        try {
                            GiftChoice g = map.getValue();
                            JSONObject giftObj = new JSONObject();
                            giftObj.put("id", g.id);
                            giftObj.put("num", g.num);
                            giftArr.put(giftObj);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                for (Map.Entry<String, GiftChoice> map : selectedGifts.entrySet()) {
                    try {
                        GiftChoice g = map.getValue();
                        JSONObject giftObj = new JSONObject();
                        giftObj.put("id", g.id);
                        giftObj.put("num", g.num);
                        giftArr.put(giftObj);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Objects that fail to serialize are skipped. If all of them fail, giftlist stays
            // empty and the check below rejects the submit.
            if (giftArr.length() > 0) {
                giftlist = giftArr.toString();
            }
        }
        if (TextUtils.isEmpty(anchorId) || TextUtils.isEmpty(giftlist)) {
            ToastUtils2.sendCenterMessage("创建失败");
            return;
        }
        // Whitespace is trimmed, so a remark of only spaces is sent as an empty string.
        remark = edit_return.getText().toString().trim();
        LiveApi.getInstance()
                .submitWishlist(anchorId, giftlist, remark, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The callback may arrive after the host activity has gone, so nothing is
                        // touched then.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // The dialog closes only when the server returns a non-empty message. That
                        // message is shown as the success toast.
                        if (!TextUtils.isEmpty(s)) {
                            ToastUtils2.sendCenterMessage(s);
                            dismiss();
                        }

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Code -1 is treated as a network failure with a fixed message. Any other
                        // code shows the server's own message.
                        if (code == -1) {
                            ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                        } else {
                            ToastUtils2.sendPlainMessage(msg);
                        }
                    }
                });
    }

    /**
     * Remembers the tapped slot for addGift and opens the picker, loading gifts unless loaded is
     * set.
     */
    private void selectSlot(int slotIndex) {
        this.slotIndex = slotIndex;
        setGiftTotalVisible(View.VISIBLE);
        if (!loaded) {
            loadGiftList();
        } else {
            setGiftListVisible(View.VISIBLE);
            setProgressVisible(View.GONE);
        }
    }

    /**
     * Returns the slot to its empty look and frees its gift id, so that gift can be chosen again
     * for any slot. A slot number outside 1 to 3 only refreshes the submit button.
     */
    private void clearSlot(int slot) {
        if (slot == 1) {
            // Wrap-content size brings back the placeholder's natural size, undoing the fixed
            // square that loadImage applied.
            setImageSize(iv_gift1, true);
            iv_gift1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_wishlist_main_add));
            tv_gift_name1.setText("添加礼物和数量");
            selectedGifts.remove(String.valueOf(slot));
            selectedIds.remove(gift1Id);
            gift1Id = "";
            layout_gift_del1.setVisibility(View.GONE);
        } else if (slot == 2) {
            setImageSize(iv_gift2, true);
            iv_gift2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_wishlist_main_add));
            tv_gift_name2.setText("添加礼物和数量");
            selectedGifts.remove(String.valueOf(slot));
            selectedIds.remove(gift2Id);
            gift2Id = "";
            layout_gift_del2.setVisibility(View.GONE);
        } else if (slot == 3) {
            setImageSize(iv_gift3, true);
            iv_gift3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_wishlist_main_add));
            tv_gift_name3.setText("添加礼物和数量");
            selectedGifts.remove(String.valueOf(slot));
            selectedIds.remove(gift3Id);
            gift3Id = "";
            layout_gift_del3.setVisibility(View.GONE);
        }

        updateAddButton();
    }

    /**
     * 1 enables typing with the cursor at the end of the current text. Any other value locks the
     * field, resets it to "1" and hides the keyboard.
     */
    private void toggleNumInput(int canInput) {
        if (canInput == 1) {
            edit_gift_num.setFocusable(true);
            edit_gift_num.setFocusableInTouchMode(true);
            edit_gift_num.setCursorVisible(true);
            edit_gift_num.setSelected(true);
            String num = edit_gift_num.getText().toString().trim();
            if (!TextUtils.isEmpty(num)) {
                edit_gift_num.setSelection(num.length());
            } else {
                edit_gift_num.setSelection(0);
            }
            KeyboardUtils.showKeyboard(edit_gift_num);
        } else {
            edit_gift_num.setCursorVisible(false);
            edit_gift_num.setSelected(false);
            edit_gift_num.setFocusable(false);
            edit_gift_num.setText("1");
            KeyboardUtils.hideKeyboard(edit_gift_num);
        }
    }

    /**
     * These visibility helpers skip null views, because they are also called from network
     * callbacks that can run after the views are unbound.
     */
    private void setGiftListVisible(int visible) {
        if (layout_giftlist_total != null) {
            layout_giftlist_total.setVisibility(visible);
        }
    }

    private void setProgressVisible(int visible) {
        if (layout_progress != null) {
            layout_progress.setVisibility(visible);
        }
    }

    private void setGiftTotalVisible(int visible) {
        if (layout_gift_total != null) {
            layout_gift_total.setVisibility(visible);
        }
    }

    private void setGiftNum(int count) {
        if (edit_gift_num != null) {
            edit_gift_num.setText("" + count);
        }
    }

    /**
     * Builds tab titles from the titles list. The adapter reads the list live, so
     * notifyDataSetChanged after a reload is enough to refresh the tabs.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null titles list yields no tabs instead of an exception.
                return (titles == null) ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF333333"));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator line, so only the title colors mark the
                // selected tab.
                return null;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magic_indicator.setNavigator(commonNavigator);
        // Links tab selection and page scrolling in both directions.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    /**
     * Creates a new pager adapter over the shared fragments list and attaches a page listener. It
     * runs at view creation and again whenever fresh gift data arrives from the network.
     */
    private void initViewPager() {
        initMagicIndicator();
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // currentPage still holds the page being left at this point, so that page's
                // selection is cleared before the index moves on.
                GivingGifFragment fragment = (GivingGifFragment) fragments.get(currentPage);
                if (fragment != null) {
                    fragment.clearSelectionAndNotify();
                }
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void loadGiftList() {
        try {
            //set progress
            if (StringUtils2.isEmpty((CharSequence) anchorId)) {
                // Without an anchor id no request is made, and the picker keeps whatever it showed
                // before.
                return;
            }
            setGiftListVisible(View.GONE);
            setProgressVisible(View.VISIBLE);

            // The time of the last successful fetch defaults to 0, so on first use the delta is
            // huge and the network path is taken.
            long lastSuccessTime = new AppPreferences(AppPreferences.common).getLongWithDefault(
                    AppConstants.wishListKey + "TIME", 0);
            long currTime = System.currentTimeMillis();
            long timeDelta = currTime - lastSuccessTime;
            // Example: a fetch 30 minutes ago gives a delta of 1,800,000 ms, below 3,600,000 ms,
            // so cached data is tried first. After one hour the list is always requested again.
            if (timeDelta < 1 * 60 * 60 * 1000L) { // 1h
                String url = ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants.wishListKey;
                String data = new AppPreferences(AppConfig2.GIFT_CACHE).getString(url);
                if (!TextUtils.isEmpty(data)) {
                    // If the cached text is empty or cannot be parsed, control falls through to
                    // the network request.
                    GiftsListsInfo printInfo = GiftsListsInfo.PaseJsonData(data);
                    if (printInfo != null) {
                        // Cached data is applied without rebuilding the pager (isNew is false).
                        loadGifts(printInfo.allgifts, false);
                        return; // no web invoke
                    }
                }
            }

            //invoke interface
            GiftApi api = new GiftApi();
            // The second argument is the same key used for the cache entry and its timestamp. The
            // other arguments are passed as they stand.
            api.getGiftList("0", AppConstants.wishListKey, anchorId, "", "", new HttpCallback2<GiftsListsInfo>() {
                @Override
                public void onSuccess(GiftsListsInfo info) {
                    if (info != null) {
                        // Only the fetch time is written here. It is stored before the
                        // unbound-view check, so a reply that arrives after the dialog closed
                        // still counts as a fresh fetch.
                        new AppPreferences(AppPreferences.common).putLong(
                                AppConstants.wishListKey + "TIME",
                                System.currentTimeMillis());
                        // The dialog may have been closed meanwhile; its views are unbound then.
                        if (viewPager == null) {
                            return;
                        }

                        // Fresh data rebuilds the pager (isNew is true) before the new pages are
                        // shown.
                        loadGifts(info.allgifts, true);
                    } else {
                        ToastUtils2.sendCenterMessage("礼物列表加载失败(1)");
                        // On failure the list area is shown again with whatever pages it already
                        // had, and the progress view is hidden.
                        setProgressVisible(View.GONE);
                        setGiftListVisible(View.VISIBLE);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtils2.sendCenterMessage("礼物列表加载失败(2)");
                    setProgressVisible(View.GONE);
                    setGiftListVisible(View.VISIBLE);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * A non-null gift fills the quantity panel and resets the count to 1. With null, only the
     * visibility changes, which is how the panel is closed.
     */
    private void showGiftChoose(int visible, GiftsListsInfo.GiftBean gift) {
        if (layout_gift_choose != null) {
            if (gift != null) {
                selectedGift = gift;

                loadImage(gift.url, iv_gift);
                tv_gift_name.setText("" + gift.name);
                tv_gift_price.setText(gift.price + "聊币");
                // Each newly opened gift starts at quantity 1, whatever was chosen for the
                // previous one.
                giftCount = 1;
                setGiftNum(giftCount);
            }

            layout_gift_choose.setVisibility(visible);
        }
    }

    private void addGift(GiftsListsInfo.GiftBean gift) {
        if (gift != null) {
            // One gift id may occupy only one slot. selectedIds is the cross-slot record for this
            // check; clearSlot, or another gift put in the same slot, removes the id so the gift
            // can be picked again.
            if (selectedIds != null && selectedIds.contains(gift.id)) {
                ToastUtils2.sendCenterMessage("已经有该礼物的心愿单了");
                return;
            }
            selectedIds.add(gift.id);

            if (slotIndex == 1) {
                loadImage(gift.url, iv_gift1);
                // The slot label shows name and quantity joined by "*".
                tv_gift_name1.setText(gift.name + "*" + gift.choosenum);
                layout_gift_del1.setVisibility(View.VISIBLE);
                // Example: slot 1 holds id 10 and id 20 is confirmed for it. 20 is added and 10
                // removed, leaving the list holding only 20, so gift 10 can be picked again.
                selectedIds.remove(gift1Id);
                gift1Id = gift.id;
                GiftChoice choice = new GiftChoice(gift1Id, gift.choosenum);
                // Putting under the same key replaces the slot's previous choice, so one slot
                // never has two entries.
                selectedGifts.put("1", choice);
            } else if (slotIndex == 2) {
                loadImage(gift.url, iv_gift2);
                tv_gift_name2.setText(gift.name + "*" + gift.choosenum);
                layout_gift_del2.setVisibility(View.VISIBLE);
                selectedIds.remove(gift2Id);
                gift2Id = gift.id;
                GiftChoice choice = new GiftChoice(gift2Id, gift.choosenum);
                selectedGifts.put("2", choice);
            } else if (slotIndex == 3) {
                loadImage(gift.url, iv_gift3);
                tv_gift_name3.setText(gift.name + "*" + gift.choosenum);
                layout_gift_del3.setVisibility(View.VISIBLE);
                selectedIds.remove(gift3Id);
                gift3Id = gift.id;
                GiftChoice choice = new GiftChoice(gift3Id, gift.choosenum);
                selectedGifts.put("3", choice);
            }
        }

        // Runs even for a null gift, so the button always reflects the current slots.
        updateAddButton();
    }

    /**
     * The submit button is enabled and white while at least one slot is filled, and disabled and
     * grey while none is.
     */
    private void updateAddButton() {
        if (selectedGifts != null && selectedGifts.size() > 0) {
            btn_addwishlist.setSelected(true);
            btn_addwishlist.setClickable(true);
            btn_addwishlist.setTextColor(getResources().getColor(R.color.white));
        } else {
            btn_addwishlist.setSelected(false);
            btn_addwishlist.setClickable(false);
            btn_addwishlist.setTextColor(getResources().getColor(R.color.text_ff878787));
        }
    }

    /**
     * The cast requires the ImageView's parent to be a LinearLayout. true restores wrap-content
     * size for the placeholder, and false applies the imageSize square for gift images.
     */
    private void setImageSize(ImageView view, boolean isMatchWithContent) {
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (isMatchWithContent) {
            para.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            para.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            para.height = imageSize;
            para.width = imageSize;
        }
        view.setLayoutParams(para);
    }

    /**
     * Empty URLs are ignored and leave the slot image as it was. The square size is set before
     * loading, so Glide's centerCrop fills a fixed box.
     */
    private void loadImage(String url, ImageView view) {
        if (view != null && !TextUtils.isEmpty(url)) {
            setImageSize(view, false);

            // The transformed result is cached on disk, so repeat loads of the same gift in this
            // size skip decoding.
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
     * Replaces all tabs with one page per category. A null or empty map keeps the current pages,
     * but the progress view is still hidden and the list shown.
     */
    private void loadGifts(LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> tags, boolean isNew) {
        if (tags != null && tags.size() != 0) {
            titles.clear();
            fragments.clear();

            for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> item : tags.entrySet()) {
                List<GiftsListsInfo.GiftBean> gifts = item.getValue();
                // A category with a null gift list gets neither a tab nor a page, which keeps
                // titles and fragments the same length.
                if (gifts == null) continue;
                String tab = item.getKey();
                titles.add(tab);
                // Each page reports gift taps through giftClickListener.
                GivingGifFragment giftFragment = GivingGifFragment.newInstance(gifts, tab, 1);
                giftFragment.setClickListener(giftClickListener);
                fragments.add(giftFragment);
            }
        }

        if (isNew) {
            initViewPager();
        }
        // Both adapters must be notified: the pager for its pages and the navigator for its tab
        // titles.
        pagerAdapter.notifyDataSetChanged();
        navigatorAdapter.notifyDataSetChanged();
        setProgressVisible(View.GONE);
        setGiftListVisible(View.VISIBLE);
    }

    /**
     * Event id 1 with a gift object opens the quantity panel for that gift. Other event ids are
     * ignored, and a null object is only logged.
     */
    private ItemClickListener giftClickListener = new ItemClickListener() {
        @Override
        public void onclick(int eventID, Object obj) {
            if (eventID == 1) {
                if (obj != null) {
                    GiftsListsInfo.GiftBean gift = (GiftsListsInfo.GiftBean) obj;
                    showGiftChoose(View.VISIBLE, gift);
                } else {
                    Logger.logError("弹出礼物框对象为空");
                }
            }
        }
    };
}
