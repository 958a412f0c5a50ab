package unnamed;

import com.bumptech.glide.Glide;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.zhiya.R;

import java.util.List;

/**
 * Bottom sheet of conversations. It shows either all of them, or the anchor's conversation first
 * followed by the others.
 */
public class LivePrivateMsgDialog extends Dialog {
    public static LivePrivateMsgDialog instance = null;
    public Context context;
    public String tag = LivePrivateMsgDialog.class.getSimpleName();
    public EasyRecyclerView recyclerView;
    public View emptyView;
    public ImageView emptyIcon;
    public TextView emptyText;
    public TextView unreadView;
    public BaseRecyclerAdapter<ConversationInfo> adapter;

    public boolean showAll = false;
    public LiveListInfo liveInfo = null;

    public LivePrivateMsgDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Arguments only take effect when no instance exists. Later calls get the existing dialog with
     * its old showAll and liveInfo until onStop clears it.
     */
    public static LivePrivateMsgDialog getInstance(Context context, int theme , boolean showAll, LiveListInfo liveListInfo) {
        if ( instance == null ){
            synchronized (LivePrivateMsgDialog.class){
                if ( instance == null ){
                    instance = new LivePrivateMsgDialog(context, theme, showAll, liveListInfo);
                }
            }
        }


        return instance;
    }

    /**
     * When showAll is false and liveInfo is null, nothing is queried and the views are left
     * untouched.
     */
    public void loadSessions() {
        List<ConversationInfo> convs = null;

        if ( showAll ) {
            convs = ConversationDB.queryAllRecords();
        } else if ( liveInfo!=null) {
            convs = ConversationDB.queryRecordsExcludingUser(liveInfo.anchor);
        }

        if ( convs==null ) {
            return;
        }

        // An empty result notifies the adapter without clearing it.
        if (convs.size() == 0) {
            if ( adapter!=null ) {
                adapter.notifyDataSetChanged();
            }
            if ( recyclerView!=null ){
                recyclerView.showEmpty();
            }

        } else {
            if( recyclerView!=null){
                recyclerView.showRecycler();
            }
            if ( adapter != null ) {
                // The list is cleared before refilling so that repeated loads, such as
                // pull-to-refresh, do not duplicate rows.
                adapter.clear();
                if ( showAll ){
                    adapter.addAll(convs);
                }else {
                    if ( liveInfo!=null ){
                        // In anchor mode the anchor's row goes in first, at position 0, which bind
                        // relies on for the send button.
                        addSessions(showAll, convs);
                    }
                }

                adapter.notifyDataSetChanged();

                // The badge is recounted only after the adapter holds the new rows.
                refreshUnreadBadge();
            }
        }
    }

