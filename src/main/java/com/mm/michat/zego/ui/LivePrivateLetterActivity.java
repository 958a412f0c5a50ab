/*
 * Shows a private chat with one peer in a window anchored to the bottom of the screen. onCreate
 * sizes the window, binds views, builds the emoticon panel and the message adapter, then reads the
 * peer from the intent, hands the adapter and list to ChatManager and loads stored history into
 * the list. The emoticon pager, toolbar and indicator are linked through this activity's listener
 * callbacks, so each one follows the others. Sending passes only the typed text to ChatManager,
 * and the keyboard and the emoticon panel are kept from showing at the same time.
 */
package com.mm.michat.zego.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChatAdapter;
import unnamed.ChatMessage2;
import unnamed.ConversationInfo;
import unnamed.ChatManager;
import unnamed.ChatDataLoader;
import unnamed.CenteredLayoutHelper;
import unnamed.Emoticon;
import unnamed.EmoticonActionType;
import unnamed.EmoticonItem;
import unnamed.EmoticonPageSetProvider;
import unnamed.HtmlTextHelper;
import unnamed.KeyboardUtils;
import unnamed.PageConsumer;
import unnamed.StringUtils2;

/**
 * 直播间私信聊天
 */
public class LivePrivateLetterActivity extends FragmentActivity implements EmoticonsFuncView.IndicatorListener, EmoticonsToolBarView.ToolBarItemClickListener, EmoticonsEditText.EditTextClickListener {

    @BindView(R.id.msg_listview)
    public MessageListView msgListview;

    @BindView(R.id.view_eiv)
    public EmoticonsIndicatorView mEmoticonsIndicatorView;
    @BindView(R.id.view_epv)
    public EmoticonsFuncView mEmoticonsFuncView;
    @BindView(R.id.view_etv)
    public QqEmoticonsToolBarView mEmoticonsToolBarView;

    @BindView(R.id.txt_title)
    public TextView txt_title;

    @BindView(R.id.send_edit)
    public EmoticonsEditText send_edit;

    @BindView(R.id.rl_emoticon)
    public RelativeLayout rl_emoticon;

    @BindView(R.id.txt_send_msg)
    public TextView txt_send_msg;

    @BindView(R.id.img_back)
    public LinearLayout img_back;

    @BindView(R.id.iv_emoticon)
    public ImageView iv_emoticon;

    /**
     * Assigned only in initMessageList, shared with ChatManager through bind, and cleared in
     * onDestroy.
     */
    public ChatAdapter<ChatMessage2> messageAdapter;


    /**
     * Stays null when the intent carries no peer; in that case no binding, history or title is set
     * up.
     */
    public ConversationInfo chatInfo;

    public String tag = LivePrivateLetterActivity.class.getSimpleName();

