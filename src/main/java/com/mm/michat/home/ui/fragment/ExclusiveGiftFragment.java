/*
 * Shows a two-column grid of the exclusive gifts a user has received, fetched page by page from
 * GiftApi with the "receive" and "custom" arguments. initView reads the user id, builds the
 * adapter and empty-view text, and attaches the adapter. initData, reached through lazyLoad,
 * depends on those. When the adapter's more-footer appears, onMoreShow calls onLoadMore, which
 * asks for the next page and appends it, or stops paging when a page comes back empty. Tapping a
 * gift opens ChooseGiftCountDialog to send it to the viewed user, except on one's own list.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.entity.OtherUserInfoGifts;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CircleCropTransformation;
import unnamed.GiftApi;
import unnamed.GridSpacingItemDecoration;
import unnamed.ImageLoader2;
import com.bumptech.glide.Glide;
import unnamed.HttpCallback2;
import unnamed.Navigator2;
import unnamed.RoundCornerTransformation;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserSession;

public class ExclusiveGiftFragment extends MichatBaseFragment implements BaseRecyclerAdapter.OnMoreListener,BaseRecyclerAdapter.LoadMoreListener{

    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;

    /**
     * These views are taken from the EasyRecyclerView in initView; only the empty view's image,
     * text and button are customised.
     */
    public View errorView;
    public View emptyView;
    public RoundButton emptyButton;
    public ImageView emptyImageView;
    public TextView emptyTextView;

    /**
     * Both initData and onLoadMore append to this adapter through addAll, and the click listener
     * reads items back from getAllData by position.
     */
    public BaseRecyclerAdapter<OtherUserInfoGifts> giftAdapter;
    public GiftApi giftRequester = new GiftApi();
    /**
     * Static, so the badge base URL that initView reads is shared by every instance and used by
     * each view holder's bind; it stays empty until initView has run.
     */
    public static String giftTagUrl = "";

    /**
     * The profile owner's id, from the "userid" argument; isSelf becomes true when it matches the
     * signed-in user and selects the empty-state text and button.
     */
    public String userId  = "" ;
    public boolean isSelf = false ;
    /**页码*/
    public int pageIndex = 0;
    /**
     * Sent with every request, and both initData and onLoadMore reset it to "0", so paging
     * advances through pageIndex alone.
     */
    public String lastId = "0";
    /**
     * initData clears and refills this list, and onLoadMore appends each new page to it.
     */
    public List<OtherUserInfoGifts> giftList = new ArrayList<>();

    /**
     * Stores the id under the "userid" key that initView reads back; a fragment created without it
     * gets a null userId, and the equals call in initView then throws.
     */
    public static ExclusiveGiftFragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        ExclusiveGiftFragment exclusiveGiftFragment = new ExclusiveGiftFragment();
        bundle.putString("userid", userId);
        exclusiveGiftFragment.setArguments(bundle);
        return exclusiveGiftFragment;
    }

    @Override
    public int getContentView() {
        return  R.layout.activity_otherusergifts;
    }

    @Override
    public void onMoreShow() {
        onLoadMore();
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void lazyLoad() {
        initData();
    }

    @Override
    public void initData() {

        // Restarts paging at page 0 and shows the progress view until the callback replaces it
        // with content, the empty view or the error view.
        pageIndex = 0;
        lastId = "0";
        easyrectclerviewGift.showProgress();
        giftRequester.getUserGifts(userId, pageIndex, lastId, "receive", "custom", new HttpCallback2<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> otherUserInfoGifts) {
                // A null or empty first page shows the empty view with the text chosen in
                // initView; otherwise giftList is replaced and the items are appended to the
                // adapter.
                if (otherUserInfoGifts != null && otherUserInfoGifts.size() != 0) {
                    giftList.clear();
                    giftList.addAll(otherUserInfoGifts);
                    giftAdapter.addAll(otherUserInfoGifts);
                }else {
                    easyrectclerviewGift.showEmpty();
                }
            }

            @Override
            public void onFail(int code,String message) {
                // Any failure on the first page switches the whole list to its error view; nothing
                // here retries.
                easyrectclerviewGift.showError();
            }
        });
    }


    @Override
    public void initView() {

        // Read before any holder binds, because bind builds badge URLs from this value.
        giftTagUrl = new AppPreferences(AppPreferences.sysSetting).getString("gifttag_url");
        userId = getArguments().getString("userid");
        // isSelf stays false unless the argument equals the signed-in user's id.
        if(userId.equals(UserSession.getUserid())){
            isSelf = true ;
        }

        // Each row is an OtherGiftsViewHolder, which inflates its own item layout.
        giftAdapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(getContext()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new OtherGiftsViewHolder(parent);
            }
        };
        // Registers this fragment as the OnMoreListener, so showing the footer calls onMoreShow
        // and so onLoadMore.
        giftAdapter.setMore( R.layout.view_more, (BaseRecyclerAdapter.OnMoreListener) this);

        // onLoadMore's onFail shows this layout through showErrorLayout; both showing it and
        // tapping it call resumeMore on the adapter.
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

        errorView = easyrectclerviewGift.getErrorView();//获取错误布局，可修改布局资源id
        emptyView = easyrectclerviewGift.getEmptyView();//获取空视图布局，可修改布局资源id

        // The empty view must contain iv_empty, tv_empty and rbempty; if an id is missing,
        // findViewById returns null and the calls below throw.
        emptyImageView = (ImageView)emptyView.findViewById(R.id.iv_empty);
        emptyTextView = (TextView)emptyView.findViewById(R.id.tv_empty);
        emptyButton = (RoundButton) emptyView.findViewById(R.id.rbempty);

        // The owner sees only a message. A visitor also gets a button whose click passes
        // storeTypeKey, storeKey and this userId to Navigator2.open.
        if(isSelf){
            emptyImageView.setImageResource(R.mipmap.recycleview_giftsenpty);
            emptyTextView.setText("还没有人给你送专属礼物哦~");
            emptyButton.setVisibility(View.GONE);
        }else {
            emptyImageView.setImageResource(R.mipmap.recycleview_giftsenpty);
            emptyTextView.setText("还没有人送专属礼物给TA,\n送个专属礼物，来表达我的爱~");
            emptyButton.setVisibility(View.VISIBLE);

            emptyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator2.open(getContext(), AppConstants.storeTypeKey, AppConstants.storeKey,
                            userId, "", "", "");
                }
            });
        }

        giftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(int position) {
                // Taps are ignored when viewing your own list, so nobody sends a gift to
                // themselves from here.
                if(userId.equals(UserSession.getUserid())){
                    return;
                }
                GiftsListsInfo.GiftBean gift = new GiftsListsInfo.GiftBean();
                OtherUserInfoGifts otherUserInfoGifts = giftAdapter.getAllData().get(position);
                // A gift can be sent when its price string is anything but "0", or when its id is
                // "1934", even at price "0". For example, price "0" with id "12" shows the toast,
                // while price "10" opens the dialog.
                if (!TextUtils.equals("0", otherUserInfoGifts.price) || TextUtils.equals("1934", otherUserInfoGifts.id)) {
                    gift.id = otherUserInfoGifts.id;
                    gift.name = otherUserInfoGifts.name;
                    gift.url = otherUserInfoGifts.url;
                    gift.price = otherUserInfoGifts.price;
                    // Only id, name, url and price are copied into the GiftBean that goes to the
                    // dialog, along with the receiver id, the store key and the value 1.
                    ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(getContext(), gift, userId, AppConstants.storeKey,1,getChildFragmentManager());
                    chooseGiftCountDialog.show(getChildFragmentManager());
                } else {
                    // Toast saying the gift is no longer on sale.
                    ToastUtils2.sendPlainMessage("该礼物已下架");
                }
            }
        });

        easyrectclerviewGift.setAdapter(giftAdapter);
        // The span count 2 here matches the first argument 2 given to GridSpacingItemDecoration.
        easyrectclerviewGift.setLayoutManager(new GridLayoutManager(getContext(),2));
        easyrectclerviewGift.addItemDecoration(new GridSpacingItemDecoration(2,20,true));
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so the call asks for the next page; after page 0, for
        // example, it requests page 1.
        pageIndex ++ ;
        lastId = "0";
       giftRequester.getUserGifts(userId, pageIndex, lastId, "receive", "custom", new HttpCallback2<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> otherUserInfoGifts) {
                // A null or empty page means there is no more data, so stopMore ends paging;
                // otherwise the items are appended to both giftList and the adapter.
                if(otherUserInfoGifts == null ||otherUserInfoGifts.size() == 0){
                    giftAdapter.stopMore();
                }else {
                    giftList.addAll(otherUserInfoGifts);
                    giftAdapter.addAll(otherUserInfoGifts);
                }
            }

            @Override
            public void onFail(int code,String message) {
                // Rolls the counter back so the next attempt asks for the same page; a failure on
                // page 3 leaves pageIndex at 2, and the retry requests 3 again.
                pageIndex -- ;
                giftAdapter.stopMore();//显示没有更多数据
                giftAdapter.showErrorLayout( R.layout.view_adaptererror);
            }
        });
    }

    /**
     * Declared as an inner class, not a static one, because bind reads the enclosing fragment's
     * userId.
     */
    public class OtherGiftsViewHolder extends BaseViewHolder2<OtherUserInfoGifts> {

        @BindView(R.id.iv_gift)
        public ImageView  ivGift;
        @BindView(R.id.iv_newgift)
        public ImageView  ivNewgift;
        @BindView(R.id.tv_giftname)
        public TextView   tvGiftname;
        @BindView(R.id.rb_giftnum)
        public TextView   rbGiftnum;
        @BindView(R.id.layout1)
        public RelativeLayout layout1;
        @BindView(R.id.txt1)
        public TextView txt1;

        @BindView(R.id.img_head1)
        public CircleImageView imageHead1;
        @BindView(R.id.img_head2)
        public CircleImageView imageHead2;

        @Override
        public void bind(OtherUserInfoGifts gift) {

            String url = "";
            // The badge URL is giftTagUrl + mark + ".png"; with mark "3" and base B it becomes
            // B3.png. An empty or "0" mark, or an empty giftTagUrl, hides the badge.
            if(!StringUtils2.isEmpty(gift.mark) && !gift.mark.equals("0")){
                if(!StringUtils2.isEmpty(giftTagUrl)){
                    url = giftTagUrl + gift.mark + ".png";
                }
                if (!StringUtils2.isEmpty(url)) {
                    ivNewgift.setVisibility(View.VISIBLE);
                    Glide.with(ivNewgift.getContext()).load(url).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivNewgift);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            }else {
                ivNewgift.setVisibility(View.GONE);
            }

            // Each branch sets or clears its view explicitly, because recycled holders would
            // otherwise keep the previous gift's text and images.
            if (!StringUtils2.isEmpty(gift.name)) {
                tvGiftname.setText(gift.name);
            } else {
                tvGiftname.setText("");
            }

            if (!StringUtils2.isEmpty(gift.num)) {
                // A num of "5" shows " X 5".
                rbGiftnum.setText(" X "+gift.num);
            } else {
                rbGiftnum.setText("");
            }

            if (!StringUtils2.isEmpty(gift.url)) {
                // Loaded at 500x500, centre-cropped, then given the circle-crop and 6dp
                // round-corner transformations; a failed load shows the empty-gifts image.
                Glide.with(getContext()).load(gift.url).override(500,500).centerCrop().transform(new CircleCropTransformation(getContext()), new RoundCornerTransformation(getContext(), ScreenUtil.dpToPx(getContext(), 6.0f))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().error(R.mipmap.recycleview_giftsenpty).into(ivGift);
            } else {
                // Clearing the Glide request before removing the drawable stops a pending load for
                // the holder's previous gift from landing in this view.
                Glide.clear(ivGift);
                ivGift.setImageDrawable(null);
            }

            // Every row shows the same two avatars: the profile owner's and the signed-in user's.
            ImageLoader2.displayHeadByUserId(userId,imageHead1);
            ImageLoader2.displayHead(UserSession.getHeadpho(),imageHead2);

        }

        public OtherGiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserexclusivegiftlist);
            ivGift = (ImageView)findView(R.id.iv_gift);
            ivNewgift = (ImageView)findView(R.id.iv_newgift);
            tvGiftname = (TextView)findView(R.id.tv_giftname);
            rbGiftnum = (TextView) findView(R.id.rb_giftnum);
            imageHead1 = (CircleImageView) findView(R.id.img_head1);
            imageHead2 = (CircleImageView) findView(R.id.img_head2);
        }


    }
}
