/*
 * Shows, in a 4-column grid, the gifts a user has received, fetched page by page through
 * GiftApi.getUserGifts with the "receive" filter and type "0". initData loads page 0 and switches
 * the EasyRecyclerView between its progress, empty and error states. The adapter's more footer
 * calls onMoreShow, which runs onLoadMore for the next page. Tapping a gift opens
 * ChooseGiftCountDialog to send that gift to the same user. giftTagUrl, read from preferences in
 * initView, is shared with OtherGiftsViewHolder to build each gift's tag icon address.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.GiftApi;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;

public class OtherUserGiftsActivity extends GiftBaseActivity implements BaseRecyclerAdapter.OnMoreListener, BaseRecyclerAdapter.LoadMoreListener {
    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;
    public String userId;
    public GiftApi giftModel = new GiftApi();
    public BaseRecyclerAdapter<OtherUserInfoGifts> giftAdapter;
    public List<OtherUserInfoGifts> giftList =new ArrayList<>();
    /**
     * Static, so the value read by the latest initView is seen by every holder and by every
     * instance of this activity.
     */
    public static String giftTagUrl="";
    /**
     * Page of the last successful request. onLoadMore moves it forward before asking and moves it
     * back on failure.
     */
    public int pageIndex=0;
    public String giftType = "0";
    public View errorView;
    public ImageView emptyImage;
    public TextView  emptyText;
    public View emptyView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_otherusergifts;
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        userId = getIntent().getStringExtra("userid");
        titleBar.setLeftImage(R.drawable.ic_top_back);
        if (StringUtils2.isEmpty(userId)||!userId.equals(UserSession.getUserid())){
            titleBar.setCenterText("TA的礼物", R.color.TitleBarTextColorPrimary);
        }else {
            titleBar.setCenterText("我的礼物", R.color.TitleBarTextColorPrimary);
        }
        titleBar.setTitleBarCall(this);
        AppPreferences appPreferences = new AppPreferences(AppPreferences.sysSetting);
        giftTagUrl = appPreferences.getString("gifttag_url");
        giftAdapter=new BaseRecyclerAdapter<OtherUserInfoGifts>(this) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                return new OtherGiftsViewHolder(parent);
            }
        };
        giftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GiftsListsInfo.GiftBean giftbean = new GiftsListsInfo.GiftBean();
                OtherUserInfoGifts itemdata = giftAdapter.getAllData().get(position);
                // A price of "0" is treated as a withdrawn gift and only shows a toast. The
                // exception is id "1934", which goes on to the dialog like a priced gift.
                if (TextUtils.equals("0", itemdata.price)&&!TextUtils.equals("1934", itemdata.id)) {
                    ToastUtils2.sendPlainMessage("该礼物已下架");
                } else {
                    // Only id, name, url and price are copied into the GiftBean handed to the
                    // dialog, together with this page's userId and AppConstants.storeKey.
                    giftbean.id = itemdata.id;
                    giftbean.name = itemdata.name;
                    giftbean.url = itemdata.url;
                    giftbean.price = itemdata.price;
                    new ChooseGiftCountDialog(OtherUserGiftsActivity.this, giftbean, userId, AppConstants.storeKey,getSupportFragmentManager()).show(getSupportFragmentManager());
                }
            }
        });
        // Passing this makes the footer call onMoreShow, which loads the next page when the footer
        // is shown.
        giftAdapter.setMore(R.layout.view_more, (BaseRecyclerAdapter.OnMoreListener) this);
        giftAdapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                giftAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                giftAdapter.resumeMore();
            }
        });
        errorView=easyrectclerviewGift.getErrorView();
        emptyView=easyrectclerviewGift.getEmptyView();
        emptyImage=(ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_giftsenpty);
        emptyText=(TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("他暂时还没有送到礼物哦~\n送一个给TA吧");
        easyrectclerviewGift.setAdapter(giftAdapter);
        // Four columns, the same count passed as the first argument to GridSpacingItemDecoration
        // below.
        easyrectclerviewGift.setLayoutManager(new GridLayoutManager(this,4));
        easyrectclerviewGift.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
    }

    @Override
    public void initData() {
        userId = getIntent().getStringExtra("userid");
        // Paging is reset so a fresh load starts at page 0.
        pageIndex = 0;
        giftType = "0";
        easyrectclerviewGift.showProgress();
        giftModel.getUserGifts(userId, pageIndex, "", "receive", giftType, new HttpCallback2<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> list) {
                // Only a non-empty first page fills the grid; null or empty switches to the empty
                // view.
                if (list != null && list.size() != 0) {
                    giftList.clear();
                    giftList.addAll(list);
                    giftAdapter.addAll(list);
                } else {
                    easyrectclerviewGift.showEmpty();
                }
            }

            @Override
            public void onFail(int state, String message) {
                easyrectclerviewGift.showError();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        CacheUtils.clear(this);
    }

    @Override
    public void initTopTitleBar() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy after the base teardown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMoreShow() {
        onLoadMore();
    }

    @Override
    public void onMoreClick() {
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so after page 0 this asks for page 1.
        pageIndex++;
        giftType="0";
        giftModel.getUserGifts(userId, pageIndex, "", "receive", giftType, new HttpCallback2<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> list) {
                if (list != null && list.size() != 0) {
                    giftList.addAll(list);
                    giftAdapter.addAll(list);
                } else {
                    // An empty page ends paging.
                    giftAdapter.stopMore();
                }
            }

            @Override
            public void onFail(int state, String message) {
                // Stepping back keeps pageIndex on the last page that loaded, so the next attempt
                // asks for the failed page again. Example: a failed page 2 leaves pageIndex at 1,
                // and the retry requests page 2.
                pageIndex--;
                giftAdapter.stopMore();
                giftAdapter.showError(R.layout.view_adaptererror);
            }
        });
    }

    public class OtherGiftsViewHolder extends BaseViewHolder2<OtherUserInfoGifts> {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        @BindView(R.id.iv_newgift)
        public ImageView ivNewgift;
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname;
        @BindView(R.id.rb_giftnum)
        public TextView rbGiftnum;

        public OtherGiftsViewHolder(ViewGroup parent) {
            // The base constructor inflates the item layout; the views are then looked up by id
            // directly.
            super(parent, R.layout.item_otheruserinfogiftlist);
            roundimageview = (ImageView) findView(R.id.roundimageview);
            ivNewgift=(ImageView) findView(R.id.iv_newgift);
            tvGiftname=(TextView) findView(R.id.tv_giftname);
            rbGiftnum=(TextView) findView(R.id.rb_giftnum);
        }

        @Override
        public void bind(OtherUserInfoGifts model) {
            // 数据绑定
            if (!StringUtils2.isEmpty(model.url)) {
                Glide.with(getContext()).load(model.url).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(roundimageview);
            } else {
                Glide.with(getContext()).load(model.url).into(roundimageview);

            }
            // A tag shows only when mark is non-empty and not "0" and giftTagUrl is set. Its
            // address is giftTagUrl + mark + ".png", so base "<base>/" and mark "2" give
            // "<base>/2.png". Every other case sets the badge to GONE, so a reused row does not
            // keep a previous gift's badge.
            if (!StringUtils2.isEmpty(model.mark)&&!model.mark.equals("0")) {
                String giftTagIcon="";
                if (!StringUtils2.isEmpty(giftTagUrl)) {
                    giftTagIcon = giftTagUrl +model.mark+ ".png";
                }
                if (!StringUtils2.isEmpty(giftTagIcon)) {
                    Glide.with(ivNewgift.getContext()).load(giftTagIcon).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }
            // An empty name or num clears the text.
            if (!StringUtils2.isEmpty(model.name)) {
                tvGiftname.setText(model.name);
            } else {
                tvGiftname.setText("");
            }
            if (!StringUtils2.isEmpty(model.num)) {
                // Example: num "5" shows "X5".
                rbGiftnum.setText("X"+model.num);
            } else {
                rbGiftnum.setText("");
            }
        }
    }
}
