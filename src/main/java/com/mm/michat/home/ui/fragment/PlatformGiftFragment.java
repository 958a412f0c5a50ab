/*
 * Shows the system gifts a user has received in a four-column grid, fetched page by page from
 * GiftApi with the "receive" and "system" filters. initView reads the "userid" argument and the
 * gift tag base url, then builds the adapter, empty view and click handling. lazyLoad calls
 * initData, which fetches page 0 and replaces the list; the adapter's more-footer leads to
 * loadMore, which fetches the next page and appends it. The static giftTagUrl set in initView is
 * read by the view holder's bind to build tag image urls, so initView must run before any item is
 * bound.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.entity.OtherUserInfoGifts;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.GiftApi;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Navigator2;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserSession;

/**
 * 功能:  官方礼物
 */
public class PlatformGiftFragment extends MichatBaseFragment implements BaseRecyclerAdapter.OnMoreListener, BaseRecyclerAdapter.LoadMoreListener {

    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;

    /**
     * One request object, shared by the first load and every later page load.
     */
    private GiftApi giftModel = new GiftApi();
    private BaseRecyclerAdapter<OtherUserInfoGifts> adapter;
    private View emptyView;
    private View errorView;
    private ImageView emptyImageView;
    private TextView emptyText;
    private String userId = "";
    /**
     * Set only in initView; it chooses the empty-state text and button and is never reset to
     * false.
     */
    private boolean isSelf = false;
    /**
     * Starts at 0 for the first load; each loadMore adds one first, so the second extra page
     * requests page 2.
     */
    private int page = 0;
    /**
     * Every request in this class sends "0" here.
     */
    private String lastId = "0";
    private RoundButton emptyButton;
    /**
     * Static, so all instances share whichever value the most recent initView read.
     */
    private static String giftTagUrl = "";

