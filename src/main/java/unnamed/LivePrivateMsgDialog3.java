package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.bean.XiaoMishuMsgBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.RefreshUnReadLivePrivateMsgEvent;
import com.mm.zhiya.R;
import com.tencent.TIMConversationType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom-sheet private chat dialog for the live room. Only one copy is kept in instance, from
 * getInstance until onStop. It receives bus events only between onCreate and onStop.
 */
public class LivePrivateMsgDialog3 extends Dialog implements EmoticonsFuncView.IndicatorListener, EmoticonsToolBarView.ToolBarItemClickListener, EmoticonsEditText.EditTextClickListener {


    public String tag = LivePrivateMsgDialog3.class.getSimpleName();
    public Context context;
    public EmoticonsEditText sendEdit;
    public ImageView emoticonButton;
    public TextView sendButton;
    public MessageListView messageListView;
    public ChatAdapter<ChatMessage2> messageAdapter;
    public ConversationInfo chatInfo;
    public RelativeLayout emoticonLayout;
    public EmoticonsFuncView funcView;
    public EmoticonsIndicatorView indicatorView;
    public QqEmoticonsToolBarView toolBarView;
    public LinearLayout backLayout;
    public ChatService conversation;
    /**
     * Set by getInstance and cleared in onStop, so the next getInstance call builds a new dialog
     * with fresh arguments.
     */
    public static LivePrivateMsgDialog3 instance;
    public TextView titleView;
    /**
     * True from onCreate until onStop.
     */
    public static boolean isShown; // 表示是否显示

    /**
     * Emoticon pages call this. The delete key removes text through HtmlTextHelper. Big emoticons
     * are ignored. Any other item inserts its text at the cursor, and empty text is skipped.
     */
    public PageConsumer emoticonListener = new PageConsumer() {
        @Override
        public void consume(Object object, int actionType, boolean isDelBtn) {

            if (isDelBtn) {

                HtmlTextHelper.deleteClick(sendEdit);
            } else {
                if (object == null) {
                    return;
                }

                if (actionType == EmoticonActionType.BIG_EMOTICON) {
                    if (object instanceof Emoticon) {
                    }
                } else {
                    String content = null;
                    if (object instanceof EmoticonItem) {
                        content = ((EmoticonItem) object).content;
                    } else {
                        if (object instanceof Emoticon) {
                            content = ((Emoticon) object).getContent();
                        }
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // The text goes in at the selection start, so a selected range is kept rather
                    // than replaced.
                    int index = sendEdit.getSelectionStart();
                    Editable editable = sendEdit.getText();
                    editable.insert(index, content);
                }
            }
        }
    };


    public LivePrivateMsgDialog3(Context context, int themeResId, ConversationInfo chatInfo) {
        super(context, themeResId);
        this.context = context;
        this.chatInfo = chatInfo;
    }

    /**
     * Once built, the stored dialog is returned as is. Later context, theme and chatInfo arguments
     * are ignored until onStop clears instance.
     */
    public static LivePrivateMsgDialog3 getInstance(final Context context, int themeResId, final ConversationInfo chatInfo) {
        if (instance == null) {
            synchronized (LivePrivateMsgDialog3.class) {
                if (instance == null) {
                    instance = new LivePrivateMsgDialog3(context, themeResId, chatInfo);
                }
            }
        }
        return instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(context).inflate(R.layout.live_private_msg_send, null);
        setContentView(content);
        // Registers for the @Subscribe handlers below. onStop undoes this with unregister(this).
        EventBus.getDefault().register(this);
        isShown = true;
        // Full screen width, 60% of screen height. For example, a 1920 px tall screen gives a 1152
        // px dialog.
        ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;

        double height = context.getResources().getDisplayMetrics().heightPixels * 0.6;

        layoutParams.height = (int) height;
        content.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置为底部
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);  //添加动画
        // The keyboard does not resize or move the window, so the 60% height stays fixed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING); //键盘的模式

        getWindow().setDimAmount(0.0f);

        setCanceledOnTouchOutside(true); // 外部点击取消
        // Order matters. initViews finds messageListView and sendEdit, and initMessageList creates
        // messageAdapter. bind and loadHistory both need that adapter.
        initViews();
        initMessageList();
        if (chatInfo != null) {
            ChatManager.getInstance().bind(chatInfo.getChatId(), new WeakReference<Context>(context), messageAdapter, messageListView);
            if (chatInfo.unreadCount > 0) {
                // Takes this chat's unread count off the shared counter and floors it at 0. For
                // example, 5 - 8 = -3 becomes 0. The new value is then broadcast.
                LiveConstants.retryCount = (int) (LiveConstants.retryCount - chatInfo.unreadCount);
                if (LiveConstants.retryCount <= 0) {

                    LiveConstants.retryCount = 0;
                }
                EventBus.getDefault().post(new RefreshUnReadLivePrivateMsgEvent(LiveConstants.retryCount, RefreshUnReadLivePrivateMsgEvent.UnReadType.CHAT_MSG));
            }
            // First page, scrolled with scrollToTop(true).
            loadHistory(false);
            refreshTitle();

            String identify = chatInfo.getIdentify();
            conversation = new ChatService(identify, TIMConversationType.C2C);
        }
        ConversationDB.clearUnread(chatInfo.getChatId());
        EventBus.getDefault().post(new ChatMessageEvent2(chatInfo.getChatId()));


    }

