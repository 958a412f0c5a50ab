/*
 * Shows a list of recommended users inside this LinearLayout and hides the whole view when there
 * is nothing to show. getFollowRecommend requests users of type "5" at the app's stored latitude
 * and longitude, and the change-batch row calls it again on each tap. A successful reply goes to
 * showRecommendList, which builds the adapter on first use and refills it. The users list mirrors
 * the adapter's items, so updateFollowState can find a row by userid and refresh it in place. Call
 * release last, because it nulls recyclerView and adapter.
 */
package com.mm.michat.common.widget.morecommend;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ClickFilter;
import unnamed.DividerItemDecoration;
import unnamed.FollowChangedEvent;
import unnamed.HomeApi;
import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.UserInfoViewHolder;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.UserListPage;

public class MoreRecommendView extends LinearLayout implements View.OnClickListener {
    public EasyRecyclerView recyclerView;
    public BaseRecyclerAdapter<UserlistInfo> adapter;
    /**
     * Holds the same items in the same order as the adapter, so an index here is also an adapter
     * position.
     */
    public List<UserlistInfo> users = new ArrayList<>();
    public LinearLayout changeBatchLayout;
    /**
     * Kept apart from getContext() and passed to the adapter and to dpToPx.
     */
    public Context context;

    public MoreRecommendView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MoreRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MoreRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MoreRecommendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls below search them.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_more_recommend, this);
        changeBatchLayout = rootView.findViewById(R.id.ll_changebatch);
        recyclerView = rootView.findViewById(R.id.empty_recyclerView);
        // This view is its own listener, and onClick dispatches on the view id.
        changeBatchLayout.setOnClickListener(this);
    }


    public void setupAdapter() {
        adapter = new BaseRecyclerAdapter<UserlistInfo>(context) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new UserInfoViewHolder(parent);
            }

        };

        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(-1, ScreenUtil.dpToPx(context, 10.0f), 0, 0);

        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Uses midleheadpho as the profile picture, falls back to headpho, and uses ""
                    // when both are empty.
                    String urllef = !StringUtils2.isEmpty(adapter.getItem(position).midleheadpho) ? adapter.getItem(position).midleheadpho : !StringUtils2.isEmpty(adapter.getItem(position).headpho) ? adapter.getItem(position).headpho : "";
                    final OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                    otherUserInfoReqParam.userid = adapter.getItem(position).userid;
                    otherUserInfoReqParam.midleheadpho = urllef;
                    otherUserInfoReqParam.cover_url = adapter.getItem(position).cover_url;
                    Navigator2.toUserInfo("", getContext(), otherUserInfoReqParam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Both the error footer and the no-more footer call resumeMore.
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onError() {
                adapter.resumeMore();
            }

            @Override
            public void onNoMore() {
                adapter.resumeMore();
            }
        });
        // The first time showRecommendList calls this, users is still empty, and it is cleared
        // straight after anyway.
        adapter.addAll(users);
        recyclerView.setAdapterWithProgress(adapter);
    }

    //获取关注推荐
    public void getFollowRecommend() {
        // Only sends a request when followRecomm is "1". Otherwise nothing happens and the current
        // visibility stays as it is.
        if (TextUtils.equals("1", MiChatApplication.followRecomm)) {

            // followRecomm must be "1". Otherwise no request is sent and the view keeps its
            // current visibility.
            final UserListPage userListPage = new UserListPage();
            userListPage.type = "5";
            userListPage.latitude = MiChatApplication.latitude;
            userListPage.longitude = MiChatApplication.longitude;
            new HomeApi().getNearbyUsers(userListPage, new HttpCallback2<UserListPage>() {
                @Override
                public void onSuccess(UserListPage userListPage) {

                    showRecommendList(userListPage.userList);
                }

                @Override
                public void onFail(int errCode, String e) {
                    Logger.logError("getFollowRecommend,e:" + e);
                    // A failed request hides the whole view rather than showing an error.
                    setVisibility(GONE);

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_changebatch:
                // Taps that ClickFilter reports as duplicates are dropped, so rapid tapping does
                // not send several requests.
                if (ClickFilter.isDuplicateClick(555)) {
                    return;
                }
                getFollowRecommend();
                break;
        }

    }

    public void showRecommendList(List<UserlistInfo> userlist) {
        try {
            recyclerView.showProgress();
            if (adapter == null) {
                // The adapter is built lazily, so setupAdapter runs only on the first call or
                // after release.
                setupAdapter();
            }
            // Clearing both lists together keeps their indexes aligned with each other.
            adapter.clear();
            users.clear();
            // A null or empty list shows the empty state and hides the view.
            if (userlist != null && userlist.size() != 0) {
                users.addAll(userlist);
                adapter.addAll(userlist);
                // stopMore is called because the whole list arrives in one reply and nothing
                // further is paged in.
                adapter.stopMore();
                adapter.notifyDataSetChanged();
                Logger.logError("getFollowRecommendDataOk, 显示");
                setVisibility(VISIBLE);

            } else {
                recyclerView.showEmpty();
                Logger.logError("getFollowRecommendDataOk, 隐藏");
                setVisibility(GONE);

            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("getFollowRecommendDataOk, e" + e.getMessage());
        }
    }

    public void release() {
        // Detaches the adapter from the inner RecyclerView before the references are dropped.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView=null;
        adapter=null;
    }
    /**
     * 更新关注状态
     */
    public void updateFollowState(FollowChangedEvent event) {
        // Does nothing when the list is empty, the event has no userId, or release has already
        // run.
        if(users!=null&&users.size()>0&&!StringUtils2.isEmpty(event.userId)&&adapter!=null) {
            for (int index = 0; index < users.size(); index++) {
                if (TextUtils.equals(event.userId, users.get(index).userid)) {
                    users.get(index).isFollower = event.isFollower;
                    adapter.notifyItemChanged(index);
                    // Only the first row with a matching userid is updated.
                    break;
                }
            }
        }
    }
}
