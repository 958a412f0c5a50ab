/*
 * Fills a recycler list with recent conversation partners as soon as the view is initialised.
 * initView builds the adapter, layout manager and divider, then calls tryLazyLoad. tryLazyLoad
 * reads sorted conversations from ConversationDB, converts each one into a ShareHororInfo carrying
 * the honor fields received through newInstance, and hands the list to the adapter. The fragment
 * must be created through newInstance, because onCreate reads its argument Bundle. It registers on
 * the EventBus in onCreate and unregisters in onDestroy.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.ShareHororInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ShareFriendEvent;
import unnamed.ConversationDB;
import unnamed.ConversationInfo;
import unnamed.ScreenUtil;
import unnamed.DividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import unnamed.StringUtils2;

/**
 * Lists recent conversation partners as ShareHororInfo rows. Tapping a row posts a ShareFriendEvent
 * on the EventBus.
 */
public class LastTalkFriendFragment extends MichatBaseFragment {

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Created in initView, so it is null before the view is set up.
     */
    public BaseRecyclerAdapter<ShareHororInfo> adapter;

    /**
     * This list is reused across loads and cleared at the start of each one.
     */
    public List<ShareHororInfo> talkFriends = new ArrayList<>();

    /**
     * Read from the arguments in onCreate, and null if the Bundle held no "honorinfo" entry.
     */
    public ShareHororInfo honorInfo;



    /**
     * Stores honorInfo as a Parcelable in the argument Bundle, so it is available again when the
     * fragment is recreated.
     */
    public static LastTalkFriendFragment newInstance(ShareHororInfo honorInfo) {
        LastTalkFriendFragment fragment = new LastTalkFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("honorinfo", honorInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, not onDestroyView, so it spans view recreation.
        EventBus.getDefault().register(this);
        // getArguments() is null if the fragment was constructed directly rather than through
        // newInstance.
        honorInfo = getArguments().getParcelable("honorinfo");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_follow_list;
    }

    /**
     * Loading is not done here or in lazyLoad; initView calls tryLazyLoad directly.
     */
    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initView() {

        // Every row uses FriendInfoViewHolder, whatever the viewType.
        adapter = new BaseRecyclerAdapter<ShareHororInfo>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };

        // The list starts in the progress state, and showRecycler at the end of tryLazyLoad leaves
        // it.
        recyclerView.setAdapterWithProgress(adapter);

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.3f), ScreenUtil.dpToPx(getActivity(), 20.0f), 10);
        recyclerView.addItemDecoration(itemDecoration);


        // The load runs synchronously on the main thread each time the view is initialised.
        tryLazyLoad();
    }

    // Builds the list from recent conversations, skipping the system accounts
    private void tryLazyLoad() {
        // Clearing first keeps repeated loads from appending duplicate rows.
        talkFriends.clear();
        List<ConversationInfo> list = ConversationDB.queryConversationsSorted();


        if (list != null) {
            // Each entry has its own try, so a failing entry is logged and skipped while the rest
            // still load.
            for (int i = 0; i < list.size(); i++) {
                try {
                    ConversationInfo info = list.get(i);
                    if (info == null) {
                        continue;
                    }

                    // Conversations whose nickname equals either of two fixed names are dropped; a
                    // null nickname matches neither, so that conversation is kept.
                    if (TextUtils.equals("客服小秘书", info.nickname) || TextUtils.equals("账单消息", info.nickname)) {
                        continue;
                    }

                    ShareHororInfo shareHororInfo = new ShareHororInfo();
                    shareHororInfo.userid = info.userId;
                    shareHororInfo.nickname = info.nickname;
                    shareHororInfo.headpho = info.headpho;

                    // All rows receive the same honor id, name and url; when honorInfo is null,
                    // these fields are left unset.
                    if(honorInfo !=null){
                        shareHororInfo.honorid = honorInfo.honorid;
                        shareHororInfo.honorname = honorInfo.honorname;
                        shareHororInfo.honorurl = honorInfo.honorurl;
                    }

                    talkFriends.add(shareHororInfo);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }



        // When no rows were built, the adapter is not touched and keeps whatever data it already
        // held.
        if (talkFriends != null && talkFriends.size() > 0) {
            adapter.setData(talkFriends);
            adapter.notifyDataSetChanged();
        }
        // Called in both cases, so an empty result still replaces the progress view.
        recyclerView.showRecycler();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public class FriendInfoViewHolder extends BaseViewHolder2<ShareHororInfo> {

        @BindView(R.id.riv_headpho)
        public CircleImageView rivHeadpho;
        @BindView(R.id.layout_itme)
        public RelativeLayout layout_itme;
        @BindView(R.id.nickname)
        public TextView nickname;


        /**
         * Inflates the item layout and assigns the three views directly through findView.
         */
        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_lasttalkfriend_info);
            rivHeadpho = (CircleImageView) findView(R.id.riv_headpho);
            layout_itme = (RelativeLayout) findView(R.id.layout_itme);
            nickname = (TextView) findView(R.id.nickname);
        }

        @Override
        public void bind(final ShareHororInfo item) {
            // Any exception is logged and leaves the row partly bound. The avatar load uses both
            // the memory cache and the full disk cache, and shows head_default on error.
            try {
                //头像
                Glide.with(getContext()).load(item.headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(rivHeadpho);

                // An empty or null nickname sets "", which also clears text left over from a
                // recycled row.
                if (!StringUtils2.isEmpty((CharSequence) item.nickname)) {
                    nickname.setText(item.nickname);
                } else {
                    nickname.setText("");
                }

                // The listener is replaced on every bind, so a recycled row posts the userid,
                // nickname and headpho of the item it currently shows.
                layout_itme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new ShareFriendEvent(item.userid, item.nickname, item.headpho));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