    /**
     * Must run after setContentView, because every view is looked up in the inflated layout.
     */
    public void initViews() {
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        unreadView = (TextView) findViewById(R.id.txt_reset_unread);
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(context);
        recyclerView.setLayoutManager(layoutManagerWrapper);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        emptyView = recyclerView.getEmptyView();
        emptyIcon = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyIcon.setImageResource(R.mipmap.recycleview_messageenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("没有人给你发消息哦 ");
        emptyText.setGravity(Gravity.CENTER);

        adapter = new BaseRecyclerAdapter<ConversationInfo>(context) {

            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new PrivateMsgViewHolder(parent);
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reload 100 ms after the refresh gesture rather than inside the callback.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadSessions();
                    }
                }, 100);
            }
        });

        unreadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All unread counts are cleared in the database first, then reloaded so the row
                // badges and the total badge disappear.
                ConversationDB.clearUnReadCounts();
                loadSessions();
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Negative positions are ignored.
                if ( position < 0 ){
                    return;
                }

                openChat( adapter.getAllData().get( position ) );

                // The conversation is marked read after its chat opens. The list is not reloaded
                // here.
                ConversationDB.markConversationRead( adapter.getAllData().get( position ).getUserId() );
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(context).inflate(R.layout.live_private_msg_list, null);

        setContentView(contentView);

        ViewGroup.LayoutParams contentViewLayoutParams = contentView.getLayoutParams();

        // Width is the full screen. Height is 65% below 2000 px and 55% otherwise, for example
        // 1920 gives 1248 and 2340 gives 1287.
        int dialogScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        contentViewLayoutParams.width = dialogScreenWidth;

        if (context.getResources().getDisplayMetrics().heightPixels < 2000) {
            contentViewLayoutParams.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.65);
        } else {
            contentViewLayoutParams.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.55);
        }


        contentView.setLayoutParams(contentViewLayoutParams);

        getWindow().setGravity(Gravity.BOTTOM);
        //添加动画
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);

        // initViews must come before loadSessions, which needs the adapter and recyclerView.
        initViews();

        loadSessions();
    }

    @Override
    public void onStop() {
        // Clearing the static instance lets the next getInstance build a fresh dialog with new
        // arguments. With adapter null, later loads skip all list work.
        super.onStop();
        Log.i(tag, "onStop");
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }

        if (instance != null) {
            instance = null;
        }

        if (liveInfo != null) {
            liveInfo = null;
        }

        showAll = false;

    }

    /**
     * Inner class that reads the dialog's showAll and liveInfo at bind time.
     */
    public class PrivateMsgViewHolder extends BaseViewHolder2<ConversationInfo> {
        public RelativeLayout itemLayout;
        public ImageView headerImage;
        public TextView nameText;
        public TextView msgText;
        public TextView topText;
        public TextView timeText;
        public TextView unreadText;
        public RelativeLayout extraLayout;
        public RoundButton sendButton;

        public PrivateMsgViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_private_msg_info);

            itemLayout = (RelativeLayout) this.findView(R.id.ll_sessionitem);
            headerImage = (ImageView) this.findView(R.id.riv_userheader);
            nameText = (TextView) this.findView(R.id.tv_username);
            msgText = (TextView) this.findView(R.id.tv_msg);
            topText = (TextView) this.findView(R.id.tv_top);
            timeText = (TextView) this.findView(R.id.tv_time);
            unreadText = (TextView) this.findView(R.id.tv_unreader);
            extraLayout = (RelativeLayout) this.findView(R.id.layout3);
            sendButton = (RoundButton) this.findView(R.id.btn_msg_send);
        }

        @Override
        public void bind(ConversationInfo item) {
            String url = "";

            try {
                // The first row always shows the send button. Other rows show it only in showAll
                // mode.
                if (this.getAdapterPosition() != 0) {
                    if ( showAll ){
                        sendButton.setVisibility(View.VISIBLE);
                    }else {
                        sendButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                }

                long unreadCount = item.getUnreadCount();
                String summary = item.getSummary();
                String draft = item.getDraft();

                // Only the anchor's row shows extraLayout. Without liveInfo, the visibility stays
                // whatever the recycled view had.
                if (liveInfo != null) {
                    if (item.getUserId().equals(liveInfo.anchor)) {
                        extraLayout.setVisibility(View.VISIBLE);
                    } else {
                        extraLayout.setVisibility(View.GONE);
                    }
                }

                if ( item.getTopFlag() == 1 ) topText.setVisibility(View.VISIBLE);
                else topText.setVisibility(View.GONE);

                // Name fallback order: the conversation nickname, then the cached user nickname or
                // id, then the RandSendCache nickname or usernum, then the user id.
                if (!StringUtils2.isEmpty(item.getNickname())) {
                    nameText.setText(item.getNickname());
                } else {
                    CachedUserInfo userInfo = OtherUserInfoCache.getUserBaseInfoSafe(item.getUserId());
                    if (userInfo != null) {
                        if (!StringUtils2.isEmpty(userInfo.nickname))
                            nameText.setText(userInfo.nickname);
                        else
                            nameText.setText(item.getUserId());
                        url = userInfo.avatar;

                        OtherUserInfoReqParam userParam = OtherUserInfoCache.getUserInfoParam(item.getUserId());
                        if ( userParam!=null ){
                            ConversationDB.updateUserInfo(userParam);
                        }

                        RandSendCache.remove(item.getUserId());
                    } else {
                        RandSendUserBean.RandSendUser randUser = RandSendCache.get(item.getUserId());
                        if ( randUser!=null ) {
                            if (!StringUtils2.isEmpty(randUser.nickname)) {
                                nameText.setText(randUser.nickname);
                            } else {
                                nameText.setText(randUser.usernum);
                            }
                            url = randUser.smallheadpho;
                        }else {
                            nameText.setText(item.getUserId());
                        }
                    }
                }

                if (!StringUtils2.isEmpty(draft)) {
                    HtmlTextHelper.setHtml(msgText, draft);
                } else {
                    // summary must be non-null here. Only a non-empty summary sets the time, and
                    // the anchor placeholder's " " counts as non-empty.
                    if (!summary.equals("")) {
                        long curTime = System.currentTimeMillis() / 1000;
                        timeText.setTextColor(0xFF999999);
                        timeText.setText( TimeFormatter.formatTime( item.getTimestamp() ) );
                    }
                    if (summary.equals(CustomMessage.systemText)) {
                        msgText.setText(Html.fromHtml(ChatMessageParser.describeMsgType(item.getMsgType())));
                    } else if (summary.contains("<a href=")) {
                        msgText.setText(Html.fromHtml(summary));
                    }else {
                        HtmlTextHelper.setRichText( msgText, summary );
                    }
                    // Applied after the branches above, so this text replaces whatever they
                    // rendered.
                    if (summary.equals(CustomMessage.secretBookText)) {
                        HtmlTextHelper.setRichText( msgText, CustomMessage.secretBookText );
                    }
                }

                if (unreadCount > 0) {
                    unreadText.setText("" + unreadCount);
                    unreadText.setVisibility(View.VISIBLE);
                } else {
                    unreadText.setText("");
                    // INVISIBLE keeps the badge's space so the row layout does not shift.
                    unreadText.setVisibility(View.INVISIBLE);
                }

                // The live header replaces the anchor's URL, but the conversation's own http
                // avatar still takes precedence below.
                if ( !showAll ) {
                    if ( liveInfo!=null ) {
                        if (liveInfo.anchor.equals(item.getUserId())) {
                            url = liveInfo.header;
                        }
                    }
                }

                // An http avatar loads at high priority. Otherwise the URL chosen above is used,
                // which stays empty when no source supplied one.
                if ( !StringUtils2.isEmpty(item.getAvatar()) && item.getAvatar().startsWith("http") ) {
                    Glide.with(this.getContext()).load(item.getAvatar())
                            .priority(Priority.HIGH)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.head_default)
                            .into(headerImage);
                } else {
                    Glide.with(this.getContext())
                            .load(url)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.head_default)
                            .into(headerImage);
                }
            } catch (Exception ex) {
                // Any failure leaves the row partly bound, and the URL reached so far is logged.
                ex.printStackTrace();

                Log.i(tag, "url = " + url);
                Log.i(tag, "exception  = " + ex.toString());
            }
        }
    }


    /**
     * The constructor used by getInstance.
     */
    public LivePrivateMsgDialog(Context context, int theme, boolean showAll, LiveListInfo liveListInfo) {
        super(context, theme);
        this.context = context;
        this.showAll = showAll;
        this.liveInfo = liveListInfo;
    }


    /**
     * Sums every row's unread count, truncating each partial sum to int. Called only while adapter
     * is non-null.
     */
    public void refreshUnreadBadge() {
        int unread = 0;
        for (ConversationInfo info : adapter.getAllData()) {
            unread = (int) (unread + info.getUnreadCount());
        }

        if (unread > 0) {
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the anchor's latest conversation first, or a placeholder when there is none, then
     * appends recs. loadSessions passes records queried with the anchor excluded.
     */
    public void addSessions(boolean showAll, List<ConversationInfo> recs) {
        if (showAll) {
            return;
        }

        try {
            ConversationInfo rec = ConversationDB.queryLatestRecord(liveInfo.anchor);
            if (rec != null) {
                adapter.add(rec);
            } else {
                ConversationInfo newRec = new ConversationInfo();

                // A single space, so bind treats the summary as non-empty and shows the
                // placeholder's time.
                newRec.setSummary(" ");

                // Timestamp is in seconds, like curTime in bind.
                newRec.setTimestamp(System.currentTimeMillis() / 1000);
                newRec.setUserId(liveInfo.anchor);
                newRec.setNickname(liveInfo.nick_name);
                newRec.setUnreadCount(0);
                newRec.setMsgType(MessageConstants.TEXT);
                adapter.add(newRec);
            }

            adapter.addAll(recs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null conversation is ignored, and exceptions from showing the chat dialog are swallowed.
     */
    public void openChat(ConversationInfo conversationInfo) {
        if (conversationInfo == null) {
            return;
        }

        try {
            EmoticonInputDialog.getInstance( context, R.style.BottomDialogEx, conversationInfo ).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
