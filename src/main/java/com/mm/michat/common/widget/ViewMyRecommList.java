/*
 * A horizontal list of users inside a LinearLayout, shown through an EasyRecyclerView and a
 * BaseRecyclerAdapter. setList puts the same entries into both the adapter and a local userList.
 * Both are filled from the same list, so positions in userList match adapter positions.
 * updateFollowState relies on that match to find a user by id, flip its follow flag and refresh
 * that one row. A touch listener holds on to horizontal drags so the parent does not take them.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.entity.UserlistInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.UserInfoViewHolder;
import unnamed.UserListPage;

public class ViewMyRecommList extends LinearLayout {

    public UserListPage config = new UserListPage();
    public BaseRecyclerAdapter<UserlistInfo> adapter;
    public EasyRecyclerView recyclerView;
    /**
     * Local copy of the shown entries, searched by updateFollowState; it must stay in the same
     * order as the adapter.
     */
    public List<UserlistInfo> userList = new ArrayList<>();
    public Context context;

    public ViewMyRecommList(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public ViewMyRecommList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }


    public ViewMyRecommList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }

    public void setList(List<UserlistInfo> list){
        try {
            // Adapter and local list are replaced in the same order, so a position in one matches
            // the same position in the other.
            adapter.clear();
            adapter.addAll(list);
            userList.clear();
            userList.addAll(list);
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.layout_mycomm_for_me, this);
        recyclerView = (EasyRecyclerView) findViewById(R.id.recycler_view);
        adapter = new BaseRecyclerAdapter<UserlistInfo>(context) {
            @Override
            public BaseViewHolder2 onCreateItemHolder(ViewGroup parent, int viewType) {
                // Every row uses the same holder type, built with config.type.
                return new UserInfoViewHolder(parent,config.type);
            }

            @Override
            public int getViewType(int position) {
                return 0;
            }
        };
        // Horizontal layout; the touch listener below keeps horizontal swipes inside this list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        // 4 dp spacing between items.
        SpaceItemDecoration item =new SpaceItemDecoration(ScreenUtil.dpToPx(context,4.0F));
        item.setPaddingEdgeSide(true);
        item.setPaddingStart(true);
        item.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(item);
        recyclerView.setAdapter(adapter);
        // keep the parent from stealing horizontal scroll gestures
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the RecyclerView still handle the event and scroll.
                return false;
            }
        });

    }

    /**
     * Needs setList to have run first; with an empty list it does nothing.
     */
    public void updateFollowState(String anchorId, boolean isFollow) {
        if (userList != null && userList.size() > 0) {
            int totalCount = userList.size();
            int position = -1;
            UserlistInfo anchorInfo = null;
            for (int i = 0; i < totalCount; i++) {
                anchorInfo = userList.get(i);
                if (anchorInfo != null) {
                    // TextUtils.equals treats two nulls as equal, so a null anchorId matches the
                    // first entry whose userid is null.
                    if (TextUtils.equals(anchorId, anchorInfo.userid)) {
                        position = i;
                        anchorInfo.isFollower = isFollow;
                        // Stops at the first match, so with duplicate ids only the earliest entry
                        // is updated.
                        break;
                    }
                }
            }
            if (position > -1) {
                // Refreshes only the changed row instead of the whole list.
                adapter.notifyItemChanged(position);
            }
        }
    }

}