    /**
     * Kept in step with the adapter's data, but item clicks read from the adapter instead.
     */
    private List<OtherUserInfoGifts> giftList = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_otherusergifts;
    }

    public void onVisible() {

    }

    public void onInvisible() {

    }

    @Override
    public void initView() {

        AppPreferences _appPreferences = new AppPreferences(AppPreferences.sysSetting);
        giftTagUrl = _appPreferences.getString("gifttag_url");

        // The "userid" argument must be present, as newInstance ensures; if it is null, the equals
        // call on the next line throws.
        userId = getArguments().getString("userid");
        if (userId.equals(UserSession.getUserid())) {
            isSelf = true;
        }
        adapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(getContext()) {
            @Override
            public BaseViewHolder2 onCreateHolder(ViewGroup parent, int viewType) {

                return new OtherGiftsViewHolder(parent);
            }
        };
        // Registers the view_more footer with this fragment as its OnMoreListener.
        adapter.setMoreView(R.layout.view_more, (BaseRecyclerAdapter.OnMoreListener) this);
        // Both error callbacks call resumeMore, so the error footer resumes paging whether it is
        // merely shown or tapped.
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        errorView = easyrectclerviewGift.getErrorView();
        emptyView = easyrectclerviewGift.getEmptyView();
        // The recycler's empty layout must contain these three ids, or the casts and later calls
        // fail.
        emptyImageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyButton = (RoundButton) emptyView.findViewById(R.id.rbempty);

        // On one's own list the store button is hidden; for another user it opens the store aimed
        // at that userId.
        if (isSelf) {
            emptyImageView.setImageResource(R.mipmap.recycleview_giftsenpty);
            emptyText.setText("还没有人给你送礼物哦~");
            emptyButton.setVisibility(View.GONE);
        } else {
            emptyImageView.setImageResource(R.mipmap.recycleview_giftsenpty);
            emptyText.setText("还没有人送礼物给TA,\n送个礼物让TA高兴一下吧~");
            emptyButton.setVisibility(View.VISIBLE);
            emptyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator2.navigate(getContext(), AppConstants.storeTypeKey, AppConstants.storeKey, userId, "", "", "");
                }
            });
        }

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps do nothing when the list belongs to the signed-in user.
                if (userId.equals(UserSession.getUserid())) {
                    return;
                }

                GiftsListsInfo.GiftBean gift = new GiftsListsInfo.GiftBean();
                OtherUserInfoGifts bean = adapter.getAllData().get(position);

                // A price of "0" marks the gift as withdrawn and only shows a toast, except for id
                // "1934", which stays sendable.
                if (TextUtils.equals("0", bean.price) && !TextUtils.equals("1934", bean.id)){
                    ToastUtils2.sendPlainMessage("该礼物已下架");
                    return;
                }

                // Copies the row into a GiftBean for ChooseGiftCountDialog, which also gets the
                // receiving userId and the store key.
                gift.id = bean.id;
                gift.name = bean.name;
                gift.url = bean.url;
                gift.price = bean.price;
                new ChooseGiftCountDialog(getContext(), gift, userId, AppConstants.storeKey,
                        getChildFragmentManager()).show(getChildFragmentManager());
            }
        });
        easyrectclerviewGift.setAdapter(adapter);
        easyrectclerviewGift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The span count given to the decoration (4) must match the layout manager's span count,
        // or the spacing is computed for the wrong columns.
        easyrectclerviewGift.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));

    }

    /**
     * 上拉加载更多
     */
    @Override
    public void loadMore() {
        // The page number is raised before the request and is not lowered if the request fails.
        page = page + 1;
        lastId = "0";
        giftModel.getUserGifts(userId, page, lastId, "receive", "system", new HttpCallback2<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> data) {
                // A null or empty page ends paging through stopMore; any other result is appended
                // to both giftList and the adapter.
                if (data == null || data.size() == 0) {
                    adapter.stopMore();
                } else {
                    giftList.addAll(data);
                    adapter.addAll(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure paging stops, and the error layout is used as the no-more footer.
                adapter.stopMore();
                adapter.setNoMoreView(R.layout.view_adaptererror);
            }
        });
    }

    @Override
    public void lazyLoad() {
        initData();
    }

    @Override
    public void initData() {
        // Resets paging so that the next loadMore asks for page 1.
        page = 0;
        lastId = "0";
        easyrectclerviewGift.showProgress();
        giftModel.getUserGifts(userId, page, lastId, "receive", "system", new HttpCallback2<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> data) {
                // An empty first page shows the empty view prepared in initView; otherwise both
                // lists are cleared before adding, so a reload does not duplicate rows.
                if (data == null || data.size() == 0) {
                    easyrectclerviewGift.showEmpty();
                } else {
                    giftList.clear();
                    giftList.addAll(data);
                    adapter.clear();
                    adapter.addAll(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                easyrectclerviewGift.showError();
            }
        });
    }

    /**
     * Stores the id under "userid", the key initView reads.
     */
    public static PlatformGiftFragment newInstance(String userid) {
        Bundle args = new Bundle();
        PlatformGiftFragment fragment = new PlatformGiftFragment();
        args.putString("userid", userid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates item_otheruserplatformgiftlist and fills the gift image, tag badge, name and count
     * for one OtherUserInfoGifts row.
     */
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
            super(parent, R.layout.item_otheruserplatformgiftlist);
            // Looks up the views directly by id, so the fields are set without depending on a
            // separate binding step.
            roundimageview = (ImageView) findView(R.id.roundimageview);
            ivNewgift = (ImageView) findView(R.id.iv_newgift);
            tvGiftname = (TextView) findView(R.id.tv_giftname);
            rbGiftnum = (TextView) findView(R.id.rb_giftnum);
        }

        @Override
        public void bind(OtherUserInfoGifts bean) {
            // With a url, the image loads without animation, skips the memory cache and keeps the
            // transformed result on disk; an empty url goes to a plain Glide load.
            if (!StringUtils2.isEmpty(bean.url)) {
                Glide.with(getContext())
                        .load(bean.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(roundimageview);
            } else {
                Glide.with(getContext())
                        .load(bean.url).into(roundimageview);
            }

            // The tag badge shows only when mark is non-empty, not "0", and the base url is set;
            // for mark "3" the url is giftTagUrl + "3.png". Every other case hides the badge, so a
            // recycled holder never keeps an old one.
            if (!StringUtils2.isEmpty(bean.mark) && !bean.mark.equals("0")) {
                String url = "";
                if(!StringUtils2.isEmpty(giftTagUrl)){
                    url = giftTagUrl + bean.mark + ".png";
                }

                if (!StringUtils2.isEmpty(url)) {
                    Glide.with(ivNewgift.getContext())
                            .load(url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH).into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }

            // An empty name or count clears the view's text.
            if (!StringUtils2.isEmpty(bean.name)) {
                tvGiftname.setText(bean.name);
            } else {
                tvGiftname.setText("");
            }
            if (!StringUtils2.isEmpty(bean.num)) {
                // The count gets a " X " prefix, so num "5" shows as " X 5".
                rbGiftnum.setText(" X " + bean.num);
            } else {
                rbGiftnum.setText("");
            }
        }
    }

}
