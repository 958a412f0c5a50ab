/*
 * Reads the stored conversations into an adapter of SessionViewHolder rows and rebuilds the whole
 * list on each resume, on pull-to-refresh, on each NewMessageEvent and on a "sessionlist"
 * ValueHolder2 event. loadSessions is the single reload path: it clears the adapter, then shows
 * either the rows or the empty view. openChat marks the tapped conversation read, then starts the
 * chat screen with the peer's details. EventBus registration starts in initView and ends in
 * onDestroy, so events are only handled once the adapter and recyclerView exist.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ConversationDB;
import unnamed.ConversationInfo;
import unnamed.NewMessageEvent;
import unnamed.TimeFormatter;
import unnamed.ValueHolder2;

/**
 * The conversation list of the message tab: one row per chat partner from the stored IM
 * conversations (pinned first, then newest), with the last message or the draft, its time and the
 * unread count. A tap marks the conversation read and opens the chat.
 */
public class SessionListFragment extends MichatBaseFragment {
    /** The peer of the chat screen now open ("" when none); its row counts no unread. */
    public static String currentChatUserId = "";

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Created in initView; loadSessions dereferences it, so no reload may run before initView.
     */
    public BaseRecyclerAdapter<ConversationInfo> adapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_sessionlist;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        View emptyView = recyclerView.getEmptyView();
        ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(R.mipmap.recycleview_messageenpty);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("没有人给你发消息哦");
        // There is a single view type, so every row is built by SessionViewHolder.
        adapter = new BaseRecyclerAdapter<ConversationInfo>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new SessionViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The item comes from the adapter's own data, so there is no second list to keep
                // aligned with positions.
                openChat(adapter.getItem(position));
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSessions();
            }
        });
        // Registered only after adapter and recyclerView are set up, because every handler calls
        // loadSessions, which uses both.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes rows reflect changes made while another screen was in front, such
        // as the read mark set by openChat.
        loadSessions();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each call rebuilds from scratch rather than merging, so duplicate or reordered rows from
     * earlier loads cannot linger.
     */
    public void loadSessions() {
        List<ConversationInfo> sessions = ConversationDB.queryConversationsSorted();
        adapter.clear();
        // Stopped before the branch because the empty case returns early; otherwise a
        // pull-to-refresh on an empty result would keep spinning.
        recyclerView.setRefreshing(false);
        if (sessions == null || sessions.isEmpty()) {
            recyclerView.showEmpty();
            return;
        }
        adapter.addAll(sessions);
        recyclerView.showRecycler();
    }

    public void openChat(ConversationInfo session) {
        // Marked read before the chat opens, so when onResume reloads afterwards the row's unread
        // count is already cleared.
        ConversationDB.markConversationRead(session.getUserId());
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = session.getUserId();
        param.nickname = session.getNickname();
        param.headpho = session.getAvatar();
        Intent intent = new Intent();
        // The target activity is named by a string, so a wrong name surfaces only at startActivity
        // as an ActivityNotFoundException.
        intent.setClassName(getContext(), "com.mm.michat.chat.ui.activity.MiChatActivity");
        intent.putExtra("personal_info", param);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NewMessageEvent event) {
        // Any new message reloads the full list, whoever sent it.
        loadSessions();
    }

    /** ChatRecordHelper posts "sessionlist" after it rewrote the stored conversations. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ValueHolder2 event) {
        if ("sessionlist".equals(event.getValue())) {
            loadSessions();
        }
    }

    public class SessionViewHolder extends BaseViewHolder2<ConversationInfo> {
        public ImageView headerImage;
        public TextView nameText;
        public TextView msgText;
        public TextView topText;
        public TextView timeText;
        public TextView unreadText;

        public SessionViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_sessionlist);
            headerImage = findView(R.id.riv_userheader);
            nameText = findView(R.id.tv_username);
            msgText = findView(R.id.tv_msg);
            topText = findView(R.id.tv_top);
            timeText = findView(R.id.tv_time);
            unreadText = findView(R.id.tv_unreader);
        }

        @Override
        public void bind(ConversationInfo item) {
            // TextUtils.isEmpty covers both null and "", so a missing nickname shows the user id
            // instead.
            nameText.setText(TextUtils.isEmpty(item.getNickname()) ? item.getUserId() : item.getNickname());
            // A non-empty draft takes the place of the last message, prefixed by a red label; the
            // summary is parsed as HTML too, and a null summary shows as blank.
            if (!TextUtils.isEmpty(item.getDraft())) {
                msgText.setText(Html.fromHtml("<font color='#FF4A4A'>[草稿]</font>" + item.getDraft()));
            } else {
                msgText.setText(item.getSummary() == null ? "" : Html.fromHtml(item.getSummary()));
            }
            timeText.setText(TimeFormatter.formatTime(item.getTimestamp()));
            topText.setVisibility(item.getTopFlag() == 1 ? View.VISIBLE : View.GONE);
            // The peer of the open chat always shows 0; for example, a stored count of 3 for that
            // peer hides the badge. getUserId must not be null here.
            long unread = item.getUserId().equals(currentChatUserId) ? 0 : item.getUnreadCount();
            unreadText.setText(String.valueOf(unread));
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // when the count drops to 0.
            unreadText.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
            // A failed avatar load falls back to head_default.
            Glide.with(getContext()).load(item.getAvatar()).error(R.drawable.head_default).into(headerImage);
        }
    }
}
