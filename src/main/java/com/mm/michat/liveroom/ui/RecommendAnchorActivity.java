/*
 * Shows the anchor named by the launching intent (name, avatar, blurred background, view count and
 * follow state) above a two-column grid of live or replay entries taken from a sticky EndEvent.
 * initView registers with EventBus before it reads the intent, so a stored event can fill
 * anchorList before the adapter receives it. The follow button sends one follow request while the
 * anchor is not yet followed, and onDestroy calls release on the account manager only if such a
 * request was sent. Tapping a grid cover opens that entry's live room or replay and then closes
 * this screen.
 */
package com.mm.michat.liveroom.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.model.LiveListInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.AppConstants;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.EndEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowApi;
import com.bumptech.glide.Glide;
import unnamed.HttpCallback2;
import unnamed.LiveRoomLauncher;
import unnamed.LiveRoomUtil;
import unnamed.Navigator2;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;

/**
 * 直播推荐列表
 */
public class RecommendAnchorActivity extends CallBaseActivity {


    @BindView(R.id.iv_headbg)
    public ImageView ivHeadbg;
    @BindView(R.id.riv_headpho)
    public CircleImageView rivHeadpho;
    @BindView(R.id.txt_nickname)
    public TextView txtNickname;
    @BindView(R.id.rb_attention)
    public RoundButton rb_attention;
    @BindView(R.id.txt_watch_num)
    public TextView txtWatchNum;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    public String TAG = RecommendAnchorActivity.class.getSimpleName();
    public BaseRecyclerAdapter<LiveListInfo> adapter;
    /**
     * Starts empty, and onEventBus swaps in the event's list; whichever list is held when
     * loadIntentData runs is the one handed to the adapter.
     */
    public List<LiveListInfo> anchorList = new ArrayList<>();

    /**
     * Set as soon as a follow request is sent, whether or not it succeeds; onDestroy checks it
     * before calling release.
     */
    public boolean requested = false;
    public String anchorId;
    /**
     * Seeded from the is_attention extra and set to true only by a successful follow response;
     * while it is true the follow button does nothing.
     */
    public boolean attention = false;
    public String watchNum;

    @OnClick({R.id.iv_close, R.id.rb_attention, R.id.rb_user_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rb_attention:
                // Only an anchor not yet followed triggers a request, and there is no unfollow
                // path, so taps after a successful follow are ignored.
                if (!attention)
                    removeGiftView();
                break;
            case R.id.rb_user_info:
                Navigator2.openUserInfo(RecommendAnchorActivity.this, anchorId);
                break;
        }
    }