    /**
     * Sends the cr text of a TrueHeartEvent as a custom message in this chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(TrueHeartEvent event) {

        if (event != null) {

            TruthMessageSendBean sendBean = event.sendBean;
            if (sendBean != null) {

                sendCustomMessage(sendBean.cr);

            }

        }
    }

    /**
     * Releases the adapter, frees the singleton slot and unregisters, so no later event reaches
     * the released adapter.
     */
    @Override
    public void onStop() {

        super.onStop();
        EventBus.getDefault().post(new MsgUpdateEvent());
        if (messageAdapter != null) {
            messageAdapter.release();
            messageAdapter = null;
        }
        if (instance != null) {

            instance = null;
        }
        isShown =false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * The next four callbacks keep the toolbar, indicator and page view on the same page set.
     */
    @Override
    public void onPageSetChanged(PageSetEntity pageSetEntity) {

        toolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void onPositionSet(int i, PageSetEntity pageSetEntity) {

        indicatorView.showPosition(i, pageSetEntity);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {

        funcView.setCurrentPageSet(pageSetEntity);
    }

    @Override
    public void onPositionChanged(int i, int i1, PageSetEntity pageSetEntity) {

        indicatorView.switchPosition(i, i1, pageSetEntity);
    }

    @Override
    public void onBackKeyClick() {
    }

    /**
     * 初始化表情布局
     */
    private void initEmoticons() {

        HtmlTextHelper.initEmoticonsEditText(sendEdit);

        emoticonLayout = (RelativeLayout) findViewById(R.id.rl_emoticon);

        funcView =  findViewById(R.id.view_epv);
        indicatorView =  findViewById(R.id.view_eiv);
        toolBarView =  findViewById(R.id.view_etv);

        funcView.setOnIndicatorListener(this);
        toolBarView.setOnToolBarItemClickListener(this);

        EmoticonPageSetProvider provider = HtmlTextHelper.createPageSetAdapter(context, emoticonListener);

        if (provider != null) {

            ArrayList<PageSetEntity> pageSetEntityList = provider.getPageSetEntityList();

            if (pageSetEntityList != null) {

                for (PageSetEntity pageSetEntity : pageSetEntityList) {

                    toolBarView.addToolItemView(pageSetEntity);
                }
            }
        }

        // Called even when provider is null.
        funcView.setAdapter(provider);
    }

    /**
     * 聊天列表初始化
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initMessageList() {

        // Any touch on the list hides the keyboard and the emoticon panel. Returning false lets
        // the list still scroll and click.
        messageListView.setHasFixedSize(true);

        messageListView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
            }

        });

        // 设置list的触摸事件
        messageListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                float x = event.getX();

                float y = event.getY();

                Rect mRect = new Rect();
                KeyboardUtils.hideSoftInput(sendEdit);
                messageListView.getGlobalVisibleRect(mRect);

                if (emoticonLayout.getVisibility() == View.VISIBLE) {

                    emoticonLayout.setVisibility(View.GONE);
                }

                return false;
            }
        });

        ChatAdapter.ViewConfig viewConfig = new ChatAdapter.ViewConfig();
        messageAdapter = new ChatAdapter<ChatMessage2>("0", viewConfig, null);

        messageAdapter.setScrollListener(new ChatAdapter.ScrollListener() {
            @Override
            public void onLoadMore(int page, int totalCount) {

                // Paging only starts once the adapter reports more than 10 items.
                if (totalCount > 10) {

                    loadNextPage();

                }
            }
        });

        //点击小秘书卡片事件监听
        messageAdapter.setViewBinder(new ChatAdapter.ViewBinder2<ChatMessage2>() {
            @Override
            public void onBind(ChatMessage2 chatRecord) {
                Log.i(tag,"setSystemNoticeClickListener");
                XiaoMishuMsgBean xiaoMishuMsgBean = JsonParser2.parse(chatRecord.getContent(), XiaoMishuMsgBean.class);
                if (xiaoMishuMsgBean != null) {
                    DeepLinkHandler.handleUrl(xiaoMishuMsgBean.getHref(), getContext());
                }
            }
        });

        messageListView.setAdapter(messageAdapter);
    }

    /**
     * 加载下一页消息
     */
    private void loadNextPage() {

        try {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    loadHistory(true);
                }
            }, 500);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.print("MiChatActivity---loadNextPage", "IndexOutOfBoundsException" + e.getMessage());
            Logger.logDebug("error=" + e.getMessage());
            e.printStackTrace();
            return;
        } catch (Exception e) {
            LogUtils.print("MiChatActivity---loadNextPage", "error" + e.getMessage());
            Logger.logDebug("error=" + e.getMessage());
            e.printStackTrace();
            return;
        }
    }

