package com.mm.michat.chat.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.bean.XiaoMishuMsgBean;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.ui.emoticons.MichatMoreGridView;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.ui.emoticons.SendPicGridView;
import com.mm.michat.chat.ui.emoticons.SimpleQqGridView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.chat.ui.widget.VoiceSendingView;
import com.mm.michat.common.widget.marqueen.SimpleMarqueeView;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.SessionListFragment;
import com.mm.michat.message.ResendMessage;
import com.mm.michat.message.RevokeMessage;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.utils.FileUtil;
import com.mm.zhiya.R;
import com.tencent.TIMConversationType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.ApiHosts;
import unnamed.AppConstants;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.AsyncTaskHelper;
import unnamed.AudioFocusManager;
import unnamed.AudioModeListener;
import unnamed.AudioPlayer;
import unnamed.AudioPlayer4;
import unnamed.AudioPlayer6;
import unnamed.BlockUserEvent;
import unnamed.CacheUtils;
import unnamed.CallHelper;
import unnamed.CallTimeHolder;
import unnamed.CameraResultHandler;
import unnamed.ChatAdapter;
import unnamed.ChatClosedEvent;
import unnamed.ChatConversation;
import unnamed.ChatDataLoader;
import unnamed.ChatHelper;
import unnamed.ChatMessage2;
import unnamed.ChatMessageEvent;
import unnamed.ChatMessageWrapper;
import unnamed.ChatRecordHelper;
import unnamed.ChatManager;
import unnamed.ChatStatsReporter;
import unnamed.ClipboardUtil;
import unnamed.ConfirmDialog3;
import unnamed.Constants;
import unnamed.ConversationDB;
import unnamed.CustomMessageHandler;
import unnamed.CustomSendEvent;
import unnamed.DeepLinkHandler;
import unnamed.DemandPhotoDialog;
import unnamed.Emoticon;
import unnamed.EmoticonActionType;
import unnamed.EmoticonItem;
import unnamed.EmptyPlaceholder;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FileUploadRequest;
import unnamed.FinishChatEvent;
import unnamed.FollowApi;
import unnamed.ForegroundTracker;
import unnamed.FunctionGridAdapter;
import unnamed.GiftEvent;
import unnamed.GiftListRefreshEvent;
import unnamed.GiftApi;
import unnamed.GiftSentEvent2;
import unnamed.HtmlTextHelper;
import unnamed.HttpCallback2;
import unnamed.ImageLoadCallback;
import com.bumptech.glide.Glide;
import unnamed.ImageMessageInfo;
import unnamed.ActivityPicker;
import unnamed.InputTextEvent;
import unnamed.JsonParser2;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.MarqueeFactory;
import unnamed.MessageConstants;
import unnamed.MessageSendStatus;
import unnamed.ChatMessageParser;
import unnamed.Navigator;
import unnamed.OldMessageEvent;
import unnamed.OtherUserInfoCache;
import unnamed.PageConsumer;
import unnamed.PermissionUtil;
import unnamed.PhotoRequestEvent;
import unnamed.PictureResultParser;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import android.support.v4.app.FragmentManager;
import unnamed.TaskContinuation;
import unnamed.TimeFormatter;
import unnamed.ToastUtils2;
import unnamed.ToggleHolder;
import unnamed.UmengReporter;
import unnamed.UnreadClearEvent;
import unnamed.UrlTextViewFactory;
import unnamed.UserApi;
import unnamed.Navigator2;
import unnamed.UserSession;
import unnamed.VideoSendManager;
import unnamed.VoiceDownloadEvent;
import unnamed.VoiceRecorder;
import unnamed.VoiceUploader;

/**
 * 聊天对话
 */