    /**
     * 关注
     */
    private void removeGiftView() {
        // Marked before the request goes out, so release in onDestroy still runs when the request
        // fails.
        requested = true;
        AccountManager.getInstance().clear(AppConstants.liveEndKey);
        FollowApi api = new FollowApi();
        api.follow(AccountManager.getInstance().getToken(), anchorId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                // The flag and the label are updated together, so later taps are ignored and the
                // button shows the new state.
                attention = true;
                // The response may arrive after the view field has been cleared, hence the null
                // check before writing the label.
                if (rb_attention != null) {
                    rb_attention.setText("已关注");
                }
                ToastUtils2.sendPlainMessage("关注成功");
            }

            @Override
            public void onFail(int code, String msg) {
                // A code of -1 is shown as a connection failure; any other code shows the server's
                // message unchanged.
                if (code == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
            }
        });
    }

    /**
     * Fills the header from the intent extras and then builds the grid. It writes to the bound
     * views directly, so it must run after binding; initView calls it only after EventBus
     * registration.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        watchNum = intent.getStringExtra("watch_num");
        if (TextUtils.isEmpty(watchNum)) {
            // nextInt(100) yields 0 to 99, so a draw of 42 becomes the text "42" and the label
            // below reads "42人看过".
            watchNum = new Random().nextInt(100) + "";
        }
        String anchorName = intent.getStringExtra("anchor_name");
        String anchorHead = intent.getStringExtra("anchor_head");
        anchorId = intent.getStringExtra("anchor_id");

        attention = intent.getBooleanExtra("is_attention", false);

        txtNickname.setText(anchorName);
        txtWatchNum.setText(watchNum + "人看过");
        LiveRoomUtil.loadImageSkipMemory(anchorHead, rivHeadpho);
        LiveRoomUtil.loadRoundedBlur(anchorHead, ivHeadbg);

        // Only the followed case changes the label; otherwise the layout's own button text stays.
        if (attention) {
            rb_attention.setText("已关注");
        }



        adapter=new BaseRecyclerAdapter<LiveListInfo>(this){
            @Override
            public BaseViewHolder2 onCreateItemHolder(ViewGroup parent, int viewType) {
                return new LiveFollowListViewHolder(parent);
            }
        };
        // Two columns, with the span lookup supplied by the adapter for the same column count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup(2));
        recyclerView.setLayoutManager(gridLayoutManager);

        // The 2dp gap is converted to pixels for the current screen density before it is used as
        // the spacing between cells.
        SpaceItemDecoration groupVideoDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(this, 2.0F));
        recyclerView.addItemDecoration(groupVideoDecoration);
        recyclerView.setAdapter(adapter);
        // Passes the current anchorList, which the sticky event may already have replaced during
        // registration.
        adapter.setData(anchorList);

    }


    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of the
        // base class's beforeCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recommen_anchor;
    }

    @Override
    public void initView() {
        super.initView();
        // Registration comes first because EventBus delivers a stored sticky EndEvent to a
        // main-thread subscriber immediately when registering on the main thread, replacing
        // anchorList before loadIntentData passes it on. Any exception in either step is printed
        // and the screen keeps whatever was set up to that point.
        try {
            EventBus.getDefault().register(RecommendAnchorActivity.this);
            loadIntentData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release is paired with the clear call made before each follow request, so it runs only
        // when a request was sent.
        if (requested) {
            AccountManager.getInstance().release();
        }
        // Unregisters after super.onDestroy, balancing the register call in initView.
        EventBus.getDefault().unregister(RecommendAnchorActivity.this);
    }

    /**
     * Sticky subscriber on the main thread, so it also receives the last EndEvent posted before
     * this screen registered; a null event leaves anchorList as it was.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventBus(EndEvent endEvent) {
        Log.i(TAG, "onEventBus endEvent");

        if (endEvent == null) {
            return;
        }

        try {
            anchorList = endEvent.getAnchors();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Grid cell for one LiveListInfo, inflated from item_live_follow_list. bind sets every view
     * state on each call because the adapter reuses holders for different items.
     */
    public class LiveFollowListViewHolder extends BaseViewHolder2<LiveListInfo> {

        @BindView(R.id.rl_status)
        public RelativeLayout rl_status = (RelativeLayout) findView(R.id.rl_status);
        @BindView(R.id.tv_pk)
        public TextView tv_pk = (TextView) findView(R.id.tv_pk);
        @BindView(R.id.iv_rob_envelopes)
        public ImageView iv_rob_envelopes = (ImageView) findView(R.id.iv_rob_envelopes);
        @BindView(R.id.img_cover)
        public ImageView img_cover = (ImageView) findView(R.id.img_cover);
        @BindView(R.id.tv_title)
        public TextView tv_title = (TextView) findView(R.id.tv_title);
        @BindView(R.id.tv_name)
        public TextView tv_name = (TextView) findView(R.id.tv_name);
        @BindView(R.id.img_head)
        public CircleImageView img_head = (CircleImageView) findView(R.id.img_head);
        @BindView(R.id.ll_age)
        public LinearLayout ll_age = (LinearLayout) findView(R.id.ll_age);
        @BindView(R.id.iv_sex)
        public ImageView iv_sex = (ImageView) findView(R.id.iv_sex);
        @BindView(R.id.tv_living)
        public TextView tv_living = (TextView) findView(R.id.tv_living);
        @BindView(R.id.tv_live_type)
        public TextView tv_live_type = (TextView) findView(R.id.tv_live_type);






        public LiveFollowListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_follow_list);
        }

        @Override
        public void bind(final LiveListInfo info) {
            Log.i(TAG, "setData position" + getRelativePosition());
            try {
                // A gethongbao value of 1 shows the envelope icon and any other value hides it,
                // which also resets a reused cell.
                if (info.gethongbao == 1) {
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                } else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }

                // Likewise, a linkStatus of 1 shows the PK label and any other value hides it.
                if (info.linkStatus == 1) {
                    tv_pk.setVisibility(View.VISIBLE);
                } else {
                    tv_pk.setVisibility(View.GONE);
                }


                String cover_img;
                // Type "1" is shown as a replay, with the status overlay and the video cover.
                // Every other type is shown as live with cover_img, including types the click
                // handler opens nothing for. A null type throws here and is caught below.
                if (info.type.equals("1")) {
                    tv_living.setVisibility(View.GONE);
                    tv_live_type.setText("回放");

                    cover_img = info.video_cover_url;
                    rl_status.setVisibility(View.VISIBLE);
                } else {
                    tv_living.setVisibility(View.VISIBLE);
                    tv_live_type.setText("直播");

                    rl_status.setVisibility(View.GONE);
                    cover_img = info.cover_img;
                }
                final String imageUrl = cover_img;

                // Loads the chosen cover at high priority, skipping the memory cache but keeping
                // the transformed result on disk; a failed load shows head_default.
                Glide.with(getContext()).load(imageUrl)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .into(img_cover);


                // Set to an empty string rather than left alone, so a reused cell does not keep
                // the previous anchor's name.
                if(!StringUtils2.isEmpty(info.nick_name)){
                    tv_name.setText(info.nick_name);
                } else {
                    tv_name.setText( "");
                }

                img_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Types "0" and "2" open the live room and report an audience entry, and
                        // "1" opens the replay. Any other type opens nothing, but the screen still
                        // finishes.
                        if (info.type.equals("0") || info.type.equals("2")) {

                            LiveRoomLauncher.startLive(RecommendAnchorActivity.this, info, false);
                            UmengReporter.getInstance().reportAudienceEntry();

                        } else if (info.type.equals("1")) {
                            LiveRoomLauncher.startReplay(RecommendAnchorActivity.this, info, false);
                        }
                        finish();
                    }
                });

            } catch (Exception e) {
                // Any exception during binding, such as a null field, is logged, and views not
                // reached yet keep their earlier state.
                e.printStackTrace();
                Log.i(TAG, "setData exception = " + e.toString());
            }

        }


    }

    /**
     * Formats milliseconds as minutes:seconds, padding each part to two digits when it is below
     * 10. For example, 125400 gives min 2 and second round(5.4) = 5, so the result is "02:05".
     * Minutes have no cap, so 6000000 gives "100:00".
     */
    public static String formatDuration(long duration) {
        long min = duration / (1000 * 60);
        // Seconds are rounded rather than truncated from the remainder left after the whole
        // minutes are removed.
        long second = Math.round((float)(duration % (1000 * 60)) / 1000);
        // 如果需要其他格式，修改这里即可。
        String minPrefix = "";
        String secondPrefix = "";

        if (min < 10) {
            minPrefix += "0";
        }

        if (second < 10) {
            secondPrefix += "0";
        }
        return minPrefix + min + ":" + secondPrefix + second;
    }
}