    /**
     * The title is picked in this order: chatInfo name, cached nickname, chat id, random-send
     * nickname, random-send usernum, chat id. When base info is cached, the conversation row is
     * updated and the random-send entry is dropped.
     */
    public void refreshTitle() {

        if (StringUtils2.isEmpty(chatInfo.getName())) {
            CachedUserInfo userInfo = OtherUserInfoCache.getUserBaseInfoSafe(chatInfo.getChatId());
            if (userInfo != null) {
                if (!StringUtils2.isEmpty(userInfo.nickname)) {
                    titleView.setText(userInfo.nickname);
                } else {
                    titleView.setText(chatInfo.getChatId());
                }
                OtherUserInfoReqParam otherUserInfoReqParam = OtherUserInfoCache.getUserInfoParam(chatInfo.getChatId());
                if (otherUserInfoReqParam != null) {

                    ConversationDB.updateUserInfo(otherUserInfoReqParam);
                }

                RandSendCache.remove(chatInfo.getChatId());

            } else {

                RandSendUserBean.RandSendUser randSendUser = RandSendCache.get(chatInfo.getChatId());


                if (randSendUser != null) {

                    if (!StringUtils2.isEmpty(randSendUser.nickname)) {

                        titleView.setText(randSendUser.nickname);

                    } else {

                        titleView.setText(randSendUser.usernum);
                    }
                } else {
                    titleView.setText(chatInfo.getChatId());
                }
            }
        } else {
            titleView.setText(chatInfo.getName());
        }
    }

    /////////////////////////////////////// 下面是点击事件 //////////////////////////////////////////////////

