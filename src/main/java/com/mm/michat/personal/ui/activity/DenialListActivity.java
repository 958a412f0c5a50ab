/*
 * Shows the blacklist as a paged list and lets each entry be removed. initData calls onRefresh,
 * which resets pageRequest and replaces the adapter contents. onLoadMore raises pageRequest.total
 * and appends the next page, carrying forward the timestamp from the last response. Each row is a
 * DenialIntoViewHolder whose revoke area calls removeDenial, which unblocks on the server, posts
 * an UnblockEvent, updates OtherUserInfoCache and drops the row. denialUsers follows the adapter's
 * rows and decides whether the empty view appears after a removal.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.DividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowApi;
import unnamed.FriendInfo2;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.OtherUserInfoCache;
import unnamed.QueryResult;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UnblockEvent;

public class DenialListActivity  extends MichatBaseActivity implements BaseRecyclerAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;

    public FollowApi denialApi = new FollowApi();
    /**
     * Request state shared by both loads: total is the page counter and timestamp is copied from
     * each successful response into the next request.
     */
    public QueryResult pageRequest = new QueryResult();
    /**
     * Rows currently shown; onRefresh replaces it with the response list, onLoadMore appends to it
     * and removeDenial removes from it.
     */
    public List<FriendInfo2> denialUsers = new ArrayList<>();
    public BaseRecyclerAdapter<FriendInfo2> adapter;
    public View errorView;
    public RoundButton reloadButton;
    public View emptyView;
    public ImageView emptyImageView;
    public TextView emptyTextView;
    public String pendingTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("黑名单列表", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);


        //列表
        adapter = new BaseRecyclerAdapter<FriendInfo2>(this) {
            // Every row is built as a DenialIntoViewHolder; viewType is not used.
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                return new DenialIntoViewHolder(parent);
            }
        };
        // Registers this activity as the OnMoreListener, so onLoadMore supplies the later pages.
        adapter.setMore(R.layout.view_more, this);
        // Both showing and tapping the adapter's error footer call resumeMore.
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }

        });
        // The error and empty views come from EasyRecyclerView and are customised here; the reload
        // button on the error view reruns onRefresh from the first page.
        errorView = easyrectclerview.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = easyrectclerview.getEmptyView();
        emptyImageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImageView.setImageResource(R.mipmap.recycleview_accessenpty);
        emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyTextView.setText("暂无黑名单用户哦~");
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(layoutManager);
        // Divider in #d1d3d3, with each size converted from dp to pixels for the current screen.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Color.parseColor("#d1d3d3"), ScreenUtil.dpToPx(this, 0.5f), ScreenUtil.dpToPx(this, 12.0f), ScreenUtil.dpToPx(this, 12.0f));
        dividerItemDecoration.setDrawLast(false);
        easyrectclerview.addItemDecoration(dividerItemDecoration);
        easyrectclerview.setAdapter(adapter);
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_denaillist;
    }

    @Override
    public void initData() {
        // 获取黑名单列表
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Back to the first page: total 0 and timestamp 0, so the request carries no position from
        // earlier loads.
        pageRequest.total = 0;
        pageRequest.timestamp = 0L;
        denialApi.getDenialList(pageRequest, new HttpCallback2<QueryResult>() {
            @Override
            public void onSuccess(QueryResult queryResult) {
                Logger.logDebug(queryResult);
                // Kept so the next onLoadMore request continues from this response.
                pageRequest.timestamp = queryResult.timestamp;
                // Old rows are cleared before the new list is added, so a refresh never appends to
                // an earlier list.
                adapter.clear();
                // denialUsers becomes the response's own list object, so the filtering below also
                // changes queryResult.entries.
                denialUsers = queryResult.entries;
                if (denialUsers != null) {
                    if (denialUsers.size() != 0) {
                        // Drops entries with an empty userId in place; the i-- after a remove
                        // makes the next pass check the element that shifted into slot i. With [A,
                        // empty, B], i=1 removes the empty entry, i drops to 0 and steps back to 1
                        // where B now sits, and the loop ends at the shrunken size 2.
                        for (int i = 0; i < queryResult.entries.size(); i++) {
                            if (StringUtils2.isEmpty((CharSequence) denialUsers.get(i).userId)) {
                                denialUsers.remove(i--);
                            }
                        }
                        adapter.addAll(denialUsers);
                    } else {
                        // A null or empty response shows the empty view.
                        easyrectclerview.showEmpty();
                    }
                } else {
                    easyrectclerview.showEmpty();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // A failed refresh shows the error view, whose reload button tries again.
                easyrectclerview.showError();
            }
        });
    }

    /**
     * ***************************************加载更多*******************************************************
     */
    @Override
    public void onLoadMore() {
        // Advances to the next page before the request; onFail undoes this.
        pageRequest.total++;
        denialApi.getDenialList(pageRequest, new HttpCallback2<QueryResult>() {
            @Override
            public void onSuccess(QueryResult queryResult) {
                pageRequest.timestamp = queryResult.timestamp;
                List<FriendInfo2> users = new ArrayList<>();
                // users is the same list object as queryResult.entries, so entries dropped here
                // for an empty userId are also absent when queryResult.entries is added to the
                // adapter.
                users = queryResult.entries;
                if (users != null && users.size() != 0) {
                    for (int i = 0; i < queryResult.entries.size(); i++) {
                        if (StringUtils2.isEmpty((CharSequence) users.get(i).userId)) {
                            users.remove(i--);
                        }
                    }
                    denialUsers.addAll(users);
                    adapter.addAll(queryResult.entries);
                } else {
                    // On a null or empty page total stays raised and stopMore is called.
                    adapter.stopMore();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Undoing the increment makes the next load-more request ask for the same page
                // number again; stopMore then sets the view_adaptererror footer.
                pageRequest.total--;
                adapter.stopMore();
                adapter.setErrorView(R.layout.view_adaptererror);
            }
        });
    }

    /**
     * ***************************************点击事件*******************************************************
     */
    @Override
    public void left_1_click(boolean two_click) {
        super.left_1_click(two_click);
    }




    /**
     * ***************************************各种列表适配器**************************************************
     */
    public class DenialIntoViewHolder extends BaseViewHolder2<FriendInfo2> {
        /**
         * Each field is looked up with findViewById once the super constructor has run with
         * item_deniallist_new, and ButterKnife.bind in the constructor then assigns the same ids
         * again through the generated binder.
         */
        @BindView(R.id.img_head)
        public CircleImageView imgHead = (CircleImageView) findViewById(R.id.img_head);
        @BindView(R.id.txt_nickname)
        public TextView txtNickname = (TextView) findViewById(R.id.txt_nickname);
        @BindView(R.id.txt_age_sex_women)
        public RoundButton txtAgeSexWomen = (RoundButton) findViewById(R.id.txt_age_sex_women);
        @BindView(R.id.txt_age_sex_men)
        public RoundButton txtAgeSexMen = (RoundButton) findViewById(R.id.txt_age_sex_men);
        @BindView(R.id.txt_signature)
        public TextView txt_signature = (TextView) findViewById(R.id.txt_signature);
        @BindView(R.id.layout_revoke)
        public RelativeLayout layoutRevoke = (RelativeLayout) findViewById(R.id.layout_revoke);

        public DenialIntoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_deniallist_new);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills one row from info inside a single try block, so an exception is printed and skips
         * every later step, including the revoke listener.
         */
        @Override
        public void bind(final FriendInfo2 info) {
            try {
                // Loads the avatar at high priority, bypassing the memory cache but keeping the
                // transformed result on disk, with head_default shown if loading fails.
                Glide.with(getContext()).
                        load(info.headUrl)
                        .priority(Priority.HIGH).
                        skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.RESULT).
                        dontAnimate().
                        error(R.drawable.head_default).
                        into(imgHead);
                //nickname
                if (!StringUtils2.isEmpty((CharSequence) info.nickname)) {
                    txtNickname.setText(info.nickname);
                } else {
                    // An empty nickname is written as "" so the view never keeps text from an
                    // earlier bind.
                    txtNickname.setText("");
                }
                //sex and age
                if (!StringUtils2.isEmpty((CharSequence) info.sex)) {
                    // sex "1" shows the men badge with the age and hides the women badge; "2" does
                    // the opposite.
                    if (info.sex.equals("1")) {
                        txtAgeSexMen.setVisibility(View.VISIBLE);
                        txtAgeSexMen.setText(info.age);
                        txtAgeSexWomen.setVisibility(View.GONE);
                    }
                    if (info.sex.equals("2")) {
                        txtAgeSexWomen.setVisibility(View.VISIBLE);
                        txtAgeSexWomen.setText(info.age);
                        txtAgeSexMen.setVisibility(View.GONE);
                    }
                }
                //signature
                if (!StringUtils2.isEmpty((CharSequence) info.signature)) {
                    txt_signature.setText(info.signature);
                } else {
                    txt_signature.setText("");
                }
                layoutRevoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the revoke area is tapped, not when the row
                        // was bound.
                        removeDenial(info, getPosition());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /*********************************************网络请求**************************************************/
    public void removeDenial(final FriendInfo2 info, final int position) {
        // Unblocks info.userId on the server and, on success, updates the rest of the app before
        // changing the list; a null info returns at once without a request.
        if (info == null) {
            return;
        }

        denialApi.removeFromBlacklist(String.valueOf(info.userId), new HttpCallback2<String>() {
            @Override
            public void onSuccess(String response) {
                // Subscribers get an UnblockEvent with the user id and false, and
                // OtherUserInfoCache records "N" as that user's black state.
                EventBus.getDefault().post(new UnblockEvent(String.valueOf(info.userId), false));
                OtherUserInfoCache.updateBlackState(String.valueOf(info.userId), "N");
                // A negative position skips both removals, while the empty check below still runs.
                if (position >= 0) {
                    // The row leaves the adapter by index and denialUsers by equality, keeping
                    // both in step.
                    adapter.remove(position);
                    denialUsers.remove(info);
                }
                // Load-more stays on after a removal, so reaching the list end still asks for later pages.
                adapter.setNoMore(false);
                // denialUsers decides between the empty view and the list, so removing the last
                // row shows the empty view.
                if(denialUsers.size() == 0) {
                    easyrectclerview.showEmpty();
                } else {
                    easyrectclerview.showRecycler();
                }

                ToastUtils2.sendPlainMessage("撤销成功");
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // errorCode -1 gets a fixed network-failure toast; any other code shows the
                // server's errorMessage.
                if (errorCode == -1) {
                    ToastUtils2.showShortToastCenter(DenialListActivity.this, "网络连接失败，请检查网络重试");
                } else {
                    ToastUtils2.showShortToastCenter(DenialListActivity.this, errorMessage);
                }
                Logger.logDebug((Object) errorMessage);
            }
        });
    }

}