    public PageConsumer emoticonListener = new PageConsumer() {
        @Override
        public void consume(Object emoticon, int actionType, boolean isDel) {
            // A delete action goes to HtmlTextHelper.delClick and inserts nothing.
            if (isDel) {
                HtmlTextHelper.delClick((EditText) send_edit);
                return;
            }
            if (emoticon == null) {
                return;
            }
            String content = null;
            if (actionType == EmoticonActionType.TYPE_BIG) {
                if (emoticon instanceof Emoticon) {

                }

            } else {

                // The text comes from EmoticonItem.content or Emoticon.getContent; any other type,
                // or empty text, leaves the field unchanged.
                if (emoticon instanceof EmoticonItem) {
                    content = ((EmoticonItem) emoticon).content;
                } else if (emoticon instanceof Emoticon) {
                    content = ((Emoticon) emoticon).getContent();
                }
                if (TextUtils.isEmpty(content)) {
                    return;
                }


                // The text is inserted at the selection start, so when text is selected it goes
                // before the selection instead of replacing it.
                int index = send_edit.getSelectionStart();
                Editable editable = send_edit.getText();
                editable.insert(index, content);
            }
        }
    };
    public Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, because Android throws once the
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_private_msg_send);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window sits at the bottom at full width, and its height depends on the screen: a
        // 1920 px tall screen gets 1920 * 0.65 = 1248 px, and a 2340 px one gets 2340 * 0.55 =
        // 1287 px.
        params.gravity = Gravity.BOTTOM;
        params.width = getResources().getDisplayMetrics().widthPixels;
        if (getResources().getDisplayMetrics().heightPixels < 2000) {
            params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.65);
        } else {
            params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.55);
        }
        getWindow().setAttributes(params);


        // Bound after setContentView, since the bound views are looked up in that layout.
        unbinder = ButterKnife.bind(this);

        // initView and initMessageList run before the peer is read, so messageAdapter already
        // exists when it is handed to ChatManager and filled by loadHistory.
        initView();

        initMessageList();

        // The peer comes in the "personal_info" extra, as the one-to-one chat screen reads it.
        OtherUserInfoReqParam peer = getIntent().getParcelableExtra(MiChatActivity.PARAM_PERSONAL_INFO);
        if (peer != null) {
            chatInfo = new ConversationInfo();
            chatInfo.setUserId(peer.userid);
            chatInfo.setNickname(peer.nickname);
        }

        if (chatInfo != null) {

            // ChatManager receives this window's adapter and list, with the context wrapped in a
            // WeakReference.
            ChatManager.getInstance().bind(chatInfo.getUserId(), new WeakReference<Context>(this), messageAdapter, msgListview);
            loadHistory(chatInfo.getUserId());
            // The title falls back to the user id when the nickname is empty.
            if (StringUtils2.isEmpty(chatInfo.getNickName())) {
                txt_title.setText(chatInfo.getUserId());
            } else {
                txt_title.setText(chatInfo.getNickName());
            }

        }

        // A touch outside the bottom window finishes the activity.
        setFinishOnTouchOutside(true);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        // Released at destroy, not at stop: only initMessageList, called from onCreate, assigns
        // messageAdapter, so a window brought back from the background keeps its messages.
        if (messageAdapter != null) {
            messageAdapter.clearMessages();
            messageAdapter = null;
        }

    }

    /**
     * Static entry used by the send button; it forwards to the instance method sendText.
     */
    public static void sendTextMessage(LivePrivateLetterActivity chat, final String text) {
        //发送文本消息

        chat.sendText(text);


    }

    private void sendText(String content) {
        // Null or empty text is dropped, and only the content itself is passed to ChatManager.
        if (!TextUtils.isEmpty(content)) {

            ChatManager.getInstance().sendText(content);
        }
    }

    public void initView() {
        initEmoticons();


        txt_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The field is cleared and the keyboard hidden even when empty text was not sent.
                sendTextMessage(LivePrivateLetterActivity.this, send_edit.getText().toString());

                //清空输入框内容
                send_edit.setText("");

                KeyboardUtils.hideSoftInput(send_edit);

            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iv_emoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the emoticon panel; opening it also hides the keyboard so the two do not
                // overlap.
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                } else {
                    rl_emoticon.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideSoftInput(send_edit);
                }
            }
        });

        //输入框的点击事件
        send_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores focusability when the field is not focused, and closes the emoticon
                // panel so it does not show together with the keyboard.
                if (!send_edit.isFocused()) {
                    //请求EditText获取焦点。
                    send_edit.setFocusable(true);
                    send_edit.setFocusableInTouchMode(true);
                }
                if (rl_emoticon.getVisibility() == View.VISIBLE)
                    rl_emoticon.setVisibility(View.GONE);

            }
        });

    }


    private void initEmoticons() {
        HtmlTextHelper.initEmoticonsEditText(send_edit);
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        // The page set adapter is built around emoticonListener, and each page set gets one
        // toolbar item; a null adapter or null list adds none.
        EmoticonPageSetProvider pageSetAdapter = HtmlTextHelper.getPageSetAdapter(this, emoticonListener);
        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> list = pageSetAdapter.getPageSetEntityList();
            if (list != null) {
                for (PageSetEntity pageSetEntity : list) {
                    mEmoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }

        }
        //设置功能页事件
        mEmoticonsFuncView.setAdapter(pageSetAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initMessageList() {

        // Declares that adapter changes do not alter the list's own size, so RecyclerView can skip
        // remeasuring it.
        msgListview.setHasFixedSize(true);

        msgListview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // Any touch on the list hides the keyboard and the emoticon panel, and returning false
        // leaves the event to the list so it still scrolls.
        msgListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final float curX = event.getX();
                final float curY = event.getY();

                Rect r = new Rect();
                KeyboardUtils.hideSoftInput(send_edit);

                msgListview.getGlobalVisibleRect(r);
                if (rl_emoticon.getVisibility() == View.VISIBLE)
                    rl_emoticon.setVisibility(View.GONE);
                return false;
            }
        });
        ChatAdapter.ViewConfig viewConfig = new ChatAdapter.ViewConfig();
        messageAdapter = new ChatAdapter<>("0", viewConfig, null);

        msgListview.setAdapter(messageAdapter);


    }

    /**
     * These callbacks link the emoticon widgets: the pager moves the indicator, a toolbar click
     * switches the pager's page set, and a page set change highlights the matching toolbar button
     * by its uuid.
     */
    @Override
    public void onPositionSet(int position, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.showPosition(position, pageSetEntity);

    }

    @Override
    public void onPositionChanged(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.switchPosition(oldPosition, newPosition, pageSetEntity);

    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

    @Override
    public void onBackKeyClick() {

    }

    @Override
    public void onPageSetChanged(PageSetEntity pageSetEntity) {
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    /**
     * 拉取聊天记录列表
     *
     * @param userId 对方帐号
     */
    private void loadHistory(String userId) {
        if (userId == null) {
            return;
        }

        try {
            // Reads the stored messages for this peer under the key ChatDataLoader.KEY_PREFIX +
            // userId.
            List<ChatMessage2> messages = ChatDataLoader.queryMessages(ChatDataLoader.KEY_PREFIX + userId, 0, 3);


            // Runs before the null and empty checks, so it is set up with the current item count
            // even when no history comes back.
            CenteredLayoutHelper.init(messageAdapter.getItemCount(), userId);
            if (messages == null) {
                return;
            }
            int len = messages.size();
            if (len == 0) {

                return;
            }
            // Each message gets its time interval before the batch is added, and then the list
            // scrolls to the top.
            List<ChatMessage2> newMsgs = setMessageTimes(messages);
            messageAdapter.addMessages(newMsgs);
            messageAdapter.scrollToTop(false);

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {

            Log.i(tag, "loadData error");
        }

    }

    /**
     * Pairs each message with the time of the one after it: for times t0, t1 and t2 the calls are
     * (t0, t1), (t1, t2), and (0, -400) for the last message. The list is changed in place and
     * returned, and a failure part way through stops the pass, leaving the later messages
     * unchanged.
     */
    public List<ChatMessage2> setMessageTimes(List<ChatMessage2> messages) {
        int index = -1;
        try {
            for (ChatMessage2 entity : messages) {
                index++;
                if (index != messages.size() - 1) {
                    entity.setTimeInterval(entity.getTime(), messages.get(index + 1).getTime());
                } else if (index == messages.size() - 1) {
                    entity.setTimeInterval(0L, -400L);
                } else {
                    entity.setTimeInterval(0L, 0L);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return messages;
    }

}