public class MiChatActivity extends GiftBaseActivity implements FuncLayout.FuncStateListener, SensorEventListener, AudioModeListener {
    /**
     * Static, so it is shared by every instance and outlives this one; onActivityResult reads it
     * for REQUEST_CAMERA results and this class never assigns it.
     */
    public static Uri cameraImageUri;
    /**
     * Intent extra keys read by getIntentData: the peer as a Parcelable OtherUserInfoReqParam, an
     * optional default text, and the session list position, which defaults to -1 when absent.
     */
    public static final String PARAM_PERSONAL_INFO = "personal_info";
    public static final String PARAM_DEFAULT_MSG = "default_msg";
    public static final String PARAM_CONVERSATION_INDEX = "Conversation_index";
    public static final String TAG = MiChatActivity.class.getSimpleName();
    /**
     * Filled lazily by getInstance when it is still null; nothing else in this class assigns it.
     */
    public static MiChatActivity instance = null;
    /**
     * The longest single call in seconds when the server gives none.
     */
    public static final int DEFAULT_MAX_CALL_TIME = 3600;
    /**
     * Cleared once a call started from a chat message is placed.
     */
    public static int messageFlag = 0;
    /**
     * Set to 1000 when a call ends.
     */
    public static int callState = 0;
    /**
     * Reset to -1 both in releaseResources and in the finally block of the CustomSendEvent
     * handler, so it returns to -1 even when sending fails.
     */
    public static int sSelectedIndex = -1;
    /**
     * Reset to 0 in releaseResources.
     */
    public static int sChatState = 0;
    /**
     * Reset to the empty string in releaseResources.
     */
    public static String sCurrentChatId = "";
    /**
     * Static and set in getIntentData; onResume, onKeyDown and onMessageClick use it, so
     * getIntentData has to run before any of them or they dereference null.
     */
    public static AudioManager audioManager = null;
    public static int sMaxRecordSeconds = 60;
    /**
     * Set by the GiftEvent handler only when the gift targets the current peer; it is a
     * CustomMessage wrapping the gift with the sender's id and head attached.
     */
    public static ChatMessage pendingGiftMessage = null;
    /**
     * Created in initSensorAndWakeLock and set to null by releaseWakeLock, after which
     * acquireWakeLock has no manager to create a new lock from.
     */
    public static PowerManager powerManager = null;
    /**
     * Created unheld in initSensorAndWakeLock, acquired when the phone is near the ear during
     * playback, and released either by the sensor or on teardown.
     */
    public static PowerManager.WakeLock wakeLock = null;
    /**
     * Created in initMessageList and passed to ChatManager.bind, so this page and ChatManager work
     * on the same list of rows.
     */
    public ChatAdapter<ChatMessage2> messageAdapter;
    /**
     * Registered in initData and unregistered in releaseResources; it is nulled after
     * unregistering so a second teardown skips unregisterReceiver.
     */
    public BroadcastReceiver headsetReceiver;
    public SensorManager sensorManager;
    /**
     * Holds the gift catalogue, either from the network response in loadGifts or parsed from the
     * JSON cached in preferences.
     */
    public GiftsListsInfo giftsList;
    public SendGiftsViewPager2 giftsViewPager;
    public OtherUserInfoReqParam otherUserParam;
    /**
     * The message whose content was tapped, kept while the picker opened with request code 912 is
     * on screen; the 912 result replaces it with an uploaded image, and it is cleared on upload
     * success, upload failure or a cancelled picker.
     */
    public ChatMessage2 pendingPhotoMessage;
    /**
     * If set, its pending callbacks are removed from mainHandler in releaseResources so they
     * cannot run after teardown.
     */
    public Runnable pendingRunnable;
    /**
     * Created in initData for a C2C conversation with the peer and nulled on release; the
     * ChatMessageEvent handler checks it for null before marking messages read.
     */
    public ChatConversation conversation;
    public String defaultMessage;
    @BindView(R.id.ek_bar)
    public QqEmoticonsKeyBoard ekBar;
    /**
     * Pixel height of the system status bar, worked out in setTitleBarInset and used as the title
     * bar's top padding.
     */
    public int statusBarHeight;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    public int titleBarHeight;
    @BindView(R.id.ll_hintcontent)
    public RelativeLayout llHintcontent;
    @BindView(R.id.ll_warncontent)
    public RelativeLayout llWarncontent;
    @BindView(R.id.ll_loading_more)
    public LinearLayout ll_loading_more;
    @BindView(R.id.msg_listview)
    public MessageListView msg_listview;
    @BindView(R.id.titlebar)
    public RelativeLayout rltitlebar;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.mqv_warntext)
    public SimpleMarqueeView tvWarntext;
    @BindView(R.id.txt_follow_tips)
    public TextView txt_follow_tips;
    @BindView(R.id.voiceSendingView)
    public VoiceSendingView voiceSendingView;
    /**
     * Last mode passed to onAudioModeChanged: 1 resumes or restarts playing audio, any other value
     * moves playing audio to the speaker.
     */
    public int sideState = 0;
    /**
     * Makes the first non-empty history page scroll the list once; later pages leave the scroll
     * position to the isFirstPage check in loadHistory.
     */
    public boolean initialLoaded = false;
    /**
     * Ticks once a second while the talk button is held; replaced on each startRecordTimer so only
     * one timer counts recordSeconds at a time.
     */
    public Timer recordTimer = null;
    /**
     * Ticks every 30 seconds once startKeepAliveTimer runs; keepAliveElapsed accumulates those
     * ticks in seconds.
     */
    public Timer keepAliveTimer = null;
    public int keepAliveElapsed = 0;
    public int recordSeconds = 0;
    /**
     * Session list position from the intent; releaseResources posts it on EventBus as a string, so
     * the default -1 is posted as "-1".
     */
    public int conversationIndex = -1;
    public GiftApi giftsRequest = new GiftApi();
    /**
     * Number of rows already shown, used by loadHistory as the offset for the next page, so 20
     * loaded rows make the next query start at row 20.
     */
    public int loadedCount = 0;
    /**
     * Cached peer profile from OtherUserInfoCache; its timestamp is in seconds and its json field
     * is rewritten after a gift changes friendliness.
     */
    public OtherUserModel cachedUserModel = null;
    /**
     * Replaced by the parsed cache JSON or by the network response in loadUserInfo; setBlacklisted
     * and unfollowUser write its isblack and isfollow flags.
     */
    public OtherUserInfoReqParam userInfo = new OtherUserInfoReqParam();
    public ChatHelper chatHelper = new ChatHelper();
    /**
     * Sizes headImageViews and unreadTextViews in the constructor; showHeadImages indexes both by
     * position in the unread list, and its catch of IndexOutOfBoundsException covers lists with
     * more entries than slots.
     */
    public int imageSlotCount = 3;
    public RoundImageView[] headImageViews;
    public TextView[] unreadTextViews;
    /**
     * Time in milliseconds of the last accepted press of the talk button, used to reject presses
     * less than 500 ms apart.
     */
    public long lastRecordTime;
    /**
     * Guard for releaseOnce, so teardown runs once even though both onPause and onDestroy can
     * reach it.
     */
    public boolean released;
    public Handler mainHandler;
    /**
     * Position of the tapped unread head image; onDestroy posts a ChatClosedEvent for that user
     * when the position is inside the unread list.
     */
    public int currentIndex;
    public boolean flagPending;
    /**
     * Maximum age of the cached peer profile in seconds, compared against seconds since the epoch
     * in loadUserInfo.
     */
    public final int cacheExpireSeconds;
    /**
     * When true, updateWarnBar returns at once and updateTitleBarStyle applies the primary colours
     * and back icon.
     */
    public boolean isSystemChat;
    /**
     * Starts empty, so updateWarnBar hides the warning bar until setWarnTexts supplies at least
     * one line.
     */
    public List<String> warnTexts;
    /**
     * Read from the common preferences key systemuser in initView; the send button skips the login
     * hint only when the peer's userid equals it.
     */
    public String systemUserId;

    /**
     * Receives emoticon keyboard taps: the delete button hands the chat box to HtmlTextHelper, a
     * null bean is ignored, and for non-emoticon action types the text of an EmoticonItem or
     * Emoticon is inserted at the cursor.
     */
    public PageConsumer emoticonListener = new PageConsumer() {
        @Override
        public void consume(Object emoticonBean, int actionType, boolean isDelBtn) {
            // isDelBtn is tested before the null check, so a delete tap works even when no bean
            // comes with it.
            if (isDelBtn) {
                HtmlTextHelper.prepareEditText((EditText) ekBar.getEtChat());
            } else {
                if (emoticonBean == null) {
                    return;
                }
                if (actionType == EmoticonActionType.TYPE_EMOTICON) {
                    boolean isEmoticon = emoticonBean instanceof Emoticon;
                } else {
                    // content stays null for any bean that is neither EmoticonItem nor Emoticon,
                    // and the empty check below then drops the tap.
                    String content = null;
                    if (emoticonBean instanceof EmoticonItem) {
                        EmoticonItem emoticon = (EmoticonItem) emoticonBean;
                        content = emoticon.text;
                    } else if (emoticonBean instanceof Emoticon) {
                        Emoticon emoticon = (Emoticon) emoticonBean;
                        content = emoticon.getText();
                    }
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // The text goes in at the selection start, so with a range selected the
                    // selected text is kept and the new text lands before it.
                    int index = ekBar.getEtChat().getSelectionStart();
                    ekBar.getEtChat().getText().insert(index, content);
                }
            }
        }
    };

    /**
     * A no-arg Handler takes the Looper of the thread that builds the activity, which for a
     * system-created activity is the main thread; the Timer tasks run on their own threads and
     * post here so view updates happen on that thread.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 comes from the record timer tick, what 2 from every second keep-alive tick,
            // and what 3 carries a MessageVoiceBean in obj to queue for upload.
            switch (msg.what) {
                case 0:
                    // recordSeconds is incremented on the Timer thread and read here on the
                    // handler's thread.
                    voiceSendingView.timeText.setText(TimeFormatter.formatMmSs(recordSeconds));
                    break;
                case 2:
                    refreshExpiredMessages();
                    break;
                case 3:
                    MessageVoiceBean voiceMessage = (MessageVoiceBean) msg.obj;
                    VoiceUploader.getInstance().enqueueVoice(voiceMessage);
                    break;
            }
        }
    };

    /**
     * Field initialisers run before this body, so imageSlotCount is already 3 when the two arrays
     * are sized.
     */
    public MiChatActivity() {
        headImageViews = new RoundImageView[imageSlotCount];
        unreadTextViews = new TextView[imageSlotCount];
        lastRecordTime = 0;
        released = false;
        mainHandler = new Handler();
        currentIndex = -1;
        flagPending = false;
        // 30 minutes written as 1800 seconds, matching the seconds-based timestamps compared in
        // loadUserInfo.
        cacheExpireSeconds = (30 * 60);
        isSystemChat = false;
        warnTexts = new ArrayList<>();
        systemUserId = "";
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static bridges that forward to instance members; the adapter and keyboard callbacks below
     * call them with this activity.
     */
    public static void triggerLoadMore(MiChatActivity activity) {
        activity.startLoadMore();
    }

    public static OtherUserInfoReqParam getOtherUserParam(MiChatActivity activity) {
        return activity.otherUserParam;
    }

    public static boolean isTouchOutside(View view, MotionEvent event) {
        return isOutsideButton(view, event);
    }

    public static ChatAdapter getMessageAdapter(MiChatActivity activity) {
        return activity.messageAdapter;
    }

    public static void sendText(MiChatActivity activity, String text) {
        activity.sendText(text);
    }

    public static GiftsListsInfo setGiftsList(MiChatActivity activity, GiftsListsInfo giftsList) {
        activity.giftsList = giftsList;
        return giftsList;
    }

    public static GiftsListsInfo getGiftsList(MiChatActivity activity) {
        return activity.giftsList;
    }

    public static void reinitKeyboard(MiChatActivity activity) {
        activity.initEmoticonKeyboard();
    }

    /**
     * Tests a touch against the view's screen rectangle: it counts as outside when raw X is left
     * of the left edge or right of the right edge, or raw Y is more than 40 px above the top; the
     * bottom edge is not tested, so dragging downward counts as inside. With top at 500, raw Y 450
     * is below 460 and so outside, while raw Y 470 is inside.
     */
    public static boolean isOutsideButton(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();

        //判断点击位置是否超出按钮范围
        if (event.getRawX() < left || event.getRawX() > right || event.getRawY() < (top - 40)) {
            return true;
        }
        return false;
    }

    public static void loadMessages(MiChatActivity activity, boolean force) {
        activity.loadHistory(force);
    }

    public static int setCurrentIndex(MiChatActivity activity, int currentIndex) {
        activity.currentIndex = currentIndex;
        return currentIndex;
    }

    /**
     * Returns the static instance, constructing a new MiChatActivity only when none is stored yet.
     */
    public static MiChatActivity getInstance() {
        if (instance == null) {
            instance = new MiChatActivity();
        }
        return instance;
    }

    /**
     * Copies only userid and headpho, so any other field of the result stays at its default.
     */
    public static OtherUserInfoReqParam buildOtherUserInfo(PersonalInfo personalInfo) {
        OtherUserInfoReqParam otherUserInfo = new OtherUserInfoReqParam();
        otherUserInfo.userid = personalInfo.userid;
        otherUserInfo.headpho = personalInfo.headpho;
        return otherUserInfo;
    }

    /**
     * The sender's id and head as JSON, carried in a message's custom string.
     */
    public static String buildCustomStr(PersonalInfo personalInfo) {
        return new Gson().toJson(buildOtherUserInfo(personalInfo));
    }

    private void setWarnTexts(List<String> list) {
        warnTexts = list;
    }

    /**
     * Hides the marquee bar and drops its click listener when buyVip is true or there are no
     * warning lines; otherwise it fills the marquee with warnTexts at text size 12 and starts
     * flipping. setBlacklisted passes its own flag here, so blocking hides the bar and unblocking
     * shows it again when lines exist.
     */
    public void updateWarnBar(boolean buyVip) {
        if (isSystemChat) {
            return;
        }
        if (buyVip) {
            llWarncontent.setVisibility(View.GONE);
            llWarncontent.setOnClickListener(null);
        } else {
            if (warnTexts.size() < 1) {
                llWarncontent.setVisibility(View.GONE);
                llWarncontent.setOnClickListener(null);
            } else {
                llWarncontent.setVisibility(View.VISIBLE);
                MarqueeFactory marqueeFactory = new UrlTextViewFactory<>(this);
                marqueeFactory.setData(warnTexts);

                tvWarntext.setMarqueeFactory(marqueeFactory);
                tvWarntext.setTextSize(12);
                tvWarntext.startFlipping();
            }
        }
    }

    /**
     * Opens an action sheet whose contents depend on the parsed message type, the direction (1
     * marks a message this user sent), the text type and the send status; types other than -1,
     * 814, 815 and 809 open no sheet.
     */
    public void showMessageMenu(final ChatMessage2 message) {
        if (message == null) {
            return;
        }
        int type = ChatMessageParser.parseMessageType(message.getContent());
        // Types -1, 814 and 815 get the full menu logic; 809 is handled separately below and its
        // menu ignores direction and status.
        if (type == -1 || type == 815 || type == 814) {
            // Only messages this user sent can be revoked, and only once the send has succeeded.
            if (message.getDirection() == 1) {
                if (message.getMsgType().equals(MessageConstants.TYPE_TEXT)) {
                    if (message.getStatus() == MessageSendStatus.SEND_SUCCESS) {
                        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Sheet positions start at 1 in the order items are added: here 1
                                // copies, 2 deletes and 3 revokes, so reordering addSheetItem
                                // calls changes which action runs.
                                switch (position) {
                                    case 1:
                                        ClipboardUtil.copyText(MiChatActivity.this, message.getText());
                                        break;
                                    case 2:
                                        deleteMessage(message);
                                        break;
                                    case 3:
                                        revokeMessage(message);
                                        break;
                                }
                            }
                        };

                        //有撤回，属于消息发送成功后才能显示
                        new ActionSheetDialog(this).buildDialog()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("复制", ActionSheetDialog.SheetItemColor.Blue, listener)
                                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                                .addSheetItem("撤回", ActionSheetDialog.SheetItemColor.Blue, listener)
                                .show();
                    } else {
                        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                switch (position) {
                                    case 1:
                                        ClipboardUtil.copyText(MiChatActivity.this, message.getText());
                                        break;
                                    case 2:
                                        deleteMessage(message);
                                        break;
                                }
                            }
                        };
                        //无撤回，未发送成功的消息只能复制和删除
                        new ActionSheetDialog(this).buildDialog()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("复制", ActionSheetDialog.SheetItemColor.Blue, listener)
                                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                                .show();
                    }
                } else {
                    // Non-text sent messages have nothing to copy, so deletion moves to position 1
                    // and revoke to position 2.
                    if (message.getStatus() == MessageSendStatus.SEND_SUCCESS) {
                        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                switch (position) {
                                    case 1:
                                        deleteMessage(message);
                                        break;
                                    case 2:
                                        revokeMessage(message);
                                        break;
                                }
                            }
                        };

                        //有撤回，属于消息发送成功后才能显示
                        new ActionSheetDialog(this).buildDialog()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                                .addSheetItem("撤回", ActionSheetDialog.SheetItemColor.Blue, listener)
                                .show();
                    } else {
                        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                switch (position) {
                                    case 1:
                                        deleteMessage(message);
                                        break;
                                }
                            }
                        };
                        //无撤回，未发送成功的消息只能删除
                        new ActionSheetDialog(this).buildDialog()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                                .show();
                    }
                }
            } else {
                // Received messages are never offered revoke; text ones can be copied as well as
                // deleted.
                if (message.getMsgType().equals(MessageConstants.TYPE_TEXT)) {
                    ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            switch (position) {
                                case 1:
                                    ClipboardUtil.copyText(MiChatActivity.this, message.getText());
                                    break;
                                case 2:
                                    deleteMessage(message);
                                    break;
                            }
                        }
                    };

                    new ActionSheetDialog(this).buildDialog()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("复制", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .show();
                } else {
                    ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            switch (position) {
                                case 1:
                                    deleteMessage(message);
                                    break;
                            }
                        }
                    };

                    new ActionSheetDialog(this).buildDialog()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .show();
                }
            }
        }
        // Type 809 gets delete and revoke whatever its direction or send status.
        if (type == 809) {
            ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 1:
                            deleteMessage(message);
                            break;
                        case 2:
                            revokeMessage(message);
                            break;
                    }
                }
            };

            new ActionSheetDialog(this).buildDialog()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                    .addSheetItem("撤回", ActionSheetDialog.SheetItemColor.Blue, listener)
                    .show();
        }
    }

    /**
     * Delegates to RevokeMessage; any exception is printed and the message stays as it is in the
     * list.
     */
    public void revokeMessage(ChatMessage2 message) {
        if (message == null) {
            return;
        }
        try {
            RevokeMessage.getInstance().revoke(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes a message from local storage first and only then from the list; a count of 0 from
     * markDeleted shows a failure toast and leaves the row visible. With no adapter nothing
     * happens, not even the storage delete.
     */
    public void deleteMessage(ChatMessage2 message) {
        if (message == null) {
            return;
        }
        try {
            if (messageAdapter != null) {
                if (ChatRecordHelper.markDeleted(message) > 0) {
                    messageAdapter.removeMessageById(message.getMsgId());
                    messageAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils2.sendPlainMessage("删除失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unblockUser(final String userid) {
        if (userid == null) {
            return;
        }
        FollowApi req = new FollowApi();
        // On success the page's block state is cleared and the cached profile's black flag becomes
        // "N", so a later cache read agrees with the screen.
        req.removeFromBlacklist(userid, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String response) {
                setBlacklisted(false);
                OtherUserInfoCache.updateBlackState(userid, "N");
                ToastUtils2.showShortToastCenter(MiChatActivity.this, "成功");
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils2.showShortToastCenter(MiChatActivity.this, "失败");
            }
        });
    }

    /**
     * Mirror of unblockUser: on success the page shows the blocked hint and the cached black flag
     * becomes "Y".
     */
    public void blockUser(final String userid) {
        if (userid == null) {
            return;
        }
        FollowApi req = new FollowApi();
        req.addToBlacklist(userid, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String response) {
                setBlacklisted(true);
                OtherUserInfoCache.updateBlackState(userid, "Y");
                ToastUtils2.showShortToastCenter(MiChatActivity.this, "拉黑成功");
            }

            @Override
            public void onFail(int code, String message) {
                // Code -1 gets a generic network-failure toast; any other code shows the server's
                // message text.
                if (code == -1) {
                    ToastUtils2.showShortToastCenter(MiChatActivity.this, "网络连接失败，请检查网络重试");
                } else {
                    ToastUtils2.showShortToastCenter(MiChatActivity.this, message);
                }
            }
        });
    }

    /**
     * Parses the system text from the message content and follows the first anchor found; the
     * while loop returns after its first match, so later links are ignored.
     */
    public void openLinkFromText(final ChatMessage2 message) {
        Log.i(TAG, "message = " + message.getText());
        try {
            Pattern p = Pattern.compile("<a href=\"(.+?)\"", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(ChatMessageParser.parseSystemText(message.getContent()));
            //查找符合规则的子字符串
            while (m.find()) {
                String link = m.group().replace("<a href=", "").replaceAll("\"", "");// 获取符合正则表达式规则的子字符串
                Log.i(TAG, "link = " + link);
                DeepLinkHandler.handleUrl(link, this);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same link extraction as openLinkFromText, but run on the message's plain text instead of the
     * parsed system content.
     */
    public void openLinkInPlainText(final ChatMessage2 message) {
        Log.i(TAG, "message = " + message.getText());
        try {
            Pattern p = Pattern.compile("<a href=\"(.+?)\"", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(message.getText());
            //查找符合规则的子字符串
            while (m.find()) {
                String link = m.group().replace("<a href=", "").replaceAll("\"", "");// 获取符合正则表达式规则的子字符串
                Log.i(TAG, "link = " + link);
                DeepLinkHandler.handleUrl(link, this);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the peer, default text and session position from the intent; any exception is printed
     * and the remaining fields keep their defaults.
     */
    @Override
    public void getIntentData() {
        try {
            this.otherUserParam = getIntent().getParcelableExtra(PARAM_PERSONAL_INFO);
            this.defaultMessage = getIntent().getStringExtra(PARAM_DEFAULT_MSG);
            this.conversationIndex = getIntent().getIntExtra(PARAM_CONVERSATION_INDEX, -1);
            // Also stores the audio service in the static audioManager and makes the volume keys
            // control the music stream on this page.
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        LogUtils.logInfo(TAG, "getLayoutResId = activity_michat");
        return R.layout.lvzhou_activity_chat;
    }

    /**
     * Hides the recording overlay and stops the recorder before deciding whether to send.
     * recordSeconds counts timer ticks, the first 240 ms after the press, so releasing within 240
     * ms leaves it at 0 and shows the too-short toast, while a 1.1 s hold has one tick and is sent
     * as 1 second.
     */
    public void finishVoiceRecording() {
        voiceSendingView.reset();
        voiceSendingView.setVisibility(View.GONE);
        VoiceRecorder.getInstance().stopRecording();
        if (recordSeconds < 1) {
            ToastUtils2.sendBigImageMessage("录音时间太短！", R.drawable.toast_warning);
        } else {
            sendVoiceMessage(recordSeconds, otherUserParam.userid);
        }
    }

    /**
     * Switching off reference counting makes this one release drop the lock however many times
     * acquireWakeLock acquired it.
     */
    private void releaseWakeLockQuietly() {
        if (wakeLock != null) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Registers the proximity listener and creates the screen-off wake lock without acquiring it;
     * onSensorChanged acquires and releases it later.
     */
    public void initSensorAndWakeLock() {
        try {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            sensorManager.registerListener(this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                    SensorManager.SENSOR_DELAY_NORMAL);
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs messageAdapter and msg_listview from initView; all steps share one try, so an
     * exception skips the read marking, draft restore, ChatManager binding, headset receiver and
     * sensor setup after it.
     */
    @Override
    public void initData() {
        try {
            this.conversation = new ChatConversation(this.otherUserParam.userid, TIMConversationType.C2C);

            // Announces the peer being chatted with app-wide; releaseResources resets it to an
            // empty string.
            MiChatApplication.chattingUserId = this.otherUserParam.userid;
            // History is loaded before the read marking, and before ChatManager is bound to
            // the same adapter and list.
            loadHistory(false);
            // Read marking is skipped entirely when the logged-in user is the configured system
            // user.
            if (!UserSession.getUserid().equals(new AppPreferences(AppPreferences.common).getStringWithDefault("systemuser", ""))) {
                // With unread messages, the conversation is marked read only when its last
                // sequence is non-zero and equals the one ChatDataLoader saved for this peer: 42
                // and 42 marks read, while 42 against a saved 40 leaves the messages unread.
                if (this.conversation.getUnreadMessageCount() > 0) {
                    long lastSeq = conversation.getLastMsgSeq();
                    long savedSeq = ChatDataLoader.getLastSeq(ChatDataLoader.KEY_PREFIX + otherUserParam.userid);
                    if (lastSeq != 0 && lastSeq == savedSeq) {
                        LogUtils.logDebug(TAG, "initData22222----readMessages");
                        this.conversation.markMessagesRead();
                    }
                } else {
                    LogUtils.logDebug(TAG, "initData----readMessages");
                    this.conversation.markMessagesRead();
                }
            }
            // The draft is restored after the history page so the chat box gets the saved text
            // once the list exists.
            restoreDraft();
            // A WeakReference is passed so ChatManager does not keep this activity alive; the
            // ChatMessageWrapper "add" action binds again with the same arguments.
            ChatManager.getInstance().bind(this.otherUserParam.userid, new WeakReference<Context>(this), messageAdapter, msg_listview);
            registerHeadsetReceiver();
            initSensorAndWakeLock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the head image slots from the app-wide unread list, giving each view its list position
     * as id; tapping one finishes this page and records that position for onDestroy. Counts above
     * 99 show as 99+, so 120 reads 99+ and 99 reads 99.
     */
    public void showHeadImages(boolean isOpenPage) {
        try {
            // A null or empty unread list leaves the head images as they are.
            if (MiChatApplication.unreadUserTopList == null) return;
            if (MiChatApplication.unreadUserTopList.size() == 0) return;
            for (int i = 0; i < MiChatApplication.unreadUserTopList.size(); i++) {

                headImageViews[i].setId(i);

                // The click handler reads the position back from the view id set just above, so
                // the id is what ties a head image to its entry.
                headImageViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            finish();
                            LogUtils.logInfo(getTag(), "roundImageView is click");
                            setCurrentIndex(MiChatActivity.this, v.getId());
                        } catch (IndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                Glide.with(MiChatActivity.this)
                        .load(MiChatApplication.unreadUserTopList.get(i).getUserHead())
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.drawable.lvzhou_empty_touxiang)
                        .into(headImageViews[i]);

                if (MiChatApplication.unreadUserTopList.get(i).getUnReadNum() <= 99) {
                    unreadTextViews[i].setText(MiChatApplication.unreadUserTopList.get(i).getUnReadNum() + "");
                } else {
                    unreadTextViews[i].setText("99+");
                }
            }
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Puts the gift and picture buttons back to their normal icons when the keyboard's function
     * panel closes.
     */
    @Override
    public void onFuncClosed() {
        if (ekBar != null) {
            if (ekBar.btnSendgifts != null) {
                ekBar.btnSendgifts.setImageResource(R.drawable.chat_sendgifts_icon);
            }
            if (ekBar.btnImage != null) {
                ekBar.btnImage.setImageResource(R.drawable.chat_photo_icon);
            }
        }
    }

    /**
     * Order matters: giftsList and giftsViewPager must exist before loadUserInfo binds gifts into
     * the pager and before initEmoticonKeyboard adds the pager as panel 2, and initMessageList
     * must create messageAdapter before the keyboard's size listener or any loader uses it.
     */
    @Override
    public void initView() {
        AccountManager.getInstance().setActiveChat(AppConstants.PAGE_CHAT);

        LogUtils.logInfo(TAG, "initView");
        // Read before the keyboard is set up because the send button compares the peer against it.
        systemUserId = new AppPreferences(AppPreferences.common).getStringWithDefault("systemuser", "");

        this.giftsList = new GiftsListsInfo();
        this.giftsViewPager = new SendGiftsViewPager2(this, getSupportFragmentManager());
        initMessageList();

        loadUserInfo();
        initEmoticonKeyboard();

        setTitleBarInset(rltitlebar);

        showHeadImages(true);

        // The assignment inside the argument sets the static currentChatUserId and passes the same
        // id on; releaseResources clears it again.
        ConversationDB.updateCheckTime(SessionListFragment.currentChatUserId = otherUserParam.userid);
        // Clears any pending value held by ChatStatsReporter before this chat reports its own.
        ChatStatsReporter.pending = null;
        UmengReporter.getInstance().reportEvent(UmengReporter.entryChatPageCount);
    }

    /**
     * Sets up the list and the adapter callbacks; the adapter is created with the string "0" and a
     * default ViewConfig, then attached to msg_listview at the end.
     */
    private void initMessageList() {
        msg_listview.setHasFixedSize(true);
        msg_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Any touch on the list collapses the keyboard; returning false lets the list still handle
        // the touch for scrolling.
        msg_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect frame = new Rect();

                msg_listview.getGlobalVisibleRect(frame);
                ekBar.resetKeyboard();
                return false;
            }
        });
        // Loads images for message rows: a string containing R.drawable is resolved as a local
        // drawable by name, so R.drawable.foo looks up the drawable named foo, and anything else
        // is loaded by Glide as a URL.
        ImageLoadCallback imageLoadCallback = new ImageLoadCallback() {
            @Override
            public void loadImage(ImageView imageView, String thumbnailUrl) {
                // getIdentifier returns 0 for an unknown name, which is then passed to
                // setImageResource.
                if (thumbnailUrl.contains("R.drawable")) {
                    int id = getResources().getIdentifier(thumbnailUrl.replace("R.drawable.", ""), "drawable", getPackageName());
                    imageView.setImageResource(id);
                } else {
                    Glide.with(getApplicationContext()).load(thumbnailUrl).placeholder(R.drawable.lvzhou_empty_touxiang).dontAnimate().into(imageView);
                }
            }

            @Override
            public void loadPlaceholderImage(ImageView imageView, String thumbnailUrl) {
                // Uses the application context, so Glide ties the load to the application rather
                // than to this activity's lifecycle.
                Glide.with(getApplicationContext()).load(thumbnailUrl).fitCenter().placeholder(R.drawable.michat_picture_not_found).override(400, Integer.MIN_VALUE).dontAnimate().into(imageView);
            }
        };

        ChatAdapter.ViewConfig viewConfig = new ChatAdapter.ViewConfig();

        messageAdapter = new ChatAdapter<>("0", viewConfig, imageLoadCallback);
        // Message taps go to onMessageClick, which routes by message type.
        messageAdapter.setMessageSelectListener(new ChatAdapter.MessageSelectListener<ChatMessage2>() {
            @Override
            public void onMessageSelect(ChatMessage2 message) {
                onMessageClick(message);
            }
        });

        // This callback opens the action sheet from showMessageMenu for the message.
        messageAdapter.setItemClickListener(new ChatAdapter.PhotoClickListener<ChatMessage2>() {
            @Override
            public void onPhotoClick(ChatMessage2 message) {
                showMessageMenu(message);
            }
        });
        // Acts only on messages this user sent. Codes up to 120000 and above 120100 are resent
        // through ResendMessage, so 120000 is resent and 120050 is not; voice and video with their
        // uploader codes are re-sent by their own managers as well.
        messageAdapter.setItemTapListener(new ChatAdapter.ItemClickListener<ChatMessage2>() {
            @Override
            public void onItemClick(ChatMessage2 message) {
                Log.d(getTag(), "onMessageResend code = " + message.getCode());
                if (message.getDirection() == 1) {
                    if (message.getCode() <= 120000 || message.getCode() > 120100) {
                        ResendMessage.getInstance().start(message, messageAdapter);
                    }
                    if (message.getMsgType().equals(MessageConstants.TYPE_VOICE) && message.getCode() == VoiceUploader.VOICE_MESSAGE_TYPE) {
                        VoiceUploader.getInstance().sendVoiceMessage(message, MiChatActivity.this, messageAdapter);
                    }
                    if (message.getMsgType().equals(MessageConstants.TYPE_VIDEO) && message.getCode() == VideoSendManager.REQUEST_CODE) {
                        VideoSendManager.getInstance().sendVideo(message, MiChatActivity.this, messageAdapter);
                    }
                }
            }
        });
        // Remembers the tapped message and opens the picker with request code 912;
        // onActivityResult then uploads the chosen picture and swaps it in for this message.
        messageAdapter.setContentClickListener(new ChatAdapter.ContentClickListener<ChatMessage2>() {
            @Override
            public void onContentClick(ChatMessage2 message) {
                if (message != null) {
                    pendingPhotoMessage = message;
                    ActivityPicker.openPicker(MiChatActivity.this, 912);
                }
            }
        });
        // Parses the message content as ImageMessageInfo and opens its url; content that is null
        // or empty is ignored.
        messageAdapter.setResendListener(new ChatAdapter.ResendListener<ChatMessage2>() {
            @Override
            public void onResend(ChatMessage2 message) {
                if (message != null && !StringUtils2.isEmpty(message.getContent())) {
                    ImageMessageInfo imageInfo = JsonParser2.fromJson(message.getContent(), ImageMessageInfo.class);
                    Navigator.openPage(MiChatActivity.this, imageInfo.url);
                }
            }
        });
        // Opens the profile of whoever sent the message: this user's own profile for direction 1,
        // otherwise the message's user id.
        messageAdapter.setMessageClickListener(new ChatAdapter.VoiceClickListener<ChatMessage2>() {
            @Override
            public void onVoiceClick(ChatMessage2 message) {
                if (message.getDirection() == 1) {
                    Navigator2.openUserProfile(MiChatActivity.this, UserSession.getUserid());
                } else {
                    Navigator2.openUserProfile(MiChatActivity.this, message.getUserId());
                }
            }
        });
        // More history is requested only when totalRows exceeds 10; the page number is only
        // logged.
        messageAdapter.setScrollListener(new ChatAdapter.ScrollListener() {
            @Override
            public void onLoadMore(int pageNum, int totalRows) {
                if (totalRows > 10) {
                    startLoadMore();
                }
                Log.i(getTag(), "page = " + pageNum + " totalCount =" + totalRows);
            }
        });

        // Parses the message content as a XiaoMishuMsgBean and follows its href through
        // DeepLinkHandler.
        messageAdapter.setViewBinder(new ChatAdapter.ViewBinder2<ChatMessage2>() {
            @Override
            public void onBind(ChatMessage2 message) {
                Log.i(getTag(), "setSystemNoticeClickListener");
                XiaoMishuMsgBean xiaoMishuMsgBean = JsonParser2.fromJson(message.getContent(), XiaoMishuMsgBean.class);
                if (xiaoMishuMsgBean != null) {
                    DeepLinkHandler.handleUrl(xiaoMishuMsgBean.getHref(), MiChatActivity.this);
                }
            }
        });
        msg_listview.setAdapter(messageAdapter);
    }

    /**
     * Shows the loading row, then loads the next page 500 ms later on the Handler of the calling
     * thread; loadHistory hides the row again.
     */
    private void startLoadMore() {
        try {
            ll_loading_more.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMessages(MiChatActivity.this, true);
                }
            }, 500);
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the cached profile while it is younger than cacheExpireSeconds and otherwise fetches
     * it; both paths also load gifts, a fresh cache from preferences when possible and a stale one
     * from the network.
     */
    public void loadUserInfo() {
        try {
            if (this.otherUserParam != null) {
                this.cachedUserModel = OtherUserInfoCache.getOtherUserModel(otherUserParam.userid);
            }

            // Age is now minus the cached timestamp in seconds: cached at 1000 and read at 2500
            // gives 1500, under 1800, so the cache is used; read at 3000 gives 2000 and a fetch.
            if (this.cachedUserModel != null && (System.currentTimeMillis() / 1000L - this.cachedUserModel.timestamp < this.cacheExpireSeconds)) {
                loadGifts(false);
                this.userInfo = new Gson().fromJson(this.cachedUserModel.json, OtherUserInfoReqParam.class);
                if (this.userInfo != null) {
                    // Only names[0] is shown by showNickname; it falls back to usernum when
                    // nickname is empty.
                    String[] names = new String[2];
                    if (!StringUtils2.isEmpty(this.userInfo.nickname)) {
                        names[0] = this.userInfo.nickname;
                    } else {
                        names[0] = this.userInfo.usernum;
                    }
                    showNickname(names);
                }
            } else {
                // A stale or missing cache forces a gift refetch as well as a profile request.
                loadGifts(true);
                OtherUserInfoReqParam req = new OtherUserInfoReqParam();
                req.userid = this.otherUserParam.userid;
                // Only the friendliness section is asked for; photo, trend, honour and gift
                // headers are switched off.
                req.getphotoheader = "N";
                req.gettrendheader = "N";
                req.gethonorheader = "N";
                req.getgiftheader = "N";
                req.getfriendly = "Y";
                UserApi userApi = new UserApi();
                userApi.getOtherUserInfo(req, new HttpCallback2<OtherUserInfoReqParam>() {
                    @Override
                    public void onSuccess(OtherUserInfoReqParam response) {
                        userInfo = response;
                        // Rebuilding the keyboard on success re-runs the panel and button setup
                        // now that the peer's data has arrived; a failed request changes nothing
                        // on screen.
                        reinitKeyboard(MiChatActivity.this);
                        String[] names = new String[2];
                        if (!StringUtils2.isEmpty(userInfo.nickname)) {
                            names[0] = response.nickname;
                        } else {
                            names[0] = response.usernum;
                        }
                        showNickname(names);
                    }

                    @Override
                    public void onFail(int code, String message) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the counter and starts one tick 240 ms after the press, then one every 1000 ms;
     * cancelling the old timer first stops two timers from counting together.
     */
    public void startRecordTimer() {
        cancelRecordTimer();
        recordSeconds = 0;
        recordTimer = new Timer();
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                recordSeconds++;
                // The Timer thread must not touch views, so the tick is posted to timerHandler as
                // what 0.
                timerHandler.sendEmptyMessage(0);
            }
        }, 240, 1000);
    }

    public void cancelRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    public void cancelKeepAliveTimer() {
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
            keepAliveTimer = null;
        }
    }

    /**
     * Passes this activity, which implements AudioModeListener, to the receiver;
     * ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current plug state at
     * once.
     */
    public void registerHeadsetReceiver() {
        headsetReceiver = new HeadsetReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, filter);
    }

    /**
     * Null check plus reset means a second call, or a call when registration never happened, does
     * nothing.
     */
    public void unregisterHeadsetReceiver() {
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    /**
     * Walks every row and moves messages still at status 1 to status 3 once more than 300 seconds
     * have passed since their time: sent at 1000 and checked at 1301 gives 301, so the row is
     * marked.
     */
    public void refreshExpiredMessages() {
        if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
            for (ChatMessage2 message : messageAdapter.getMessages()) {
                // 发送中超过 300 秒的消息标记为失败
                if (System.currentTimeMillis() / 1000L - message.getTime() > 300 && message.getStatus() == 1) {
                    // Each changed row is passed back to the adapter through addMessageToEnd, the
                    // same call other status changes here use to refresh a row.
                    message.setStatus(3);
                    messageAdapter.addMessageToEnd(message);
                }
            }
        }
    }

    /**
     * All steps share one try, so an exception skips every step after it. The draft is saved while
     * ekBar is still bound. chattingUserId and currentChatUserId are cleared here after being set in
     * initData and initView.
     */
    private void releaseResources() {
        try {
            MiChatApplication.chattingUserId = "";
            SessionListFragment.currentChatUserId = "";
            // Removing the callbacks here stops a queued pendingRunnable from running against a
            // torn-down page.
            if (mainHandler != null && pendingRunnable != null) {
                mainHandler.removeCallbacks(pendingRunnable);
            }
            // Saved before anything else touches ekBar, while the text is still in the box.
            saveDraft();
            Log.i(getTag(), "releaseRes");

            LogUtils.logInfo(getTag(), "releaseRes");

            // Posts the session position as a string; -1 is posted as "-1" when no position came
            // with the intent.
            EventBus.getDefault().post("" + conversationIndex);

            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            // Also nulls the static powerManager, after which acquireWakeLock cannot build a new
            // lock.
            releaseWakeLock();
            unregisterHeadsetReceiver();

            conversation = null;

            sSelectedIndex = -1;
            sChatState = 0;
            sCurrentChatId = "";
            if (AudioPlayer4.getInstance().isPlaying()) {
                AudioPlayer4.getInstance().stopPlayback();
            }

            // Stops every @Subscribe handler of this class from receiving further events.
            EventBus.getDefault().unregister(this);
            AudioPlayer6.getInstance().release(false);
            if (chatHelper != null) {
                chatHelper.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onPause when finishing and again from onDestroy; releaseResources catches its
     * own exceptions, so the flag is set even when a step failed and the rest were skipped.
     */
    private void releaseOnce() {
        if (released) {
            return;
        }
        releaseResources();
        released = true;
    }

    /**
     * Marks the peer's conversation read in ConversationDB, which is separate from marking the IM
     * conversation read.
     */
    public void clearUnread() {
        ConversationDB.markConversationRead(otherUserParam.userid);
    }

    /**
     * Writes the box text whenever the peer and keyboard exist, so an emptied box overwrites an
     * older draft with an empty string.
     */
    public void saveDraft() {
        try {
            if (otherUserParam != null && ekBar != null) {
                String content = ekBar.getEtChat().getText().toString();
                if (content != null) {
                    ConversationDB.set(this.otherUserParam.userid, ConversationDB.COLUMN_DRAFT, content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the draft through ChatRecordHelper and writes it to the box only when it is non-empty.
     */
    public void restoreDraft() {
        try {
            if (otherUserParam != null) {
                String content = ChatRecordHelper.getStatusByKey(this.otherUserParam.userid);

                if (content != null) {
                    if (content.length() > 0) {
                        ekBar.getEtChat().setText(content);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from initView and again through reinitKeyboard after the peer profile arrives, so each
     * function panel and listener is set up on every call. Panel slots 1, 3, 2 and 7 take the
     * emoticon grid, picture grid, gift pager and more grid.
     */
    private void initEmoticonKeyboard() {
        HtmlTextHelper.prepareEditText(ekBar.getEtChat());
        ekBar.setAdapter(HtmlTextHelper.createEmoticonAdapter(this, this.emoticonListener));

        ekBar.setFuncStateListener(this);

        ekBar.addFuncView(1, new SimpleQqGridView(this));
        ekBar.addFuncView(3, new SendPicGridView(this));
        ekBar.addFuncView(2, this.giftsViewPager);
        ekBar.addFuncView(7, new MichatMoreGridView(this));

        // When the chat box changes size the list is scrolled so the latest rows stay visible
        // above the keyboard.
        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                messageAdapter.scrollToTop(true);
            }
        });
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login hint is checked for every peer except the configured system user; if
                // showLoginHint returns true nothing is sent and the typed text stays.
                if ((getOtherUserParam() == null || StringUtils2.isEmpty(getOtherUserParam().userid) || !getOtherUserParam().userid.equals(systemUserId)) && AppUtil.showLoginHint(MiChatActivity.this, "sayhellow")) {
                    return;
                }
                // The text is handed off and the box is cleared in either case; sendText ignores
                // empty text.
                String text = ekBar.getEtChat().getText().toString();
                sendText(MiChatActivity.this, text);
                ekBar.getEtChat().setText("");
            }
        });

        // The quick reply button is shown only when UserSession.isVerifyFour is true.
        if (UserSession.isVerifyFour()) {
            ekBar.btnQuickreply.setVisibility(View.VISIBLE);
        } else {
            ekBar.btnQuickreply.setVisibility(View.GONE);
        }
        ll_loading_more.setVisibility(View.GONE);
        // Turns press, drag and release on the talk button into recording, cancel-by-drag and
        // send; the listener always returns true, so the button consumes every event itself.
        ekBar.setBtnTalkOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 如果按下的时候
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A non-zero currentCallType blocks recording, and the toast says a call is in
                    // progress. MOVE and UP events are then swallowed without touching the
                    // recorder.
                    if (MiChatApplication.currentCallType != 0) {
                        ToastUtils2.sendPlainMessage("正在通话中，无法使用录音功能");
                        return true;
                    }
                    // A press within 500 ms of the last accepted one is refused and lastRecordTime
                    // is left alone: accepted at 10000, a press at 10400 is refused and one at
                    // 10600 is allowed.
                    long time = System.currentTimeMillis();

                    if (time - lastRecordTime < 500) {
                        ToastUtils2.sendPlainMessage("按键频繁，请稍后点击");
                        return true;
                    }
                    lastRecordTime = System.currentTimeMillis();

                    // Recording starts before the timer; the label is reset to 00:00 straight away
                    // because the first tick only comes 240 ms later.
                    startVoiceRecord();

                    startRecordTimer();
                    voiceSendingView.timeText.setText("00:00");
                    ekBar.getBtnTalk().setText(R.string.chat_press_talk);

                    ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_pressed);

                    // The focus listener here only logs changes; recording goes on whichever way
                    // focus moves.
                    AudioFocusManager.getInstance().requestFocus(new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            switch (focusChange) {
                                case AudioManager.AUDIOFOCUS_GAIN:
                                    Logger.logDebugWithTag("聊天页面说话", new Object[]{"AUDIOFOCUS_GAIN == 取得焦点" + focusChange});
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS:
                                    Logger.logDebugWithTag("聊天页面说话", new Object[]{"focusChange 失去焦点== " + focusChange});
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                    Logger.logDebugWithTag("聊天页面说话", new Object[]{"AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange});
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                    Logger.logDebugWithTag("聊天页面说话", new Object[]{"AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange});
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    voiceSendingView.setCancelState(false);
                    AudioFocusManager.getInstance().requestFocus();
                } else if (event.getAction() != MotionEvent.ACTION_CANCEL && event.getAction() != MotionEvent.ACTION_UP) {
                    // MOVE keeps the overlay in step with the finger: outside the button range
                    // shows the cancel state and the release text, inside returns to the talk
                    // text.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (MiChatApplication.currentCallType != 0) {
                            return true;
                        }
                        // isInView is true when the finger is outside, as isTouchOutside reports.
                        boolean isInView = isTouchOutside(v, event);
                        voiceSendingView.setCancelState(isInView);

                        if (isInView) {
                            ekBar.getBtnTalk().setText(R.string.chat_release_send);
                        } else {
                            ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                        }
                    }
                } else {
                    // UP and CANCEL both end the recording; during a call they are swallowed like
                    // the other events.
                    if (MiChatApplication.currentCallType != 0) {
                        return true;
                    }
                    // Releasing outside the button range stops the recorder and hides the overlay
                    // without sending; releasing inside goes through finishVoiceRecording, which
                    // sends.
                    if (isTouchOutside(v, event)) {
                        VoiceRecorder.getInstance().stopRecording();
                        voiceSendingView.setVisibility(View.GONE);
                    } else {
                        finishVoiceRecording();
                    }

                    // The timer is cancelled after finishVoiceRecording has read recordSeconds, so
                    // the sent duration is the count at release.
                    cancelRecordTimer();

                    ekBar.getBtnTalk().setText(R.string.chat_press_talk);

                    ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_normal);
                    AudioFocusManager.getInstance().abandonFocus();
                }
                return true;
            }
        });

        // The whole bottom bar is hidden for every value; the video call button is hidden for "1",
        // shown for values other than "1" and "2", and left as it is for "2".
        if (MiChatApplication.defaultMinusOne.equals("1")) {
            ekBar.btnCallVideo.setVisibility(View.GONE);
            ekBar.llAllbottom.setVisibility(View.GONE);
        } else if (MiChatApplication.defaultMinusOne.equals("2")) {
            ekBar.llAllbottom.setVisibility(View.GONE);
        } else {
            ekBar.btnCallVideo.setVisibility(View.VISIBLE);
            ekBar.llAllbottom.setVisibility(View.GONE);
        }
    }

    /**
     * With the record permission the overlay is shown and the recorder writes to a file on a new
     * thread named after the peer's userid; without it the permission is requested with code 1000,
     * while the caller still starts the timer.
     */
    public void startVoiceRecord() {
        if (PermissionUtil.checkPermissions(MiChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO})) {
            voiceSendingView.setVisibility(View.VISIBLE);
            voiceSendingView.start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    VoiceRecorder.getInstance().recordEncodedToFile(getOtherUserParam(MiChatActivity.this).userid);
                    Log.e(getTag(), "start");
                }
            }).start();
        } else {
            PermissionUtil.requestPermissionWithRationale(MiChatActivity.this, "此应用需要访问您的录音设备", 1000, new String[]{Manifest.permission.RECORD_AUDIO});
        }
    }

    /**
     * Runs every 30 seconds after a 100 ms delay and counts seconds in steps of 30; only multiples
     * of 60 post what 2, so ticks at 30, 60, 90 and 120 refresh expired messages at 60 and 120.
     */
    public void startKeepAliveTimer() {
        keepAliveTimer = new Timer();
        keepAliveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                keepAliveElapsed += 30;
                if (keepAliveElapsed % 60 == 0) {
                    timerHandler.sendEmptyMessage(2);
                }
            }
        }, 100, 30000);
    }

    /**
     * Builds the voice bean with random ids, waits in the background until the file is stable,
     * then checks its size and queues it through VoiceUploader; a missing output path stops at
     * once with a toast.
     */
    public void sendVoiceMessage(final long voiceDuration, final String userid) {
        try {
            final String filePath = VoiceRecorder.getInstance().getOutputPath();

            if (filePath == null) {
                ToastUtils2.sendPlainMessage("录音文件异常");
                return;
            }
            final MessageVoiceBean voiceMessage = new MessageVoiceBean();
            voiceMessage.setDuration(voiceDuration);
            voiceMessage.setFilePath(filePath);
            voiceMessage.setTarget_id(userid);
            // msg_rand is drawn from 0 to 99999999 and its decimal string is reused as msg_id;
            // msg_sel is drawn from 0 to 99998 and the timestamp is in seconds.
            final long rand = randomInt(100000000);
            final String msgId = rand + "";
            final long sel = randomInt(99999);
            final long timestamp = System.currentTimeMillis() / 1000;
            voiceMessage.setMsg_id(msgId);
            voiceMessage.setMsg_rand(rand);
            voiceMessage.setMsg_sel(sel);
            voiceMessage.setTimestamp(timestamp);
            AsyncTaskHelper.runInBackground(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    Logger.logDebugWithTag("SendMessageVoiceUtils", new Object[]{"Task--callInBackground"});

                    return VoiceUploader.waitUntilFileStable(FileUtil.toFile(filePath));
                }
            }).continueWith(new TaskContinuation<Boolean, Object>() {
                @Override
                public Object then(AsyncTaskHelper<Boolean> task) throws Exception {
                    Logger.logDebugWithTag("SendMessageVoiceUtils", new Object[]{"Task--then" + String.valueOf(task.getResult())});
                    // An empty file counts as too short even when the stability wait succeeded.
                    if (FileUtil.getFileSize(new File(filePath)) <= 0) {
                        ToastUtils2.sendBigImageMessage("录音时间太短！", R.drawable.toast_warning);
                        Logger.logDebug("录音时间太短！");
                        return null;
                    }
                    // The bean is queued only when waitUntilFileStable reported true; otherwise
                    // nothing is sent and no toast is shown.
                    if (task.getResult()) {
                        VoiceUploader.getInstance().enqueueVoice(voiceMessage);
                    }
                    return null;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns a value from 0 up to max_number minus 1, using a new Random on each call.
     */
    private int randomInt(int max_number) {
        Random rand = new Random();
        return rand.nextInt(max_number);
    }

    /**
     * Same id scheme and stability wait as voice, but without the empty-file check; the video is
     * queued only when the wait reports true.
     */
    public void sendVideoMessage(final long videoDuration, final String videoPath, String imagePath, final String userid) {
        final MessageVideoBean videoMessage = new MessageVideoBean();
        videoMessage.setDuration(videoDuration);
        videoMessage.setVideofilePath(videoPath);
        videoMessage.setConverfilePath(imagePath);
        videoMessage.setTarget_id(userid);
        final long rand = randomInt(100000000);
        final String msgId = rand + "";
        final long sel = randomInt(99999);
        final long timestamp = System.currentTimeMillis() / 1000;
        videoMessage.setMsg_id(msgId);
        videoMessage.setMsg_rand(rand);
        videoMessage.setMsg_sel(sel);
        videoMessage.setTimestamp(timestamp);
        AsyncTaskHelper.runInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Logger.logDebugWithTag("SendMessageVoiceUtils", new Object[]{"Task--callInBackground"});

                return VideoSendManager.waitUntilFileStable(FileUtil.toFile(videoPath));
            }
        }).continueWith(new TaskContinuation<Boolean, Object>() {
            @Override
            public Object then(AsyncTaskHelper<Boolean> task) throws Exception {
                Logger.logDebugWithTag("SendMessageVoiceUtils", new Object[]{"Task--then" + String.valueOf(task.getResult())});

                if (task.getResult()) {
                    VideoSendManager.getInstance().enqueue(videoMessage);
                }
                return null;
            }
        });
    }

    /**
     * Empty or null text is dropped; anything else is sent through ChatManager.
     */
    private void sendText(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ChatManager.getInstance().sendText(content);
    }

    /**
     * Gives the message a time range against the current first row, or against 0 for an empty
     * list, before adding it with the flag set to true.
     */
    public void addMessageToList(ChatMessage2 message) {
        if (messageAdapter == null) {
            return;
        }
        if (message != null) {
            if (messageAdapter.getFirstMessage() != null) {
                message.setTimeRange(message.getTime(), messageAdapter.getFirstMessage().getTime());
            } else {
                message.setTimeRange(message.getTime(), 0);
            }
        }
        messageAdapter.addMessage(message, true);
    }

    /**
     * Loads the next page from local storage starting after the rows already shown; the parameter
     * carries the caller's force flag, false from initData and true from the delayed
     * startLoadMore.
     */
    private void loadHistory(final boolean isFirstPage) {
        try {
            if (otherUserParam.userid == null) {
                return;
            }
            if (otherUserParam.userid.equals("")) {
                return;
            }
            // Offset for the query: with 20 rows shown, the page starts at row 20.
            loadedCount = messageAdapter.getItemCount();

            List<ChatMessage2> list = ChatDataLoader.queryPage(ChatDataLoader.KEY_PREFIX + otherUserParam.userid, loadedCount);
            ChatStatsReporter.init(messageAdapter.getItemCount(), otherUserParam.userid);
            // A null or empty page only hides the loading row, so repeated load-more calls at the
            // end of history stop there.
            if (list == null) {
                ll_loading_more.setVisibility(View.GONE);
                return;
            }
            if (list.size() == 0) {
                ll_loading_more.setVisibility(View.GONE);
                return;
            }
            list = computeMessageTimes(list);
            messageAdapter.addMessages(list);

            // The first non-empty page scrolls once with true; the flag keeps later pages from
            // repeating it.
            if (!initialLoaded) {
                messageAdapter.scrollToTop(true);
                initialLoaded = true;
            }

            ll_loading_more.setVisibility(View.GONE);
            // The first call, from initData with false, also scrolls with false after the rows are
            // added.
            if (isFirstPage == false) {
                messageAdapter.scrollToTop(false);
            }
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            Log.i(getTag(), "loadData error");
        }
    }

    /**
     * Pairs each message's time with the next message's time so rows can decide how they show
     * time; the last one gets 0 and -400. Times 100, 90, 80 become (100, 90), (90, 80) and (0,
     * -400).
     */
    public List<ChatMessage2> computeMessageTimes(List<ChatMessage2> messages) {
        try {
            int index = -1;
            for (ChatMessage2 message : messages) {
                index++;
                if (index != messages.size() - 1) {
                    message.setTimeRange(message.getTime(), messages.get(index + 1).getTime());
                } else if (index == messages.size() - 1) {
                    message.setTimeRange(0, -400);
                } else {
                    message.setTimeRange(0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * Counts adjacent pairs in the list: a received row followed by a successfully sent one counts
     * as received, a sent row followed by a received one as sent. It returns true when the
     * received count is positive, a multiple of interval, and the first row is not one this user
     * sent.
     */
    private boolean hasReceivedMilestone(int interval) {
        try {
            List<ChatMessage2> list = messageAdapter.getMessages();
            int size = list.size();
            if (size == 0) {
                return false;
            }
            int receivedMessage = 0;
            int sendedMessage = 0;
            // The last index has no successor, so the loop stops one short of size.
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    break;
                }
                if (list.get(i).getDirection() == 0) {
                    if (list.get(i + 1).getDirection() == 1 && list.get(i + 1).getStatus() == MessageSendStatus.SEND_SUCCESS) {
                        receivedMessage++;
                    }
                }
                if (list.get(i).getDirection() == 1 && list.get(i + 1).getDirection() == 0) {
                    sendedMessage++;
                }
            }

            Log.i(getTag(), "recvCount = " + receivedMessage);
            Log.i(getTag(), "sendCount = " + sendedMessage);

            // Directions 0, 1, 0, 1 with both sends successful give 2 received pairs; with
            // interval 2 and row 0 received, the result is true.
            if (receivedMessage > 0) {
                if (receivedMessage % interval == 0) {
                    if (list.get(0).getDirection() != 1) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A message counts as present only when both msgId and rand match a row, so a reused id with a
     * different rand is treated as new.
     */
    public boolean isMessageInList(ChatMessage2 message) {
        try {
            if (messageAdapter == null) {
                return false;
            }
            if (messageAdapter.getItemCount() == 0) {
                return false;
            }

            for (ChatMessage2 msg : messageAdapter.getMessages()) {
                if (msg.getMsgId().equals(message.getMsgId()) && msg.getRand() == message.getRand()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only the first entry is displayed; a second entry set by callers is not shown.
     */
    public void showNickname(String[] names) {
        tvNickname.setText(names[0]);
    }

    /**
     * Writes the black flag into userInfo, shows or hides the blocked hint that opens the block
     * list, and refreshes the warning bar with the same flag.
     */
    public void setBlacklisted(boolean isJustBlocked) {
        if (isJustBlocked) {
            userInfo.isblack = "Y";
            llHintcontent.setVisibility(View.VISIBLE);
            llHintcontent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转黑名单列表
                    Navigator.openBlockList(MiChatActivity.this);
                }
            });
            updateWarnBar(isJustBlocked);
        } else {
            userInfo.isblack = "N";
            llHintcontent.setVisibility(View.GONE);
            llHintcontent.setOnClickListener(null);
            updateWarnBar(isJustBlocked);
        }
    }

    /**
     * Refetches the gift list when isReset is set, when more than 30 minutes have passed since the
     * saved last-gift time, or when no JSON is cached; otherwise the cached JSON is parsed and
     * bound to the pager.
     */
    private void loadGifts(boolean isReset) {
        try {
            int day = 0;

            AppPreferences appPreferences = new AppPreferences(Constants.PREFS_NAME);
            // Elapsed milliseconds since the saved time; with no saved value the default 0 makes
            // it the whole epoch time, well over 1,800,000, so a fetch happens.
            long lastgiftMinus = System.currentTimeMillis() - appPreferences.getLongWithDefault(AppPreferences.lastGiftTime + AppConstants.GIFT_SCENE, 0);
            if (lastgiftMinus > 1000 * 60 * 30) {
                day = 1;
            } else {
                day = 0;
            }
            String oldJson = new AppPreferences(Constants.PREFS_NAME).getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants.GIFT_SCENE, "");
            if (isReset || day != 0 || StringUtils2.isEmpty(oldJson)) {
                giftsRequest.getGiftList("0", AppConstants.GIFT_SCENE, this.otherUserParam.userid, "", "", new HttpCallback2<GiftsListsInfo>() {
                    @Override
                    public void onSuccess(GiftsListsInfo response) {
                        setGiftsList(MiChatActivity.this, response);
                        if (getGiftsList(MiChatActivity.this) != null) {
                            giftsViewPager.bindData(getGiftsList(MiChatActivity.this), getOtherUserParam(MiChatActivity.this).userid, AppConstants.GIFT_SOURCE_CHAT);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                    }
                });
            } else {
                if (!StringUtils2.isEmpty(oldJson)) {
                    this.giftsList = GiftsListsInfo.PaseJsonData(oldJson);
                    if (this.giftsList != null) {
                        this.giftsViewPager.bindData(this.giftsList, this.otherUserParam.userid, AppConstants.GIFT_SOURCE_CHAT);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scrolls the list whenever a keyboard panel opens so the latest rows stay in view.
     */
    @Override
    public void onFuncOpened(int height) {
        messageAdapter.scrollToTop(true);
    }

    /**
     * Confirming blocks the given userid; either button dismisses the dialog first.
     */
    public void showBlockDialog(final String message, final String userid) {
        final ConfirmDialog3 dialog = new ConfirmDialog3(this, R.style.CustomDialog, message, new ConfirmDialog3.DialogButtonListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    blockUser(userid);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setLeftText("取消");
        dialog.setRightText("确认");
        dialog.setLeftColor("#9a9a9a");
        dialog.setRightColor("#ffce21");
        dialog.show();
    }

    /**
     * On success both the cached profile and userInfo get isfollow "N"; failure only shows a
     * toast.
     */
    public void unfollowUser(final String userid) {
        if (userid == null) {
            return;
        }
        FollowApi req = new FollowApi();

        req.unfollow(userid, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String response) {
                OtherUserInfoCache.updateFollowState(userid, "N");
                userInfo.isfollow = "N";
                ToastUtils2.showShortToastCenter(MiChatActivity.this, "取消关注成功");
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils2.showShortToastCenter(MiChatActivity.this, "取消关注失败");
            }
        });
    }

    /**
     * Routes a tapped message: call records start a call and stop here; custom messages go to
     * CustomMessageHandler or their link; location, image and audio checks follow, and more than
     * one of these can fire for the same message.
     */
    public void onMessageClick(ChatMessage2 message) {
        try {
            // Types 1000 and 1001 start an audio or video call with the source "message".
            int type = ChatMessageParser.parseMessageType(message.getContent());
            if (type == 1000 || type == 1001) {
                CallHelper.callAudioOrVideo(this, type, otherUserParam.userid, "message", "", "", "");
                return;
            }
            if (message == null) {
                return;
            }
            // Custom messages are matched by their text: the action text runs the handler with
            // actionState, the reply text sends a reply only when actionState is 0, and any other
            // text except the plain one opens the link inside it.
            if (message.getMsgType().equals(MessageConstants.TYPE_CUSTOM)) {
                if (message.getText().equals(CustomMessage.ACTION_TEXT)) {
                    CustomMessageHandler.handleAction(this, message.getContent(), message.actionState);
                } else if (message.getText().equals(CustomMessage.REPLY_TEXT)) {
                    if (message.actionState == 0) {
                        CustomMessageHandler.sendReply(this, otherUserParam.userid);
                    }
                } else if (!message.getText().equals(CustomMessage.PLAIN_TEXT)) {
                    openLinkFromText(message);
                }
            }
            message.getMsgType().equals(MessageConstants.TYPE_TEXT);
            // Any content carrying ext_LocationData opens the location viewer, whatever the
            // message type.
            if (message.getContent() != null && message.getContent().contains("ext_LocationData")) {
                Navigator.openSeeLocation(this, message.getContent());
            }
            if (message.getMsgType().equals(MessageConstants.TYPE_IMAGE)) {
                // A sent image opens from its local path when one exists; received images and sent
                // ones without a path open by URL.
                if (message.getDirection() == 1 && !TextUtils.isEmpty(message.getLocalPath())) {
                    Navigator.openPage(this, message.getLocalPath());
                } else {
                    Navigator.openPage(this, message.getImageUrl());
                }
            }
            // Audio and voice taps only warn when the volume is at or below 0; playback itself is
            // not started here.
            if ((message.getMsgType().equals(MessageConstants.TYPE_AUDIO) || message.getMsgType().equals(MessageConstants.TYPE_VOICE)) && AudioPlayer.getCurrentVolume(audioManager) <= 0) {
                ToastUtils2.sendBigImageMessage("请调大音量后播放", R.drawable.toast_volume_icon);
            }
        } catch (Exception e) {
            LogUtils.logDebug("MiChatActivity---messageClick", "error" + e.getMessage());
            Logger.logDebug("error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Handles picker, camera, location, video and record results plus the 912 replace-picture
     * flow; only RESULT_OK is acted on, apart from a cancelled 912, which drops the pending
     * message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = null;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Each picked picture is sent separately from its compressed path.
                case FunctionGridAdapter.REQUEST_PICTURE: {
                    List<LocalMedia> list = PictureResultParser.parseResult(data);
                    if (list != null && list.size() > 0) {
                        for (LocalMedia media : list) {
                            Logger.logErrorWithTag(TAG, "getCompressPath:=" + media.getCompressPath());
                            ChatManager.getInstance().sendFlaggedMessage(media.getCompressPath(), true);
                        }
                    }
                    Logger.logErrorWithTag(TAG, "onActivityResult:" + (list != null ? list.size() : 0));
                    break;
                }
                case FunctionGridAdapter.REQUEST_CAMERA:
                    // cameraImageUri is static and is read here for REQUEST_CAMERA, so it has to
                    // be set before this result arrives.
                    CameraResultHandler.getInstance().onPhotoTaken(this, cameraImageUri);
                    break;
                case FunctionGridAdapter.REQUEST_LOCATION: {
                    // The location comes back as a Parcelable extra named location and is sent
                    // through ChatManager.
                    LocationInfoBean location = data.getParcelableExtra("location");
                    ChatManager.getInstance().sendLocation(location);
                    break;
                }
                case FunctionGridAdapter.REQUEST_VIDEO: {
                    List<LocalMedia> list = PictureResultParser.parseResult(data);
                    if (list != null && list.size() != 0) {
                        String path = list.get(0).getPath();
                        String coverPath = list.get(0).getCoverPath();
                        // LocalMedia duration is in milliseconds and becomes whole seconds: 15300
                        // ms is sent as 15.
                        sendVideoMessage(list.get(0).getDuration() / 1000L, path, coverPath, otherUserParam.userid);
                    }
                    break;
                }
                case FunctionGridAdapter.REQUEST_RECORD: {
                    String videoPath = data.getStringExtra("videoPath");
                    String coverPath = data.getStringExtra("coverPath");
                    // A missing duration extra defaults to 0, sent as 0 seconds.
                    long duration = data.getLongExtra("duration", 0L);
                    Logger.logErrorWithTag(TAG, "onActivityResult coverPath :" + videoPath);
                    Logger.logErrorWithTag(TAG, "onActivityResult videoPath :" + coverPath);
                    sendVideoMessage(duration / 1000L, videoPath, coverPath, otherUserParam.userid);
                    break;
                }
                case 912: {
                    List<LocalMedia> list = PictureResultParser.parseResult(data);
                    if (list != null && list.size() > 0) {
                        // Prefers the compressed file, then the cropped one, then the original;
                        // with no result file stays null and the corrupt-file toast is shown.
                        if (list.get(0).isCompressed()) {
                            file = FileUtil.toFile(list.get(0).getCompressPath());
                        } else if (list.get(0).isCut()) {
                            file = FileUtil.toFile(list.get(0).getCutPath());
                        } else {
                            file = FileUtil.toFile(list.get(0).getPath());
                        }
                    }
                    if (file != null) {
                        new FileUploadRequest().uploadFile(file, new HttpCallback2<ImageMessageInfo>() {
                            @Override
                            public void onSuccess(ImageMessageInfo imageInfo) {
                                if (!StringUtils2.isEmpty(imageInfo.url)) {
                                    // The new image takes the time of the message it replaces, so
                                    // it sits at the same place in the conversation.
                                    imageInfo.msgTime = pendingPhotoMessage.getTime();
                                    ChatManager.getInstance().sendChatMessage(new CustomMessage(imageInfo));
                                    ChatMessage2 photoMessage = pendingPhotoMessage;
                                    if (photoMessage != null) {
                                        // The replaced message is removed from storage and from
                                        // the list only after the new one is handed to
                                        // ChatManager.
                                        ChatRecordHelper.markDeleted(photoMessage);
                                        messageAdapter.removeMessageById(pendingPhotoMessage.getMsgId());
                                        messageAdapter.notifyDataSetChanged();
                                        pendingPhotoMessage = null;
                                    }
                                }
                            }

                            @Override
                            public void onFail(int code, String message) {
                                // Failure keeps the original message and clears the pending
                                // reference; the server's message is shown as the toast.
                                pendingPhotoMessage = null;
                                ToastUtils2.sendPlainMessage(message);
                            }
                        });
                    } else {
                        ToastUtils2.sendPlainMessage("图片文件损坏，请重新发送");
                    }
                    Logger.logErrorWithTag(TAG, "onActivityResult:" + (list != null ? list.size() : 0));
                    break;
                }
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == 912) {
            // A cancelled 912 picker drops the pending message so a later result cannot replace
            // it.
            pendingPhotoMessage = null;
        }
    }

    /**
     * Unread counts are cleared only while the app is in the foreground; the audio mode is put
     * back to normal on every resume using the static audioManager.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ForegroundTracker.getInstance().isInForeground()) {
            clearUnread();
        }

        MobclickAgent.onPageStart(MiChatActivity.class.getSimpleName()); //统计页面
        MobclickAgent.onResume(this);
        // 使用媒体音量通道
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 修改成普通模式（不是通话模式和听筒模式）
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Collapses the keyboard whenever the page leaves the foreground.
        ekBar.resetKeyboard();

        Logger.logInfoWithTag(TAG, "onPause");
        MobclickAgent.onPageEnd(MiChatActivity.class.getSimpleName()); //统计页面
        MobclickAgent.onPause(this);

        // When finishing, teardown runs here instead of waiting for onDestroy; releaseOnce keeps
        // the later onDestroy from running it twice.
        if (this.isFinishing()) {
            releaseOnce();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(getTag(), "accuracy = " + accuracy);
    }

    // 距离传感器数据变化时切换听筒/扬声器
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Ignored during a call; for proximity events while audio is playing, a reading of 1.0 or
        // more switches to the speaker and drops the wake lock, and a lower reading switches to
        // the earpiece and takes it. A near reading of 0.0 moves to the earpiece, a far 5.0 back
        // to the speaker.
        Log.i(getTag(), "onSensorChanged");
        try {
            float lightValue = event.values[0];
            if (AudioPlayer4.getInstance().isCalling()) {
                return;
            }

            switch (event.sensor.getType()) {
                case Sensor.TYPE_PROXIMITY:
                    if (AudioPlayer4.getInstance().isPlaying()) {
                        if (lightValue >= 1.0) {
                            AudioPlayer4.getInstance().switchToSpeaker();
                            releaseWakeLockQuietly();
                            Log.i(getTag(), "onSensorChanged  leave");
                        } else {
                            Log.i(getTag(), "onSensorChanged  into");
                            //手机靠近耳朵时切换到听筒
                            AudioPlayer4.getInstance().switchToEarpiece();
                            acquireWakeLock();
                        }
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new lock when an earlier release cleared it; wake locks count references by
     * default, so repeated acquires are balanced by turning counting off before the release.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getTag());
        }
        wakeLock.acquire();
    }

    // 释放设备电源锁
    private void releaseWakeLock() {
        // Same release as releaseWakeLockQuietly, and it also drops the static powerManager, so it
        // is meant for teardown rather than the sensor path.
        if (wakeLock != null) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
        if (powerManager != null) {
            powerManager = null;
        }
    }

    /**
     * Clears the cache through CacheUtils and stops the marquee each time the page is hidden;
     * onResume does not restart it.
     */
    @Override
    public void onStop() {
        super.onStop();
        CacheUtils.clearCache(MiChatActivity.this);
        tvWarntext.stopFlipping();
    }

    /**
     * The page draws its own title bar, rltitlebar, so the base class is told not to add one.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Finishes first, then posts a RefreshUnReadEvent with 0 for chat messages so other screens
     * update their counts.
     */
    @Override
    public void onBackPressed() {
        finish();
        EventBus.getDefault().post(new RefreshUnReadEvent(0, RefreshUnReadEvent.UnReadType.CHAT_MSG));
    }

    /**
     * Makes the status bar translucent before the content is created; setTitleBarInset then pads
     * the title bar under it.
     */
    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The @BindView fields stay null until this bind runs; EventBus registration here is
        // undone in releaseResources.
        ButterKnife.bind(this);
        EventBus.getDefault().register(MiChatActivity.this);
    }

    /**
     * Stretches the title bar to 44 dp plus the status bar height and pads its top by the status
     * bar height: a 72 px status bar with 44 dp as 132 px gives a 204 px bar with 72 px of
     * padding. A status bar height of 0 falls back to 20 dp.
     */
    public void setTitleBarInset(View titleBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarHeight = getStatusBarHeight3(getBaseContext());
            titleBarHeight = ScreenUtil.dpToPx(this, 44);
            if (statusBarHeight > 0) {
                titleBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleBarHeight + statusBarHeight));
                titleBar.setPadding(0, statusBarHeight, 0, 0);
            } else {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
                titleBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleBarHeight + statusBarHeight));
                titleBar.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }

    /**
     * Teardown is run once more through releaseOnce, then focus is abandoned, the tapped head's
     * user is announced closed when its position is valid, and ChatManager is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().clearActiveChat();

        Log.i(getTag(), "onDestroy");
        releaseOnce();
        AudioFocusManager.getInstance().abandonFocus();

        // currentIndex stays -1 unless a head image was tapped, so the event is only posted after
        // such a tap and only for a position still inside the unread list.
        if (currentIndex >= 0 && currentIndex < MiChatApplication.unreadUserTopList.size()) {
            EventBus.getDefault().post(new ChatClosedEvent(MiChatApplication.unreadUserTopList.get(currentIndex).getUserId()));
        }

        LogUtils.logInfo(getTag(), "onDestroy");
        ChatManager.getInstance().release();
    }

    /**
     * Refreshes the unread head images while the page is alive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ToggleHolder event) {
        Log.i(getTag(), "onEventBus1");
        if (!isFinishing() && !isDestroyed()) {
            showHeadImages(false);
        }
    }

    /**
     * Refreshes the keyboard's gift view while the page is alive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(EmptyPlaceholder event) {
        Log.i(getTag(), "onEventBus1 LiveChatShowGiftEvent");
        if (!isFinishing() && !isDestroyed()) {
            ekBar.refreshGiftView();
        }
    }

    /**
     * Closes this page on request unless it is already finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FinishChatEvent event) {
        Log.i(getTag(), "onEventBus1");
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(InputTextEvent event) {
        if (!isFinishing() && !isDestroyed()) {
            if (event != null) {
                try {
                    // Fills the box only for the current peer and only when it is empty, so text
                    // the user has typed is never overwritten.
                    if (event.getUserId().equals(otherUserParam.userid) && StringUtils2.isEmpty(ekBar.getEtChat().getText())) {
                        ekBar.getEtChat().setText(event.getText());
                    }
                } catch (Exception e) {
                    Logger.logError(e.getMessage());
                }
            }
        }
    }

    /**
     * Applies send results for the current peer; the action travels in getUrl and selects success,
     * failure, add, or voice and video results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final ChatMessageWrapper message) {
        Log.i(getTag(), "onEventBus1");
        if (!isFinishing() && !isDestroyed() && message != null) {
            try {
                ChatMessage2 chatMessage = message.getSession();
                // Only results for the current peer are applied. "add" rebinds ChatManager to
                // this page's adapter and list before adding the message.
                if (chatMessage != null && chatMessage.getUserId().equals(otherUserParam.userid)) {
                    String action = message.getUrl();

                    if (action.equals("success")) {
                        // When payment info is present its Num is stored on the message as well as
                        // marking it sent.
                        if (message.getPayInfo() != null) {
                            chatMessage.setStatus(MessageSendStatus.SEND_SUCCESS);
                            chatMessage.setNumber(message.getPayInfo().Num);
                        } else {
                            chatMessage.setStatus(MessageSendStatus.SEND_SUCCESS);
                        }

                        messageAdapter.addMessageToEnd(chatMessage);
                    } else if (action.equals("failed")) {
                        chatMessage.setStatus(MessageSendStatus.SEND_FAILED);
                        chatMessage.setFailReason(message.getType());
                        chatMessage.setErrorMsg(message.getText());
                        messageAdapter.addMessageToEnd(chatMessage);
                    } else if (action.equals("add")) {
                        ChatManager.getInstance().bind(otherUserParam.userid, new WeakReference<Context>(this), messageAdapter, msg_listview);
                        messageAdapter.addMessage(chatMessage, true);
                    } else if (action.equals("voicesuccess")) {
                        if (message.getPayInfo() != null) {
                            chatMessage.setStatus(MessageSendStatus.SEND_SUCCESS);
                            chatMessage.setNumber(message.getPayInfo().Num);
                        } else {
                            chatMessage.setStatus(MessageSendStatus.SEND_SUCCESS);
                        }
                        // A sent voice row is rebuilt from the uploaded bean: type voice,
                        // direction 1 as sent by this user, sequence 0, not listened, the bean's
                        // file path and duration.
                        MessageVoiceBean voiceBean = message.getVoiceBean();

                        chatMessage.setMsgType(MessageConstants.TYPE_VOICE);
                        chatMessage.setTargetId(voiceBean.getTarget_id());
                        chatMessage.setDirection(1);
                        chatMessage.setSeq(0L);
                        chatMessage.setListened(0);
                        chatMessage.setVoicePath(voiceBean.getFilePath());
                        chatMessage.setDuration(voiceBean.getDuration());
                        chatMessage.setVideoPath(voiceBean.getFilePath());

                        messageAdapter.updateVoiceMessage(chatMessage, voiceBean);
                    } else if (action.equals("voicefailed")) {
                        // The failed row takes the bean's msg_id so the adapter can find the row
                        // that was shown while uploading.
                        MessageVoiceBean voiceBean = message.getVoiceBean();
                        chatMessage.setStatus(MessageSendStatus.SEND_FAILED);
                        chatMessage.setFailReason(message.getType());
                        chatMessage.setErrorMsg(message.getText());
                        chatMessage.setMsgId(voiceBean.getMsg_id());
                        messageAdapter.updateVoiceMessage(chatMessage, voiceBean);
                    } else if (action.equals("videosuccess")) {
                        if (message.getPayInfo() != null) {
                            chatMessage.setStatus(MessageSendStatus.SEND_SUCCESS);
                            chatMessage.setNumber(message.getPayInfo().Num);
                        } else {
                            chatMessage.setStatus(MessageSendStatus.SEND_SUCCESS);
                        }
                        // Video success mirrors voice success, taking the video path, cover path
                        // and duration from the bean.
                        MessageVideoBean videoBean = message.getVideoBean();

                        chatMessage.setMsgType(MessageConstants.TYPE_VIDEO);
                        chatMessage.setTargetId(videoBean.getTarget_id());
                        chatMessage.setDirection(1);
                        chatMessage.setSeq(0L);
                        chatMessage.setListened(0);
                        chatMessage.setVideoPath(videoBean.getVideofilePath());
                        chatMessage.setCoverPath(videoBean.getConverfilePath());
                        chatMessage.setVideoDuration(videoBean.getDuration());

                        messageAdapter.updateVideoMessage(chatMessage, videoBean);
                    } else if (action.equals("videofailed")) {
                        MessageVideoBean videoBean = message.getVideoBean();
                        chatMessage.setStatus(MessageSendStatus.SEND_FAILED);
                        chatMessage.setFailReason(message.getType());
                        chatMessage.setErrorMsg(message.getText());
                        chatMessage.setMsgId(videoBean.getMsg_id());
                        messageAdapter.updateVideoMessage(chatMessage, videoBean);
                    }
                }
            } catch (Exception e) {
                // Any exception while applying the result is reported through UmengReporter and
                // the event is dropped.
                UmengReporter.getInstance().reportAdapterNull(e.getMessage());
            }
        }
    }

    /**
     * Updates friendliness and balance after a gift is sent; an empty friendly title skips the
     * friendliness update, and an empty money field leaves the pager's balance alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(GiftSentEvent2 event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event == null) {
            return;
        }
        SendGiftBean sendGiftBean = event.getGiftBean();

        if (sendGiftBean == null) {
            return;
        }
        if (!StringUtils2.isEmpty(sendGiftBean.friendlytitle)) {
            try {
                String[] names = new String[2];
                names[0] = userInfo.nickname;
                userInfo.friendInfo.friendly = sendGiftBean.friendly;
                userInfo.friendInfo.friendtitle = sendGiftBean.friendlytitle;
                // Builds the next-level line from the gap and the next title: a gap of 20 toward a
                // title X gives 差“20”度成为X.
                userInfo.friendInfo.nexttitle = "差“" + sendGiftBean.difffriendly + "”度成为" + sendGiftBean.nextname;

                if (!StringUtils2.isEmpty(sendGiftBean.friendlytitle)) {
                    names[1] = "亲密度：“" + userInfo.friendInfo.friendly + "”," + userInfo.friendInfo.friendtitle + "关系 (" + userInfo.friendInfo.nexttitle + ")";
                    showNickname(names);
                }
                // The updated profile is written back into the cached model so a later cache read
                // shows the new friendliness; any exception here is dropped.
                String json = new Gson().toJson(userInfo);
                this.cachedUserModel.json = json;
                this.cachedUserModel.update();
            } catch (Exception e) {
            }
        }

        if (!StringUtils2.isEmpty(sendGiftBean.money)) {
            if (giftsViewPager != null) {
                giftsViewPager.setMoneyData(sendGiftBean.money);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BlockUserEvent message) {
        Log.i(getTag(), "onEventBus1");
        if (!isFinishing() && !isDestroyed() && message != null && message.getUserId().equals(userInfo.userid)) {
            blockUser(message.getText());
        }
    }

    /**
     * Stores a downloaded voice path on the row whose sender, msgId and rand all match the event;
     * an empty or null path leaves the row unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VoiceDownloadEvent event) {
        try {
            Log.i(getTag(), "updateVoiceDownloadPath=");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                return;
            }
            List<ChatMessage2> list = messageAdapter.getMessages();
            for (ChatMessage2 message : list) {
                if (message.getSenderId().equals(event.peerId) && message.getMsgId().equals(event.msgId) && message.getRand() == event.rand) {
                    if (event.filePath != null && event.filePath.length() > 0) {
                        message.setVoicePath(event.filePath);
                        messageAdapter.addMessageToEnd(message);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OtherUserInfoReqParam getOtherUserParam() {
        return otherUserParam;
    }

    public FragmentManager getChatFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * For a gift sent to the current peer, builds the gift custom message into the static
     * pendingGiftMessage with the sender's id and head attached; gifts for other users are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(GiftEvent message) {
        try {
            Log.i(getTag(), "onEventBus4 url=" + message.url + " count" + message.count + " name=" + message.giftName + " id=" + message.giftId);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                return;
            }

            if (message == null) {
                return;
            }
            if (otherUserParam.userid == null) {
                return;
            }

            if (message.userId.equals(otherUserParam.userid)) {
                CustomGiftInfo customGiftInfo = new CustomGiftInfo(message.url, message.userId, message.count, message.giftId, message.giftName, message.giftIcon, message.giftPrice);
                pendingGiftMessage = new CustomMessage(customGiftInfo);
                pendingGiftMessage.setOtherUserInfo(buildOtherUserInfo(UserSession.getUserInfo()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds own sent messages of type 800 or 817 and accepted message types from the current peer
     * to the list, skipping rows already present, then marks the conversation read while in the
     * foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChatMessageEvent event) {
        Log.i(getTag(), "onEventBus");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        final ChatMessage message = event.getMessage();
        if (event == null) {
            return;
        }
        if (message == null) {
            return;
        }

        // The type comes from the message's extra info, not its main content.
        int messageType = ChatMessageParser.parseMessageType(message.getExtraInfo());
        // Messages sent by this user of types 800 and 817 are converted with this user's id; all
        // other own messages are left to the send path.
        if (event.getMessage().getSender().equals(UserSession.getUserid()) && (messageType == 800 || messageType == 817)) {
            final ChatMessage2 chatMessage = ChatRecordHelper.convertToBean(message, UserSession.getUserid(), messageType);
            if (chatMessage != null) {
                if (messageAdapter.getFirstMessage() != null) {
                    chatMessage.setTimeRange(chatMessage.getTime(), messageAdapter.getFirstMessage().getTime());
                } else {
                    chatMessage.setTimeRange(chatMessage.getTime(), 0);
                }

                if (!isMessageInList(chatMessage))
                    messageAdapter.addMessage(chatMessage, true);
            }
        }
        // Peer messages carry the peer's profile so rows can show its head and name.
        if (otherUserParam.userid.equals(event.getMessage().getSender())) {
            event.getMessage().setOtherUserInfo(otherUserParam);

            // Only these types are shown; a peer message of any other type neither adds a row nor
            // marks the conversation read.
            if (messageType == 1000 ||
                    messageType == 1001 ||
                    messageType == -1 ||
                    messageType == 8888 ||
                    messageType == 800 || messageType == 817 ||
                    messageType == 801 ||
                    messageType == 813 ||
                    messageType == 814 ||
                    messageType == 815 ||
                    messageType == 809) {
                final ChatMessage2 chatMessage = ChatRecordHelper.convertToBean(message, otherUserParam.userid, messageType);
                // Messages flagged as self are not added through this path even when they come
                // from the peer's id.
                if (chatMessage != null && !message.isSelf()) {
                    if (messageAdapter.getFirstMessage() != null) {
                        chatMessage.setTimeRange(chatMessage.getTime(), messageAdapter.getFirstMessage().getTime());
                    } else {
                        chatMessage.setTimeRange(chatMessage.getTime(), 0);
                    }
                    if (!isMessageInList(chatMessage))
                        messageAdapter.addMessage(chatMessage, true);
                }

                Log.d(TAG, "onEventBus 接收并刷新消息");

                // Both clears are skipped in the background, so unread counts stay until onResume
                // clears them.
                if (ForegroundTracker.getInstance().isInForeground()) {
                    clearUnread();
                    if (conversation != null && !UserSession.getUserid().equals(new AppPreferences(AppPreferences.common).getStringWithDefault("systemuser", ""))) {
                        LogUtils.logDebug(TAG, "ChatMessageEvent----readMessages");
                        conversation.markMessagesRead();
                    }
                }
            }
        }
    }

    /**
     * Asks the peer for a paid photo: while the preference demandphoswitch is false a dialog
     * explains it and sends askPhotoPay on confirm; once it is true the request is sent straight
     * away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PhotoRequestEvent photoRequestEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        boolean isSwitchOn = new AppPreferences(AppPreferences.sysSetting).getBooleanWithDefault("demandphoswitch", false);
        if (isSwitchOn == false) {
            DemandPhotoDialog dialog = new DemandPhotoDialog(MiChatActivity.this);
            dialog.setConfirmButton("我知道了", new DemandPhotoDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    ChatManager.getInstance().sendCustomText("askPhotoPay");
                }
            });
            dialog.setCancelButton("取消", new DemandPhotoDialog.CancelListener() {
                @Override
                public void onCancel() {
                }
            });

            dialog.setCheckBox("下次不在提醒!", new DemandPhotoDialog.CheckListener() {
                @Override
                public void onCheckedChanged2(boolean ischecked) {
                }
            });

            // The dialog is given the same preference key that gates it here, and the demand text
            // comes from sysSetting.
            dialog.setSwitchKey("demandphoswitch");
            dialog.setDemandText(new AppPreferences(AppPreferences.sysSetting).getString("demandpho"));
            dialog.setCancelable(false);
            dialog.show();
        } else {
            ChatManager.getInstance().sendCustomText("askPhotoPay");
        }
    }

    /**
     * Shows an old-version message as a text row with status SEND_FAILED_OLD.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(OldMessageEvent message) {
        Log.i(getTag(), "onEventBus oldMessage");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                return;
            }
            if (message != null && messageAdapter != null) {
                message.message.setMsgType(MessageConstants.TYPE_TEXT);
                message.message.setStatus(MessageSendStatus.SEND_FAILED_OLD);
                messageAdapter.addMessageToEnd(message.message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebinds the gift pager; with no list in memory the cached JSON for the default scene is
     * parsed first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(GiftListRefreshEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        try {
            if (giftsList != null) {
                giftsViewPager.bindData(giftsList, otherUserParam.userid, AppConstants.GIFT_SOURCE_CHAT);
            } else {
                String json = new AppPreferences(Constants.PREFS_NAME).getString(ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants.GIFT_SCENE_DEFAULT);
                if (json != null) {
                    giftsList = GiftsListsInfo.PaseJsonData(json);
                }
                giftsViewPager.bindData(giftsList, otherUserParam.userid, AppConstants.GIFT_SOURCE_CHAT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a custom message with the event's type, text and parameters, passing 0 as the third
     * argument, then resets CallTimeHolder.state to "0" after a successful send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CustomSendEvent message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        try {
            ChatManager.getInstance().sendCustomMessage(message.sendType, message.text, 0, message.param1, message.param2);
            CallTimeHolder.state = "0";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sSelectedIndex = -1;
        }
    }

    /**
     * When the current peer is among the cleared ids, every row still at listened 0 becomes 1 and
     * is refreshed; the loop returns after the first matching id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final UnreadClearEvent clearEvent) {
        Log.i(getTag(), "onEventBus");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                return;
            }

            List<String> userids = clearEvent.userIds;
            for (String id : userids) {
                if (id.equals(otherUserParam.userid)) {
                    if (messageAdapter != null) {
                        List<ChatMessage2> list = messageAdapter.getMessages();
                        for (ChatMessage2 message : list) {
                            if (message.getListened() == 0) {
                                message.setListened(1);
                                messageAdapter.addMessageToEnd(message);
                            }
                        }
                    }
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the mode from the headset receiver and adjusts audio that is currently playing;
     * nothing happens when no audio is playing.
     */
    @Override
    public void onAudioModeChanged(int mode) {
        sideState = mode;
        if (sideState == 1) {
            if (AudioPlayer4.getInstance().isPlaying()) {
                AudioPlayer4.getInstance().resumeOrRestart();
            }
        } else {
            if (AudioPlayer4.getInstance().isPlaying()) {
                AudioPlayer4.getInstance().switchToSpeaker();
            }
        }
    }

    /**
     * Applies the primary colour, title text colour and back icon for the system chat; otherwise
     * the verified case first applies the primary colour, and then every non-system case sets the
     * immersive colour to transparent0, which replaces the earlier one.
     */
    public void updateTitleBarStyle() {
        if (isSystemChat) {
            titleBar.setTitleBarBackColor(R.color.colorPrimary);
            setImmersive(getResources().getColor(R.color.colorPrimary), false);
            rltitlebar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tvNickname.setTextColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));

            tvNickname.setTextSize(18F);
            ivBack.setImageResource(R.drawable.ic_top_back);
        } else {
            if (UserSession.isVerifyFour()) {
                titleBar.setTitleBarBackColor(R.color.colorPrimary);
                setImmersive(getResources().getColor(R.color.colorPrimary), false);
                rltitlebar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
            setImmersive(getResources().getColor(R.color.transparent0), false);
        }
    }

    /**
     * Looks up the platform dimen status_bar_height by name and returns its pixel size; a missing
     * resource or any exception gives 0, which setTitleBarInset replaces with 20 dp.
     */
    public int getStatusBarHeight3(Context context) {
        int result = 0;
        try {
            int resourceId = MiChatApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = MiChatApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            return 0;
        }
        return result;
    }

    /**
     * Volume keys put the audio mode back to normal and raise or lower the volume through
     * AudioPlayer; every key is still passed to the superclass, so the default volume handling
     * also runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(getTag(), "onKeyDown max:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            Logger.logDebugWithTag("AudioManagerOndestoryMode", new Object[]{"AudioManagerOndestoryMode" + audioManager.getMode()});
            audioManager.setMode(AudioManager.MODE_NORMAL);
            AudioPlayer.raiseCallVolume(audioManager);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Logger.logDebugWithTag("AudioManagerOndestoryMode", new Object[]{"AudioManagerOndestoryMode" + audioManager.getMode()});
            audioManager.setMode(AudioManager.MODE_NORMAL);
            AudioPlayer.lowerCallVolume(audioManager);
        }
        return super.onKeyDown(keyCode, event);
    }
}