    public void initViews() {
        emoticonButton = findViewById(R.id.iv_emoticon);
        backLayout = findViewById(R.id.img_back);
        sendEdit = findViewById(R.id.send_edit);
        sendButton = findViewById(R.id.txt_send_msg);
        messageListView = findViewById(R.id.msg_listview);
        titleView = findViewById(R.id.txt_title);

        initEmoticons();

        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Nothing is sent while the login hint is shown.
                if (AppUtil.showLoginHint(context, "livequickmessage")) {

                    return;
                }


                // The field is cleared even for empty text, which sendText ignores.
                sendText(sendEdit.getText().toString());  // 发消息
                sendEdit.setText("");
                KeyboardUtils.hideSoftInput(sendEdit);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                LivePrivateMsgDialog3.this.dismiss();
            }
        });

        emoticonButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (emoticonLayout.getVisibility() == View.VISIBLE) {

                    emoticonLayout.setVisibility(View.GONE);

                } else {

                    emoticonLayout.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideSoftInput(sendEdit);
                }
            }
        });


        sendEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!sendEdit.isFocused()) {

                    sendEdit.setFocusable(true);
                    sendEdit.setFocusableInTouchMode(true);
                }

                if (emoticonLayout.getVisibility() == View.VISIBLE) {

                    emoticonLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 发送自定义消息
     */
    private void sendCustomMessage(String desc) {

        // Blank text shows a toast instead of sending. ct and cr both carry the same text.
        if (!StringUtils2.isEmpty(desc)) {
            TruthMessageSendBean truthMessageSendBean = new TruthMessageSendBean();
            truthMessageSendBean.ct = desc;
            truthMessageSendBean.cr = desc;
            CustomMessage message = new CustomMessage(truthMessageSendBean, true);
            ChatManager.getInstance().sendChatMessage(message);
        } else {
            ToastUtils2.sendPlainMessage("消息内容为空");
        }
    }

    /**
     * Loads history from the local store, using the current item count as the offset. Record 0 is
     * asked for first, then the count grows with each page. Missing, empty or failing queries add
     * nothing.
     */
    private void loadHistory(boolean isLoadMore) {

        try {
            if (this.chatInfo == null || TextUtils.isEmpty(this.chatInfo.getChatId())) {

                return;
            }

            int pos = 0;

            pos = messageAdapter.getItemCount();

            List<ChatMessage2> data = ChatDataLoader.queryPage(ChatDataLoader.KEY_PREFIX + chatInfo.getChatId(), pos);

            // Runs before the empty checks, so it also sees the final offset when no more records
            // exist.
            CenteredLayoutHelper.init(pos, this.chatInfo.getChatId());
            if (data == null) {
                return;
            }

            final List<ChatMessage2> chatRecords = data;
            if (chatRecords.size() == 0) {
                return;
            }

            messageAdapter.addMessages(setMessageTimes(chatRecords));

            if (isLoadMore) {

                // Load-more scrolls with false, the first load with true.
                messageAdapter.scrollToTop(false);

            } else {

                messageAdapter.scrollToTop(true);

            }

        } catch (IndexOutOfBoundsException e) {

            e.printStackTrace();

        } catch (Exception e) {

            Log.i(tag, "loadData error");
        }
    }

    /**
     * Mutates the list in place and returns the same list. Each record is paired with its own time
     * and the next record's time. The last record gets (0, -400). For example, times [a, b, c]
     * give (a, b), (b, c), (0, -400).
     */
    public List<ChatMessage2> setMessageTimes(List<ChatMessage2> messages) {

        try {

            int i = -1;

            for (ChatMessage2 chatRecord : messages) {

                ++i;

                if (i != (messages.size() - 1)) {

                    chatRecord.setTimeInfo(chatRecord.getTime(), messages.get(i + 1).getTime());

                } else if (i == (messages.size() - 1)) {

                    chatRecord.setTimeInfo(0, -400);

                } else {

                    chatRecord.setTimeInfo(0, 0);
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return messages;
    }


    /**
     * 发文字消息
     */
    private void sendText(final String text) {

        if (!TextUtils.isEmpty(text)) {

            ChatManager.getInstance().sendText(text);

        }
    }

    /**
     * Adds live messages to the list. Own messages are added only for types 800 and 817. Messages
     * from this chat's partner are added only for the listed types, and ignored messages are
     * skipped. Duplicates are filtered by containsMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(ChatMessageEvent event) {

        ChatMessage msg = event.getMessage();
        if (event == null || msg == null) {
            return;
        }
        int type = ChatMessageParser.getMessageType(msg.getMessage());


        //添加自己发送的消息
        if (event.getMessage().getSender().equals(UserSession.getUserid())) {
            if (type == 800 || type == 817) {
                ChatMessage2 chatRecord = ChatRecordHelper.convertToBean(msg, UserSession.getUserid(), type);
                if (chatRecord != null) {
                    if (messageAdapter.getFirstMessage() != null) {

                        // A new message is paired with the current first message's time, or 0 when
                        // the list is empty.
                        chatRecord.setTimeInfo(chatRecord.getTime(), messageAdapter.getFirstMessage().getTime());

                    } else {

                        chatRecord.setTimeInfo(chatRecord.getTime(), 0);

                    }
                    if (!containsMessage(chatRecord)) {
                    	messageAdapter.addMessage(chatRecord, true);
                    }
                }
            }
        }

        if (TextUtils.equals(chatInfo.getChatId(), event.getMessage().getSender())) {
            final OtherUserInfoReqParam userInfo = OtherUserInfoCache.getUserInfoParam((chatInfo.getChatId()));
            event.getMessage().setOtherUserInfo(userInfo);
            if (type == 1000 || type == 1001 || type == -1 || type == 8888 || type == 800 || type == 817 || type == 801 || type == 813
                    || type == 814 || type == 815 || type == 809 || type == 8907 || type == 8908 || type == 8909) {
                ChatMessage2 chatRecord = ChatRecordHelper.convertToBean(msg, userInfo.userid, type);
                if (chatRecord != null && !msg.isIgnored()) {

                    if (messageAdapter.getFirstMessage() != null) {

                        chatRecord.setTimeInfo(chatRecord.getTime(), messageAdapter.getFirstMessage().getTime());

                    } else {

                        chatRecord.setTimeInfo(chatRecord.getTime(), 0);

                    }
                    if (!containsMessage(chatRecord)) {
                    	messageAdapter.addMessage(chatRecord, true);
                    }
                }
                Log.d(tag, "onEventBus 接收并刷新消息");
                // Unread is cleared and messages are marked read only while the app is in the
                // foreground. Read marking is also skipped when the logged-in user equals the
                // stored "systemuser".
                if (ForegroundTracker.getInstance().isInForeground()) {
                    ConversationDB.clearUnread(userInfo.userid);
                    if (conversation != null) {

                        final AppPreferences cmpPrefs2 = new AppPreferences(AppPreferences.common);
                        String systemuser = cmpPrefs2.getStringWithDefault("systemuser", "");
                        if (!UserSession.getUserid().equals(systemuser)) {
                            LogUtils.print(tag, "ChatMessageEvent----readMessages");
                            conversation.markMessagesRead();
                        }
                    }
                }
            }
        }
    }

    /**
     * Two records match only when both msgId and msgSeq are equal. A null or empty adapter, or any
     * exception, gives false.
     */
    public boolean containsMessage(ChatMessage2 message) {
        try {
            if (messageAdapter == null) {
                return false;
            }
            int size = messageAdapter.getItemCount();
            if (size == 0) {
                return false;
            }
            for (ChatMessage2 m : messageAdapter.getMessages()) {
                if (m.getMsgId().equals(message.getMsgId()) && m.getMsgSeq() == message.getMsgSeq()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
