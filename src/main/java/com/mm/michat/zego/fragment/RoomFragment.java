/*
 * Runs one live room's screen for two roles: the anchor (LiveConstants.connected true) and a
 * viewer. It binds the room widgets, sends and shows chat, gifts, follows and moderation commands,
 * and drives link-mic and PK state. Room SDK callbacks arrive through the ZegoMessageCallback
 * methods, and room messages are handed to LiveChatSender, which posts parsed payloads back to
 * mMsgHandler. Timer threads post numbered ticks to mHandler, so view updates run on the main
 * thread, while server calls go through LiveApi with HttpCallback2 replies. State is shared
 * through static fields here, through LiveConstants and through the hosting ZegoLiveActivity's
 * fields; initData relies on the views initView looks up, and releaseRoom clears the shared state
 * before the activity may finish.
 */
package com.mm.michat.zego.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import unnamed.BulletChatUtils;
import unnamed.HttpCallback2;

import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogSytle4;
import com.mm.michat.liveroom.dialog.CustomDialogSytle5;
import com.mm.michat.liveroom.dialog.DevoteTopDialog;
import com.mm.michat.liveroom.dialog.OnlineMemberListDialog;
import com.mm.michat.liveroom.model.AnchorCreateRoomInfo;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.liveroom.view.HorizontialListView;
import com.mm.michat.liveroom.view.SendLiveGiftsViewPager;
import com.mm.michat.zego.bean.GiftBean;
import com.mm.michat.zego.dialog.AnchorListDialog;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.widgets.UserChatKeyBoard;
import com.mm.michat.zego.widgets.cleanscreen.View.RelativeRootView;
import com.opensource.svgaplayer.SVGAImageView;
import com.mm.michat.zego.widgets.giftAnimal.GiftRootLayout;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tyrantgit.widget.HeartLayout;

import unnamed.GuideBuilder;
import unnamed.GuideController;
import unnamed.GuideListener;
import unnamed.GuideViewCallback;
import unnamed.GuidePage;
import unnamed.ErrorReporter;
import unnamed.OnlyButtonDialog;
import unnamed.ChatNavigator;
import unnamed.FollowApi;
import unnamed.KeyboardUtils;
import unnamed.AppConstants;
import unnamed.PopupDialog;
import unnamed.LiveAcceptCallEvent;
import unnamed.UserActions;
import unnamed.GiftApi;
import unnamed.LiveUtils;
import unnamed.LiveChatAdapter;
import unnamed.OnItemClickListener;
import unnamed.OnlineMemberAdapter;
import unnamed.ShareCallback;
import unnamed.ItemClickListener;
import unnamed.ConfirmDialog;
import unnamed.WarningDialog;
import unnamed.FollowExitDialog;
import unnamed.HostInfoDialog;
import unnamed.AnchorLinkEvent;
import unnamed.HostOfflineEvent;
import unnamed.PkResetEvent;
import unnamed.ExitRoomEvent;
import unnamed.RoomClosedEvent;
import unnamed.ForceOfflineEvent;
import unnamed.ModeSwitchEvent;
import unnamed.SendGiftEvent;
import unnamed.BackgroundEvent;
import unnamed.NoSpeakEvent;
import unnamed.PkCheckEvent;
import unnamed.PkEndEvent;
import unnamed.LiveApi;
import unnamed.LiveRoomUtil;
import com.bumptech.glide.Glide;
import unnamed.UserSession;
import unnamed.ChatSession;
import unnamed.ScreenUtil;
import unnamed.JsonParser2;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.Logger;
import unnamed.UserApi;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.model.LinkMemberInfo;
import com.mm.michat.zego.model.StreamUpdateEntity;
import unnamed.LinkReqDialog;
import unnamed.TipBottomDialog;
import unnamed.AnchorInteractiveDialog;
import unnamed.BeautyDialog;
import unnamed.BeautyDialog2;
import unnamed.LinkOverlay;
import unnamed.LinkOverlayClearListener;
import unnamed.TouchScreenListener;
import unnamed.RequestCallback;
import unnamed.LoadMoreListener;
import unnamed.ZegoMessageCallback;
import unnamed.LiveChatSender;
import unnamed.ChatMessageSender;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播间界面：聊天、礼物、连麦与PK
 */
public class RoomFragment extends RoomBaseFragment implements View.OnClickListener, LoadMoreListener,
        ZegoMessageCallback {
    String TAG = getClass().getSimpleName();

    /**
     * UI Widget
     */
    private LinkOverlay linkOverlay;
    RelativeRootView rootLayout;
    private GiftRootLayout giftRoot;
    ImageView shareButton;
    HeartLayout heartLayout;
    ImageView inviteAnchorButton;
    ImageView giftButton;
    ImageView linkBackground;
    ImageView exitButton;
    ImageView switchCameraButton;
    ImageView beautyButton;
    LinearLayout messageLayout;
    FrameLayout linkOkLayout;
    CircleImageView hostHead;
    TextView linkTimeText;
    TextView linkNicknameText;
    RelativeLayout linkReqLayout;
    TextView audioReqText;
    RoundButton linkEndButton;
    TextView sendMessageButton;
    LinearLayout followLayout;
    /**
     * Static, so the chat list view outlives this fragment instance; initView assigns it and
     * initLinkOverlay and initKeyboardListener hide and restore it with the other overlay views.
     */
    public static PowerfulRecyclerView powerfulRecyclerView;
    EditText sendEdit;
    View sendMessageLayout;
    TextView sendMsgText;
    TextView noticeTipsText;
    /**
     * Static adapters, rebuilt in initView and cleared and set to null by releaseRoom;
     * loadOnlineTopMembers replaces the member adapter's data on each heartbeat tick.
     */
    public static OnlineMemberAdapter onlineMemberAdapter;
    public static LiveChatAdapter chatAdapter;
    private PopupDialog giftPopup;
    CircleImageView hostHeadIcon;
    TextView hostNicknameText;
    TextView liveIdText;
    TextView offerValueText;
    public static HorizontialListView onlineTopList;
    TextView onlineUserNumText;
    View bottomMenu;
    LinearLayout offerTopLayout;

    /**
     * Static lists shared across room switches and instances: initView and initData create them
     * when null, resetOldData empties them on a viewer's room switch, and releaseRoom clears them
     * and sets them to null.
     */
    public static ArrayList<ChatEntity> chatMessages = null;
    public static ArrayList<LiveOnlineMemberEntity> liveOnlineMemberEntities = null;
    /**
     * Created on demand by showAnchorList; getPkSeconds and getPunishSeconds read it only when
     * pkInfo is null, while getPkTimeout reads it first.
     */
    public static PkParamEntiry pkParam = null;

    /**
     * Views and state the live activity keeps in the room page: the activity's own views of the
     * room, the PK overlay views, the link or PK in progress (linkMemberType 1: this user is
     * linked) and the two sides of the PK ranking.
     */
    public DrawerLayout drawerLayout;
    public RecyclerView recyclerView;
    public RelativeRootView rootView;
    public SVGAImageView svgaImageView;
    public RelativeLayout bulletChatLayout;
    public UserChatKeyBoard chatKeyBoard;
    public View pkMaskView;
    public View pkProgressView;
    public View pkEndView;
    public View pkActionView;
    public TextView pkStateText;
    public AnchorLinkMsgEntity linkInfo;
    public int linkMemberType = 0;
    public String pkRankSource;
    public String pkRankTarget;
    public static String pkId;

    /**
     * The arguments bundle stays empty; the room to show is read from
     * LiveConstants.currentLiveInfo, not from arguments.
     */
    public static RoomFragment newInstance() {
        Bundle bundle = new Bundle();
        RoomFragment fragment = new RoomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds the last text read from sendEdit by sendMessage.
     */
    String sendText;
    private GiftsListsInfo giftsListsInfo = null;
    private SendLiveGiftsViewPager giftsViewPager = null;
    private GiftApi giftRequester = new GiftApi();
    BeautyDialog beautyDialog = null;
    BeautyDialog2 beautyDialog2 = null;
    /**
     * Created lazily by randomColor on its first call.
     */
    Random random = null;
    public ShareInfo shareInfo = null;

    /**
     * Refreshed from the online-top info on each member-list reply; lookNum and getPrize are
     * passed to reportLiveEnd when the anchor finishes, and self_current_order is this user's rank
     * used by isRankedAbove.
     */
    String lookNum = "0";
    String getPrize = "0";
    int self_current_order = 0;

    String[] tagsA = {"",
    };
    String[] tagsB = {
    };
    String[] tagsC = {
    };
    /**
     * Reaching this length only shows a toast in afterTextChanged; nothing here cuts the text.
     */
    int maxMessageLength = 50;
    private Timer heartbeatTimer;
    private Timer backgroundTimer = null;
    /**
     * Ten seconds between heartbeat ticks; the first tick's delay is set per role in
     * startHeartbeat.
     */
    private int heartbeatPeriod = 10 * 1000;
    /**
     * Milliseconds left before the anchor is dropped while in the background; each background tick
     * takes 5000 off, and stopBackgroundCountdown restores the limit.
     */
    private int backgroundCountdown = LiveConstants.backgroundLimit;
    private boolean frontCamera = true;
    /**
     * 120000 ms: a viewer who has stayed at least two minutes is counted as having acted, which
     * makes exitRoom offer the follow prompt.
     */
    private long lastActionWindow = 120 * 1000;
    /**
     * Once true, loadGifts only rebinds the room and anchor ids instead of fetching the gift list
     * again.
     */
    private boolean giftsLoaded = false;
    /**
     * Reused for each host-list request; loadHostList resets pagenum to 0 every time.
     */
    private LiveListReqParam liveListReqParam = new LiveListReqParam();

    /**
     * Moves a viewer to another room without leaving the screen. The leave report goes first,
     * while currentLiveInfo still names the old room; then the per-room lists are cleared,
     * LiveConstants is pointed at the new room and initData rebinds the views and registers this
     * fragment as LiveChatSender's listener again.
     */
    public void switchRoom(LiveListInfo liveInfo) {
        reportExitRoom();
        LiveChatSender.getInstance().setListener(null);
        resetOldData();
        LiveConstants.currentLiveInfo = liveInfo;
        initData();

        // Heartbeat, PK and link timers belong to the old room, and the gift layer is emptied and
        // hidden so the old room's banners do not carry over.
        stopHeartbeat();
        stopPkTimer();
        stopLinkTimer();
        if (null != giftRoot) {
            giftRoot.clearAnimation();
            giftRoot.clearGifts();
            if (giftRoot.getVisibility() == View.VISIBLE) {
                giftRoot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_normal;
    }

    @Override
    protected void initView(View mRootView) {
        Log.i(TAG, "initView");
        EventBus.getDefault().register(this);
        giftRoot = (GiftRootLayout) mRootView.findViewById(R.id.giftRoot);
        shareButton = (ImageView) mRootView.findViewById(R.id.img_live_share);
        inviteAnchorButton = (ImageView) mRootView.findViewById(R.id.img_invite_auchor);
        giftButton = (ImageView) mRootView.findViewById(R.id.img_live_gift);
        exitButton = (ImageView) mRootView.findViewById(R.id.img_live_exit);
        sendMessageButton = (TextView) mRootView.findViewById(R.id.img_live_send_message);
        heartLayout = (HeartLayout) mRootView.findViewById(R.id.heart_layout);
        sendEdit = (EditText) mRootView.findViewById(R.id.send_edit);
        sendMsgText = (TextView) mRootView.findViewById(R.id.txt_send_msg);
        noticeTipsText = (TextView) mRootView.findViewById(R.id.txt_notice_tips);
        powerfulRecyclerView = (PowerfulRecyclerView) mRootView.findViewById(R.id.list_message);
        messageLayout = (LinearLayout) mRootView.findViewById(R.id.layout_list_message);
        offerTopLayout = (LinearLayout) mRootView.findViewById(R.id.layout_offer_top);
        onlineTopList = (HorizontialListView) mRootView.findViewById(R.id.list_online_user_top);

        linkOkLayout = (FrameLayout) mRootView.findViewById(R.id.layout_link_ok);
        linkBackground = (ImageView) mRootView.findViewById(R.id.img_link_bg);
        linkTimeText = (TextView) mRootView.findViewById(R.id.txt_link_time);
        linkNicknameText = (TextView) mRootView.findViewById(R.id.txt_link_nickname);
        hostHead = (CircleImageView) mRootView.findViewById(R.id.img_headpho);
        linkEndButton = (RoundButton) mRootView.findViewById(R.id.btn_link_end);
        linkEndButton.setOnClickListener(this);

        linkReqLayout = (RelativeLayout) mRootView.findViewById(R.id.layout_link_req);
        audioReqText = (TextView) mRootView.findViewById(R.id.txt_link_audio_req);
        linkReqLayout.setOnClickListener(this);
        sendEdit = (EditText) mRootView.findViewById(R.id.send_edit);
        // Lets a typed message wrap over several lines in the input box.
        sendEdit.setInputType(EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
        sendEdit.setSingleLine(false);
        switchCameraButton = (ImageView) mRootView.findViewById(R.id.img_swtich_camear);
        beautyButton = (ImageView) mRootView.findViewById(R.id.img_beauty);
        switchCameraButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        hostHeadIcon = (CircleImageView) mRootView.findViewById(R.id.img_host_head_icon);
        hostHeadIcon.setOnClickListener(this);
        hostNicknameText = (TextView) mRootView.findViewById(R.id.txt_host_nickname);
        followLayout = (LinearLayout) mRootView.findViewById(R.id.layout_follow);
        liveIdText = (TextView) mRootView.findViewById(R.id.txt_live_id);
        offerValueText = (TextView) mRootView.findViewById(R.id.txt_offer_value);


        onlineUserNumText = (TextView) mRootView.findViewById(R.id.txt_online_user_num);
        onlineUserNumText.setOnClickListener(this);
        // Needs powerfulRecyclerView and noticeTipsText already found, since it resizes both to
        // the screen width.
        adjustListWidths();

        // The adapter shows this very list, so it must exist before the adapter is made.
        if (null == chatMessages) {
            chatMessages = new ArrayList<ChatEntity>();
        }
        // The adapter is given the static list itself, so adding to or clearing chatMessages
        // elsewhere changes what this adapter holds.
        chatAdapter = new LiveChatAdapter(getActivity(), chatMessages);
        powerfulRecyclerView.setAdapter(chatAdapter);
        chatAdapter.setClickListener(new unnamed.OnItemClickListener<ChatEntity>() {
            @Override
            public void onItemClick(ChatEntity data) {
                // Tapping one's own message opens the self dialog; any other sender's info is
                // fetched and shown as a member dialog (fromCard false). A null user id throws and
                // is only printed.
                if (null != data) {
                    try {
                        if (data.getUserid().equals(UserSession.getUserid())) {
                            showSelfInfo();
                        } else {
                            showUserInfo(data.getUserid(), false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        onlineMemberAdapter = new OnlineMemberAdapter(getActivity());
        onlineTopList.setAdapter(onlineMemberAdapter);
        sendMessageLayout = mRootView.findViewById(R.id.layout_send_message);
        bottomMenu = mRootView.findViewById(R.id.layout_bottom_menu);
        rootLayout = (RelativeRootView) mRootView.findViewById(R.id.activity_main);

        rootLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        sendMsgText.setOnClickListener(this);
        sendMessageButton.setOnClickListener(this);
        inviteAnchorButton.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        offerTopLayout.setOnClickListener(this);

        // Starts with the input bar hidden and the bottom menu shown; the send-message button
        // swaps the two, and sendMessage or a tap on the root swaps them back.
        sendMessageLayout.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.VISIBLE);

        onlineTopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Index i comes from the horizontal list; an out-of-range index or a null user
                    // id is caught and only printed.
                    LiveOnlineMemberEntity entity = onlineMemberAdapter.getItems().get(i);
                    if (entity.getUserId().equals(UserSession.getUserid())) {
                        showSelfInfo();
                    } else {
                        // A flag of -1 lets showMemberDialog choose the dialog mode from the
                        // member's relation to this user.
                        showMemberDialog(entity, -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        heartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the heart area adds one heart with a random colour.
                heartLayout.addHeart(randomColor());
            }
        });

        initInputListener();
        showLiveId();
        // Must run before initKeyboardListener: the global layout callback installed there calls
        // linkOverlay on every layout pass.
        initLinkOverlay();
        initKeyboardListener();
        ((ZegoLiveActivity) getActivity()).hideAllPkViews();
    }

    /**
     * Places the chat list under the PK progress bar with raw pixel values, not dp: 600 by 200
     * pixels, 200 pixels above the parent's bottom.
     */
    void adjustMessageLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) messageLayout.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.layout_pk_progress);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = 200;
        params.width = 600;
        params.height = 200;
        messageLayout.setLayoutParams(params);
    }

    /**
     * 初始化连麦HideOverlay控件
     */
    void initLinkOverlay() {
        // The overlay manages these ten views together, so they can be hidden while the keyboard
        // is up and put back when it closes.
        linkOverlay = new LinkOverlay(getActivity(), rootLayout);
        linkOverlay.addViews(shareButton, giftButton, sendMessageButton, heartLayout,
                powerfulRecyclerView, switchCameraButton, beautyButton, linkOkLayout, linkReqLayout, inviteAnchorButton);
        linkOverlay.setIClearEvent(new LinkOverlayClearListener() {
            @Override
            public void onClearStart() {

            }

            @Override
            public void onClearEnd() {

            }
        });

        // 键盘弹出时点击输入框上方区域则收起键盘
        rootLayout.setTouchScreenEvent(sendEdit, new TouchScreenListener() {
            @Override
            public void onClick(MotionEvent e) {
                if (KeyboardUtils.isShown(sendEdit)) {
                    if (keyboardHeight > 0) {
                        // Closes the keyboard through mHandler message 2 for taps high enough
                        // above it. Example: keyboardHeight 800 gives 1600 - 150 = 1450, so a tap
                        // at y 1400 closes it and one at y 1500 does not.
                        if (e.getY() - (keyboardHeight * 2) + 150 < 0) {
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                }
            }
        });
    }

    /**
     * Read once, when initKeyboardListener runs, from the decor view's root; View.getHeight is 0
     * if that view has not been laid out.
     */
    int screenHeight = 0;
    /**
     * 0 while the keyboard is hidden; otherwise the covered height plus the input box height, as
     * measured on each global layout.
     */
    private int keyboardHeight = 0;

    void initKeyboardListener() {
        screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // The covered height is the screen height minus the visible frame's bottom.
                // Example: screen 2000 and visible bottom 1200 give 800, above 2000 / 5 = 400, so
                // the keyboard counts as shown; a bottom of 1950 gives 50, which counts as hidden.
                keyboardHeight = screenHeight - rect.bottom;
                if (Math.abs(keyboardHeight) > screenHeight / 5) {
                    keyboardHeight = keyboardHeight + sendEdit.getHeight();
                    // Global layout fires often, so hasViews guards keep the overlay views from
                    // being removed or added more than once per keyboard change.
                    if (linkOverlay.hasViews()) {
                        linkOverlay.clearViews();
                    }
                } else {
                    keyboardHeight = 0;
                    if (!linkOverlay.hasViews()) {
                        linkOverlay.addViews(shareButton, giftButton, sendMessageButton, heartLayout,
                                powerfulRecyclerView, switchCameraButton, beautyButton, linkOkLayout, linkReqLayout, inviteAnchorButton);
                    }
                }
            }
        });
    }

    private ImageView guideEndButton;

    /**
     * 功能引导页
     */
    void showGuide() {
        // Builds a single-page guide labelled with TAG and a show count of 1; tapping outside does
        // not cancel it, and only the end button removes the page through its controller. It is
        // shown after a viewer's login completes.
        GuideBuilder.with(getActivity())
                .setLabel(TAG)
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.live_guide,
                                new int[]{R.id.img_guide_end})
                        .setOnLayoutInflatedListener(new GuideViewCallback() {
                            @Override
                            public void onLayoutInflated(View view, final GuideController controller) {
                                guideEndButton = (ImageView) view.findViewById(R.id.img_guide_end);
                                guideEndButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                    }
                                });
                            }
                        }))
                .setOnGuideChangedListener(new GuideListener() {
                    @Override
                    public void onShowed(GuideController controller) {
                        Log.i(TAG, "initMaskView  onShowed ");
                    }

                    @Override
                    public void onRemoved(GuideController controller) {
                        Log.i(TAG, "initMaskView  onRemoved ");
                    }
                })
                .show();
    }

    /**
     * 初始化输入监听
     */
    void initInputListener() {
        // Only afterTextChanged acts: from 50 characters on, every further change shows the length
        // toast again.
        sendEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "afterTextChanged");
                if (s.length() >= maxMessageLength) {
                    ToastUtils2.sendPlainMessage("最大消息长度" + maxMessageLength);
                }
            }
        });
        // The send action sends the message; IME_NULL is consumed by returning true so no other
        // handling runs, and other actions return false to the framework.
        sendEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                    ret = true;
                } else if (actionId == EditorInfo.IME_NULL) {
                    ret = true;
                }
                return ret;
            }
        });
    }

    /**
     * Fills the activity's follow card with the PK opponent, who is whichever of invite and
     * beInvite is not this user. Example: invite equal to this user's id makes beInvite the
     * opponent, both for checkFollow and for the follow tap.
     */
    public void showPkInfo(AnchorLinkMsgEntity linkMsg) {
        if (linkMsg != null) {
            LiveRoomUtil.loadAvatarImage(linkMsg.getHeadpho(), ((ZegoLiveActivity) getActivity()).pkFollowHead);
            ((ZegoLiveActivity) getActivity()).followNicknameText.setText(linkMsg.getNickname());
            checkFollow(linkMsg.getInvite().equals(UserSession.getUserid()) ? linkMsg.getBeInvite() : linkMsg.getInvite());
            ((ZegoLiveActivity) getActivity()).pkFollowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linkMsg.getInvite().equals(UserSession.getUserid())) {
                        followUserById(linkMsg.getBeInvite());
                    } else {
                        followUserById(linkMsg.getInvite());
                    }

                }
            });
        }
    }

    /**
     * Fills the same follow card with the user linked in a member join reply, then asks the server
     * whether that user is already followed so the follow image can be hidden.
     */
    public void showLinkMemberInfo(LiveMemberJoin join) {
        if (join != null) {
            LiveRoomUtil.loadAvatarImage(join.getLinkUser().getHeadpho(), ((ZegoLiveActivity) getActivity()).pkFollowHead);
            ((ZegoLiveActivity) getActivity()).followNicknameText.setText(join.getLinkUser().getNickname());
            ((ZegoLiveActivity) getActivity()).pkFollowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followUserById(join.getLinkUser().getUserid());
                }
            });
            checkFollow(join.getLinkUser().getUserid());
        }
    }

    /**
     * Fills the follow card from a fetched user profile, falling back to usernum when nickname is
     * empty; isfollow "N" wires the follow tap, any other value hides the follow image.
     */
    public void showUserInfoCard(OtherUserInfoReqParam userInfo) {
        if (userInfo != null) {
            LiveRoomUtil.loadAvatarImage(userInfo.smallheadpho, ((ZegoLiveActivity) getActivity()).pkFollowHead);
            if (StringUtils2.isEmpty(userInfo.nickname)) {
                ((ZegoLiveActivity) getActivity()).followNicknameText.setText(userInfo.usernum);
            } else {
                ((ZegoLiveActivity) getActivity()).followNicknameText.setText(userInfo.nickname);
            }
            if (userInfo.isfollow.equals("N")) {
                ((ZegoLiveActivity) getActivity()).pkFollowImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followUserById(userInfo.userid);
                    }
                });
            } else {
                ((ZegoLiveActivity) getActivity()).pkFollowImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示连麦控件状态
     */
    public void showLinkState(boolean show) {
        if (show) {
            linkOkLayout.setVisibility(View.VISIBLE);
            linkTimeText.setVisibility(View.VISIBLE);
            linkEndButton.setVisibility(View.VISIBLE);
            LiveRoomUtil.loadBlurredImage(UserSession.getSmallHeadpho(), linkBackground);
            LiveRoomUtil.loadAvatarImage(LiveConstants.currentLiveInfo.header, hostHead);

            // Link time is in seconds; zero or negative falls back to 10 * 60 = 600.
            // formatDuration takes milliseconds, so 600 becomes 600000.
            linkSeconds = LiveConstants.memberJoinInfo.getLinkTime();
            if (linkSeconds <= 0) {
                linkSeconds = 10 * 60;
            }
            linkTimeText.setText(StringUtils2.formatDuration(linkSeconds * 1000));
            if (!StringUtils2.isEmpty(LiveConstants.currentLiveInfo.nick_name)) {
                linkNicknameText.setText(LiveConstants.currentLiveInfo.nick_name);
            } else {
                linkNicknameText.setText("");
            }
            // Each second the link timer lowers linkSeconds and posts message 9 to redraw this
            // text; at zero it posts message 8, which ends the link through cancelLinkRequest.
            startLinkTimer();
            linkReqLayout.setVisibility(View.GONE);
        } else {
            linkOkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the join reply's link status. Status "1" lets the activity update the member's
     * stream and fills the follow card when a link user is given; status "2" shows another user's
     * link without the timer and end button, with nickname falling back to usernum.
     */
    public void showLinkInfoAfterJoin(LiveMemberJoin join) {
        Log.i(TAG, "showLinkInfoAfterJoin");
        if (join != null) {
            if (join.getStatus().equals("1")) {
                ((ZegoLiveActivity) getActivity()).afterJoinMemberStreamUpdate(join);
                if (join.getLinkUser() != null) {
                    showLinkMemberInfo(join);
                }
            } else if (join.getStatus().equals("2")) {
                linkEndButton.setVisibility(View.GONE);
                linkTimeText.setVisibility(View.GONE);
                linkReqLayout.setVisibility(View.GONE);
                linkOkLayout.setVisibility(View.VISIBLE);
                LiveRoomUtil.loadBlurredImage(LiveConstants.currentLiveInfo.header, linkBackground);
                if (join != null && join.getLinkUser() != null) {
                    LiveRoomUtil.loadAvatarImage(join.getLinkUser().getHeadpho(), hostHead);
                    if (!StringUtils2.isEmpty(join.getLinkUser().getNickname())) {
                        linkNicknameText.setText(join.getLinkUser().getNickname());
                    } else {
                        linkNicknameText.setText(join.getLinkUser().getUsernum());
                    }
                }
            }
        }
    }

    /**
     * 显示连麦请求控件
     */
    public void showLinkRequest() {
        linkOkLayout.setVisibility(View.GONE);
        linkReqLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 展示连麦用户信息
     */
    public void showLinkUser(LinkMemberInfo linkUser) {
        if (linkUser != null) {
            linkEndButton.setVisibility(View.GONE);
            linkTimeText.setVisibility(View.GONE);
            linkOkLayout.setVisibility(View.VISIBLE);
            linkReqLayout.setVisibility(View.GONE);
            LiveRoomUtil.loadBlurredImage(LiveConstants.currentLiveInfo.header, linkBackground);
            LiveRoomUtil.loadAvatarImage(linkUser.getHeadurl(), hostHead);
            if (!StringUtils2.isEmpty(linkUser.getNickname())) {
                linkNicknameText.setText(linkUser.getNickname());
            } else {
                linkNicknameText.setText(linkUser.getUserNum());
            }
        }
    }

    /**
     * 显示连麦请求状态信息
     *
     * @param result
     * @param userId
     */
    public void onLinkAccepted(boolean result, String userId) {
        if (result) {
            linkOkLayout.setVisibility(View.VISIBLE);
            LiveRoomUtil.loadBlurredImage(UserSession.getSmallHeadpho(), linkBackground);
            // Same fallback as showLinkState: zero or negative seconds become 600.
            linkSeconds = LiveConstants.createRoomInfo.getLinkTime();
            if (linkSeconds <= 0) {
                linkSeconds = 10 * 60;
            }
            linkTimeText.setText(StringUtils2.formatDuration(linkSeconds * 1000));
            startLinkTimer();
            try {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = userId;
                param.getfriendly = "Y";
                param.getphotoheader = "N";
                param.gettrendheader = "N";
                param.gethonorheader = "N";
                param.getgiftheader = "N";
                new UserApi().getOtherUserInfo(param, new HttpCallback2<OtherUserInfoReqParam>() {
                    @Override
                    public void onSuccess(OtherUserInfoReqParam data) {
                        onData(data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        ErrorReporter.report(message + " userId = " + userId);
                    }

                    public void onData(OtherUserInfoReqParam param) {
                        if (param != null) {
                            LiveRoomUtil.loadAvatarImage(param.smallheadpho, hostHead);
                            if (StringUtils2.isEmpty(param.nickname)) {
                                linkNicknameText.setText(param.usernum);
                            } else {
                                linkNicknameText.setText(param.nickname);
                            }

                            LinkMemberInfo linkUser = new LinkMemberInfo();
                            linkUser.setHeadurl(param.smallheadpho);
                            linkUser.setNickname(param.nickname);
                            // The stream id is the one the activity holds for the linked user, so
                            // viewers can match the broadcast to a stream.
                            linkUser.setStreamid(((ZegoLiveActivity) getActivity()).linkStreamId);
                            linkUser.setUserId(param.userid);
                            linkUser.setUserNum(param.usernum);
                            // Type 10002 is the link-member type that onRecvRoomMessage routes to
                            // sendLinkMemberMessage and that mMsgHandler turns into showLinkUser
                            // for viewers not linked themselves.
                            LiveChatSender.getInstance().sendLinkMemberInfo(10002, linkUser, new RequestCallback<LinkMemberInfo>() {
                                @Override
                                public void onSuccess(LinkMemberInfo linkUser) {
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "getLiveOnlineUserInfo exception = " + e.toString());
            }
        } else {
            linkOkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView");
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    protected void initData() {
        Log.i(TAG, "lazyFetchData chatMessages = " + chatMessages);
        try {
            // Registers this fragment for parsed room messages; switchRoom clears this listener
            // before calling here again.
            LiveChatSender.getInstance().setListener(this);
            // A fresh join record replaces the previous room's, so mute and link state do not leak
            // between rooms until reportJoinRoom stores the server's reply.
            LiveConstants.memberJoinInfo = new LiveMemberJoin();
            // 显示或隐藏的一些控件
            linkOkLayout.setVisibility(View.GONE);
            linkReqLayout.setVisibility(View.GONE);
            inviteAnchorButton.setVisibility(View.GONE);
            if (LiveConstants.connected) {
                // 主播端隐藏礼物按钮和连麦请求控件
                giftButton.setVisibility(View.GONE);
                linkReqLayout.setVisibility(View.GONE);
            } else {
                switchCameraButton.setVisibility(View.GONE);//前置摄像头
                beautyButton.setVisibility(View.GONE);//美颜按钮
                initGiftViews();
                loadGifts();
                ((ZegoLiveActivity) getActivity()).setPageListener(this);
            }
            if (null == chatMessages) {
                chatMessages = new ArrayList<ChatEntity>();
            }
            if (null == liveOnlineMemberEntities) {
                liveOnlineMemberEntities = new ArrayList<LiveOnlineMemberEntity>();
            }
            Log.i(TAG, "lazyFetchData liveOnlineMemberEntities = " + liveOnlineMemberEntities);
            if (LiveConstants.connected) {
                LiveRoomUtil.loadAvatarImage(UserSession.getHeadpho(), hostHeadIcon);
                followLayout.setVisibility(View.GONE);
                if (StringUtils2.isEmpty(UserSession.getNickname())) {
                    hostNicknameText.setText(UserSession.getUsernum());
                } else {
                    hostNicknameText.setText(UserSession.getNickname());
                }
            } else {
                if (!StringUtils2.isEmpty(LiveConstants.currentLiveInfo.nick_name)) {
                    hostNicknameText.setText(LiveConstants.currentLiveInfo.nick_name);
                } else {
                    hostNicknameText.setText(LiveConstants.currentLiveInfo.anchor);
                }
                LiveRoomUtil.loadAvatarImage(LiveConstants.currentLiveInfo.header, hostHeadIcon);
                // isfollow "0" means the viewer does not yet follow this host, so the follow
                // button is offered.
                if (LiveConstants.currentLiveInfo.isfollow.equals("0")) {
                    followLayout.setVisibility(View.VISIBLE);
                } else {
                    followLayout.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "lazyFetchData Exception  = " + e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            Log.i(TAG, "onClick");
            int id = v.getId();
            if (id == R.id.img_live_send_message) {
                //开始发送消息
                sendEdit.requestFocus();
                // The input box takes focus before the soft keyboard is requested, since
                // showSoftInput targets the focused view.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(sendEdit, 0);

                sendMessageLayout.setVisibility(View.VISIBLE);
                bottomMenu.setVisibility(View.GONE);
            } else if (id == R.id.txt_send_msg) {
                // 发送了一个文本消息
                sendMessage();
            } else if (id == R.id.activity_main) {
                // 收起键盘，隐藏文本框
                Log.i(TAG, "id == R.id.activity_main");
                KeyboardUtils.hide(sendEdit);
                sendMessageLayout.setVisibility(View.GONE);
                bottomMenu.setVisibility(View.VISIBLE);
            } else if (id == R.id.img_live_exit) {
                // 准备退出直播间
                exitRoom();
            } else if (id == R.id.layout_follow) {
                // 关注主播
                followHost(LiveConstants.currentLiveInfo.anchor, true);
            } else if (id == R.id.img_swtich_camear) {
                // 切换前置或后置摄像头
                if (frontCamera) {
                    frontCamera = false;
                } else {
                    frontCamera = true;
                }
                ((ZegoLiveActivity) getActivity()).zegoRoom.setFrontCam(frontCamera);
            } else if (id == R.id.img_beauty) {
                // 设置美颜
                showBeauty();
            } else if (id == R.id.img_live_gift) {
                // 打开礼物面板
                showGiftPopup();
            } else if (id == R.id.img_live_share) {
                // 分享直播间
                showShare();
            } else if (id == R.id.layout_offer_top) {
                // 贡献榜排行
                showDevoteTop();
            } else if (id == R.id.txt_online_user_num) {
                // 在线用户列表
                showOnlineMembers();
            } else if (id == R.id.img_host_head_icon) {
                // 主播端显示自己的资料，观众端显示主播的资料
                if (LiveConstants.connected) {
                    showSelfInfo();
                } else {
                    showHostInfo();
                }
            } else if (id == R.id.layout_link_req) {
                // 请求参与连麦
                ((ZegoLiveActivity) getActivity()).checkAudioPermission();
            } else if (id == R.id.img_invite_auchor) {
                // 连麦帮助提示
                showLinkHelp();
            } else if (id == R.id.btn_link_end) {
                // 结束连麦确认框
                confirmEndLink();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "onClick exception = " + e.toString());
        }
    }

    /**
     * 结束连麦确认框
     */
    void confirmEndLink() {
        String nickName = "是否确认结束连麦";
        if (LiveConstants.connected) {
            nickName = "主播中途结束连麦，连麦礼物会自动返还给用户";
        }
        new ConfirmDialog(getActivity(), R.style.CustomDialog, nickName, new ConfirmDialog.Callback() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    cancelLinkRequest();
                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelText("取消").setConfirmText("确认").setCancelColor("#9a9a9a").setConfirmColor("#ffce21").show();

    }

    /**
     * 展示连麦帮助页面
     */
    void showLinkHelp() {
        // Needs createRoomInfo, which reportCreateRoom fills on the anchor side; with none,
        // nothing is shown.
        if (LiveConstants.createRoomInfo != null) {
            new AnchorInteractiveDialog(getActivity(), R.style.BottomDialogEx, LiveConstants.createRoomInfo.getLinkHelpUrl()).show();
        }
    }

    /**
     * Ends the current PK: the activity ends it first, the server is told with end type 2, and
     * pkInfo is cleared so a second call does nothing. releaseRoom and mHandler case 6 call it.
     */
    void endPk() {
        if (pkInfo != null) {
            ((ZegoLiveActivity) getActivity()).endPkReq(pkInfo, true);
            endPkWithType(2);
            pkInfo = null;
        }
    }

    /**
     * Reports a PK end for the given record with beInvite passed before this user's id, the
     * reverse of endPkWithType's order; the reply is only logged.
     */
    public void cancelPk(AnchorLinkMsgEntity pkInfo, int type) {
        if (pkInfo != null) {
            LiveApi.getInstance().pkEnd(pkInfo.getRoom_id(),
                    pkInfo.getStream_id(),
                    pkInfo.getTo_room_id(),
                    pkInfo.getTo_stream_id(),
                    pkInfo.getBeInvite(),
                    UserSession.getUserid(), type, new HttpCallback2<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Log.i(TAG, "auchor_pk_end onSuccess data = " + data);
                        }

                        @Override
                        public void onFail(int error, String message) {
                            Log.i(TAG, "auchor_pk_end onFail error = " + error + "message = " + message);
                        }
                    });
        }
    }

    /**
     * 结束PK请求
     *
     * @param type
     */
    public void endPkWithType(int type) {
        if (pkInfo != null) {
            LiveApi.getInstance().pkEnd(pkInfo.getRoom_id(),
                    pkInfo.getStream_id(),
                    pkInfo.getTo_room_id(),
                    pkInfo.getTo_stream_id(),
                    UserSession.getUserid(),
                    pkInfo.getBeInvite(), type, new HttpCallback2<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Log.i(TAG, "auchor_pk_end onSuccess data = " + data);
                        }

                        @Override
                        public void onFail(int error, String message) {
                            Log.i(TAG, "auchor_pk_end onFail error = " + error + "message = " + message);
                        }
                    });
        }
    }

    /**
     * 展示直播间ID
     */
    public void showLiveId() {
        if (LiveConstants.connected) {
            if (!StringUtils2.isEmpty(UserSession.getUsernum())) {
                liveIdText.setVisibility(View.VISIBLE);
                liveIdText.setText("ID: " + UserSession.getUsernum());
            } else {
                liveIdText.setVisibility(View.GONE);
            }
        } else {
            liveIdText.setVisibility(View.GONE);
        }
    }

    /**
     * 发送聊天消息
     */
    void sendMessage() {
        try {
            KeyboardUtils.hide(sendEdit);
            sendMessageLayout.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.VISIBLE);
            if (!LiveConstants.connected && LiveConstants.memberJoinInfo != null
                    && LiveConstants.memberJoinInfo.getIs_say() != null
                    && LiveConstants.memberJoinInfo.getIs_say().equals("2")) {
                ToastUtils2.sendPlainMessage("你已被禁言,禁言期间无法发送消息");
            } else {
                sendText = sendEdit.getText().toString();
                if (!StringUtils2.isEmpty(sendText)) {
                    ChatMessageSender.getInstance().sendText(sendText, 4096);
                    sendEdit.setText("");
                    // A sent message counts as an action, so exitRoom will offer the follow
                    // prompt.
                    LiveConstants.actionCount++;
                } else {
                    ToastUtils2.sendPlainMessage("发送内容不能为空");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a user's profile. With fromCard false the reply becomes a member dialog; with true
     * it fills the activity's follow card, as done for the opponent of a PK stream update.
     * Failures are reported with the user id.
     */
    public void showUserInfo(String userId, boolean fromCard) {
        try {
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = userId;
            param.getfriendly = "Y";
            param.getphotoheader = "N";
            param.gettrendheader = "N";
            param.gethonorheader = "N";
            param.getgiftheader = "N";
            new UserApi().getOtherUserInfo(param, new HttpCallback2<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam data) {
                    onData(data);
                }

                @Override
                public void onFail(int error, String message) {
                    ErrorReporter.report(message + " userId = " + userId);
                }

                // Runs on the reply; a null profile shows nothing.
                public void onData(OtherUserInfoReqParam param) {
                    if (param != null) {
                        if (!fromCard) {
                            LiveOnlineMemberEntity entity = new LiveOnlineMemberEntity();
                            entity.setNickName(param.nickname);
                            entity.setUserId(userId);
                            entity.setHeadUrl(param.smallheadpho);
                            entity.setAge(param.age);
                            entity.setSex(param.sex);
                            entity.setSignature(param.memotext);
                            entity.setYellow(param.vipInfo.yellow);
                            entity.setBlue(param.vipInfo.blue);
                            entity.setPurple(param.vipInfo.purple);
                            entity.setRed(param.vipInfo.red);
                            entity.setIs_follow(param.isfollow);
                            showMemberDialog(entity, -1);

                        } else {
                            showUserInfoCard(param);
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getLiveOnlineUserInfo exception = " + e.toString());
        }
    }

    /**
     * 查找在线用户列表
     *
     * @param entity
     * @return
     */
    LiveOnlineMemberEntity findOnlineMember(ChatEntity entity) {
        int order = -1;
        try {
            for (int i = 0; i < liveOnlineMemberEntities.size(); i++) {
                if (entity.getUserid().equals(liveOnlineMemberEntities.get(i).getUserId())) {
                    order = i;
                    break;
                }
            }
            if (order >= 0) {
                return liveOnlineMemberEntities.get(order);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The anchor may leave only when both PK counters are at or below zero, after a confirm
     * dialog; during a PK or its punishment a tip blocks leaving. A viewer is released directly
     * unless an action was counted, in which case the follow-and-exit prompt is used.
     */
    public void exitRoom() {
        try {
            /**
             * 主播
             */
            if (LiveConstants.connected) {
                if (pkSeconds <= 0 && pkPunishSeconds <= 0) {
                    confirmExit("是否确认结束直播");
                } else {
                    new TipBottomDialog(getActivity(), R.style.BottomDialogEx, "正在进行直播连屏对战，暂时不能退出直播间", "",
                            new TipBottomDialog.Callback() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (null != dialog) {
                                        dialog.dismiss();
                                    }
                                }
                            }).setOutsideCancel(true).setButtonText("我知道啦").setButtonColor("#ff7a21").show();
                }
            } else {
                /**
                 * 观众退出逻辑
                 */
                if (System.currentTimeMillis() - LiveConstants.enterTime >= lastActionWindow) {
                    LiveConstants.actionCount++;
                }
                if (LiveConstants.actionCount > 0) {
                    if (LiveConstants.currentLiveInfo != null) {
                        // The prompt names the host by anchor id when the nickname is empty.
                        if (StringUtils2.isEmpty(LiveConstants.currentLiveInfo.nick_name)) {
                            confirmExitWithFollow("关注主播,精彩直播不再错过", LiveConstants.currentLiveInfo.anchor, LiveConstants.currentLiveInfo.header);
                        } else {
                            confirmExitWithFollow("关注主播,精彩直播不再错过", LiveConstants.currentLiveInfo.nick_name, LiveConstants.currentLiveInfo.header);
                        }
                    }
                } else {
                    releaseRoom(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 贡献榜排行
     */
    void showDevoteTop() {
        try {
            new DevoteTopDialog(getActivity(), R.style.BottomDialogEx, ((ZegoLiveActivity) getActivity()).roomId).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an empty pkParam first, so that once an anchor is picked the PK timing getters have
     * it to read; getPkTimeout prefers it over pkInfo.
     */
    void showAnchorList() {
        try {
            if (null == pkParam) {
                pkParam = new PkParamEntiry();
            }
            new AnchorListDialog(getActivity(), R.style.BottomDialogEx, ((ZegoLiveActivity) getActivity()).roomId).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示直播间在线用户
     */
    void showOnlineMembers() {
        try {
            new OnlineMemberListDialog(getActivity(), R.style.BottomDialogEx, ((ZegoLiveActivity) getActivity()).roomId, onlineUserNumText.getText().toString()).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * nextInt(255) returns 0 to 254, so each channel stays below 255.
     */
    private int randomColor() {
        if (null == random) {
            random = new Random();
        }
        return Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Makes the chat list and notice text half the screen width plus 100 pixels. Example: a width
     * of 1080 gives 540 + 100 = 640.
     */
    void adjustListWidths() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams params = powerfulRecyclerView.getLayoutParams();
        params.width = width / 2 + 100;
        powerfulRecyclerView.setLayoutParams(params);
        params = noticeTipsText.getLayoutParams();
        params.width = width / 2 + 100;
        noticeTipsText.setLayoutParams(params);
    }

    /**
     * 初始化礼物面板
     */
    void initGiftViews() {
        if (giftsListsInfo == null) {
            giftsListsInfo = new GiftsListsInfo();
        }
        if (giftsViewPager == null) {
            giftsViewPager = new SendLiveGiftsViewPager(getActivity(), getChildFragmentManager());
        }
    }

    /**
     * 加载礼物列表数据
     */
    private void loadGifts() {
        try {
            if (giftsLoaded) {
                giftsViewPager.setIds(LiveConstants.currentLiveInfo.room_id, LiveConstants.currentLiveInfo.anchor);
            } else {
                giftRequester.getGiftList("0", AppConstants.newLiveKey, LiveConstants.currentLiveInfo.anchor, "", "", new HttpCallback2<GiftsListsInfo>() {
                    @Override
                    public void onSuccess(GiftsListsInfo data) {
                        onData(data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        Log.i(TAG, "getGiftsListByMode onFail  error = " + error + "  message = " + message);
                    }

                    public void onData(GiftsListsInfo data) {
                        Log.i(TAG, "getGiftsListByMode onSuccess  data = " + data);
                        giftsListsInfo = data;
                        if (giftsListsInfo != null) {
                            if (LiveConstants.currentLiveInfo != null && LiveConstants.currentLiveInfo.anchor != null) {
                                // Binds only when the anchor is known; giftsLoaded is set whenever
                                // data arrived, so the next call goes the id-only way.
                                giftsViewPager.bindData(giftsListsInfo, LiveConstants.currentLiveInfo.room_id, AppConstants.liveTypeKey, LiveConstants.currentLiveInfo.anchor);
                            }
                            giftsLoaded = true;
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when no entry of LiveConstants.liveList has this room id; an empty list gives true.
     */
    boolean isRoomNotListed(String roomId) {
        boolean flag = true;
        for (int i = 0; i < LiveConstants.liveList.size(); i++) {
            if (LiveConstants.liveList.get(i).room_id.equals(roomId)) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * 加载可滑动切换的直播列表
     */
    void loadHostList() {
        liveListReqParam.pagenum = 0;
        LiveApi.getInstance().getLiveList("normal", liveListReqParam, 2, new HttpCallback2<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam data) {
                onData(data);
            }

            @Override
            public void onFail(int error, String message) {
                Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + message);
            }

            public void onData(LiveListReqParam param) {
                Log.i(TAG, "onRefresh getHostListToSlide onSuccess data = " + (param != null && param.alldataList != null ? param.alldataList.size() : 0));
                // The reply is asynchronous, so nothing is touched once the activity is gone or
                // finishing.
                if (null != getActivity() && !getActivity().isFinishing()) {
                    if (param != null && param.alldataList != null) {
                        if (param.alldataList.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < param.alldataList.size(); i++) {
                            if (param.alldataList.get(i).type.equals("0") && isRoomNotListed(param.alldataList.get(i).room_id)) {
                                // Each new room goes to the end of the list and the activity's
                                // pages are refreshed right away, once per appended room.
                                LiveConstants.liveList.add(LiveConstants.liveList.size(), param.alldataList.get(i));
                                ((ZegoLiveActivity) getActivity()).refreshPages();
                                Log.i(TAG, "getHostListToSlide size = " + LiveConstants.liveList.size());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Turns gift data into a banner: group is the gift count, sort number 1, and the title
     * prefixed with the send-to-anchor text; the gift layer is made visible if it was hidden.
     */
    void showGiftBanner(ChatEntity.GiftdataBean data, String nickName, String headUrl) {
        if (data != null) {
            try {
                GiftBean bean = new GiftBean();
                bean.setGroup(data.getCount());
                bean.setSortNum(1L);
                bean.setGiftImage(data.getGifturl());
                bean.setGiftName("赠送主播  " + data.getName());
                bean.setUserName(nickName);
                bean.setUserAvatar(headUrl);
                giftRoot.onGiftReceived(bean);
                if (giftRoot.getVisibility() == View.GONE) {
                    giftRoot.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the dialog for the signed-in user.
     */
    void showSelfInfo() {
        try {
            new HostInfoDialog(getActivity(), R.style.CustomNewDialog).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a member record from the current room info and opens it with flag 5, which makes
     * showMemberDialog use mode 5.
     */
    void showHostInfo() {
        if (LiveConstants.currentLiveInfo != null) {
            LiveOnlineMemberEntity member = new LiveOnlineMemberEntity();
            member.setNickName(LiveConstants.currentLiveInfo.nick_name);
            member.setUserId(LiveConstants.currentLiveInfo.anchor);
            member.setSex(LiveConstants.currentLiveInfo.sex);
            member.setAge(LiveConstants.currentLiveInfo.age);
            member.setHeadUrl(LiveConstants.currentLiveInfo.header);
            member.setIs_follow(LiveConstants.currentLiveInfo.isfollow);
            showMemberDialog(member, 5);
        }
    }

    /**
     * Chooses the dialog mode held in sex: 1 when this user is the anchor, 2 when the member's sex
     * differs from this user's, 3 when isRankedAbove holds, 4 otherwise; any positive flag forces
     * 5. The dialog gets sex == 1 as its anchor-view switch.
     */
    void showMemberDialog(LiveOnlineMemberEntity member, int flag) {
        try {
            int sex = -1;
            if (LiveConstants.connected) {
                sex = 1;
            } else if (!member.getSex().equals(UserSession.getSex())) {
                sex = 2;
            } else if (isRankedAbove(member.getUserId())) {
                sex = 3;
            } else {
                sex = 4;
            }
            if (flag > 0) {
                sex = 5;
            }
            if (sex > 0) {
                // The anchor's own room has no live info: its room and id are the anchor's.
                String roomId = LiveConstants.connected ? ((ZegoLiveActivity) getActivity()).roomId : LiveConstants.currentLiveInfo.room_id;
                String anchorId = LiveConstants.connected ? UserSession.getUserid() : LiveConstants.currentLiveInfo.anchor;
                new CustomDialogSytle5(getActivity(), R.style.CustomNewDialog, roomId, anchorId, sex == 1, member, new CustomDialogSytle5.ClickListener() {
                    @Override
                    public void onDialogItemClick(Dialog dialog, String housekeeperState) {
                        // An item click opens the manage sheet for this member and closes the
                        // dialog.
                        showManageSheet(member.getUserId(), member.getNickName());
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogClick(Dialog dialog, CustomDialogSytle5.ENUM_CLICK_TYPE type) {
                        if (type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.MANAGER)) {
                            showManageSheet(member.getUserId(), member.getNickName());
                        } else if (type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.REPORT)) {
                            UserActions.reportUser(getActivity(), member.getUserId());
                        } else if (type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.FOLLOW)) {
                            followMember(member, false);
                        } else if (type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.MAIN_PAGE)) {
                            UserActions.openMainPage(getActivity(), member.getUserId());
                        } else if (type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.GUARD)) {
                            showGiftPopup();
                        } else if (type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.PRIVATE_MSG)) {
                            // A private message sets the chat session's target to this member
                            // before opening the chat screen.
                            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                            param.userid = member.getUserId();
                            ChatSession.setTargetUserId(param.userid);
                            ChatNavigator.open(getActivity(), param);
                        }
                        // Every button type closes the dialog after acting.
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                    }
                }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * order is the member's 1-based place in the online top list, or -1 when absent. Example: the
     * member at index 2 has order 3, so with self_current_order 1 the result is true since 1 < 3.
     */
    boolean isRankedAbove(String userId) {
        boolean flag = false;
        int order = -1;
        for (int i = 0; i < onlineMemberAdapter.getItems().size(); i++) {
            if (onlineMemberAdapter.getItems().get(i).getUserId().equals(userId)) {
                order = i + 1;
                break;
            }
        }
        if (self_current_order < order) {
            flag = true;
        }
        return flag;
    }

    /**
     * 美颜 v1
     */
    void showBeauty() {
        try {
            if (beautyDialog == null) {
                beautyDialog = new BeautyDialog(getActivity(), R.style.BeautyDialogStyle);
            }
            beautyDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 美颜 v2
     */
    void showBeauty2() {
        try {
            if (beautyDialog2 == null) {
                beautyDialog2 = new BeautyDialog2(getActivity(), R.style.BeautyDialogStyle);
            }
            beautyDialog2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs shareInfo, which reportCreateRoom or reportJoinRoom fills; a successful share posts a
     * type 4105 message to the room.
     */
    void showShare() {
        try {
            if (shareInfo != null) {
                new ShareBottomDialog(getContext(), shareInfo, new ShareCallback() {
                    @Override
                    public void onSuccess() {
                        ChatMessageSender.getInstance().sendText("分享了直播", 4105);
                    }
                }).show(getFragmentManager(), "share_bottom");
            } else {
                ToastUtils2.sendPlainMessage("未获取到分享数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showGiftPopup() {
        // Item height is a quarter of the screen width less 32 dp, and the popup fits three rows
        // plus 105 dp. Example: width 1080 at 3 pixels per dp gives (1080 - 96) / 4 = 246 and 738
        // + 315 = 1053 pixels.
        int itemHeight = (ScreenUtil.getScreenWidthPx(getActivity()) - ScreenUtil.dpToPx(getActivity(), 32)) / 4;
        int dialogHeight = (itemHeight * 3) + ScreenUtil.dpToPx(getActivity(), 105);
        // Builds a new popup on each call around the single gift pager, anchored at the bottom of
        // the gift button.
        giftPopup = new PopupDialog.Builder(getActivity())
                .setSize(ScreenUtil.getScreenWidthPx(getActivity()), dialogHeight)
                .setView(giftsViewPager)
                .setFocusable(false)
                .setBgAlpha(0.7f)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAt(giftButton, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Confirm releases the room and finishes the activity; cancel only dismisses.
     */
    void confirmExit(String nickName) {
        new ConfirmDialog(getActivity(), R.style.CustomDialog, nickName, new ConfirmDialog.Callback() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    releaseRoom(true);
                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelText("取消").setConfirmText("确认").setCancelColor("#9a9a9a").setConfirmColor("#ffce21").show();
    }

    /**
     * Same as confirmExit, but with the warning dialog style.
     */
    void confirmExitWarning(String nickName) {
        new WarningDialog(getActivity(), R.style.CustomDialog, nickName, new WarningDialog.Callback() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    releaseRoom(true);
                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelText("取消").setConfirmText("确认").setCancelColor("#9a9a9a").setConfirmColor("#ffce21").show();
    }

    /**
     * The follow-and-exit dialog appears only when isfollow is "0"; otherwise the room is released
     * at once. Both buttons release the room; confirm also follows the host with showTip false, so
     * no follow message is posted to the chat.
     */
    void confirmExitWithFollow(String content, String nickName, String headUrl) {
        try {
            if (LiveConstants.currentLiveInfo.isfollow.equals("0")) {
                new FollowExitDialog(getActivity(), R.style.CustomDialog, content, nickName, headUrl, new FollowExitDialog.Callback() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        Log.i(TAG, "exitRoomAndFollowHostDialog confirm = " + confirm);
                        if (confirm) {
                            if (LiveConstants.currentLiveInfo != null && LiveConstants.currentLiveInfo.anchor != null) {
                                followHost(LiveConstants.currentLiveInfo.anchor, false);
                            }
                            dialog.dismiss();
                            releaseRoom(true);
                            Log.i(TAG, "exitRoomAndFollowHostDialog 1111");
                        } else {
                            dialog.dismiss();
                            Log.i(TAG, "exitRoomAndFollowHostDialog 2222");
                            releaseRoom(true);
                        }
                    }
                }).setCancelText("退出").setConfirmText("关注并退出").setOutsideCancel(true).setCancelColor("#999999").setConfirmColor("#333333").show();
            } else {
                releaseRoom(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every button type only dismisses the dialog.
     */
    void showCloseDialog(String imgUrl, String nickName, String signature) {
        new CustomDialogSytle4(getActivity(), R.style.CustomDialog, imgUrl, nickName, signature, new CustomDialogSytle4.ClickCallback() {
            @Override
            public void onButtonClick(Dialog dialog, CustomDialogSytle4.ENUM_CLICK_TYPE type) {
                if (type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.CLOSE)) {
                    dialog.dismiss();
                } else if (type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.REPORT)) {
                    dialog.dismiss();
                } else if (type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.MAIN_PAGE)) {
                    dialog.dismiss();
                } else if (type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.PRIVATE_MSG)) {
                    dialog.dismiss();
                } else if (type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.FOLLOW)) {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * The switch maps which 1, 2 and 3 to the three items in the order added: manage history, mute
     * (punish type 1) and remove from room (punish type 2).
     */
    void showManageSheet(String userId, String nickName) {
        ActionSheetDialog.OnSheetItemClickListener sheetItemListener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int which) {
                switch (which) {
                    case 1:
                        LiveUtils.openManageHistory(getActivity());
                        break;
                    case 2:
                        showPunishSheet(1, userId, nickName);
                        break;
                    case 3:
                        showPunishSheet(2, userId, nickName);
                        break;
                    default:
                        break;
                }
            }
        };
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity())
                .buildDialog()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("管理历史", ActionSheetDialog.SheetItemColor.Blue, sheetItemListener)
                .addSheetItem("禁言", ActionSheetDialog.SheetItemColor.Blue, sheetItemListener)
                .addSheetItem("移除直播间", ActionSheetDialog.SheetItemColor.Blue, sheetItemListener);
        dialog.show();
    }

    /**
     * Asks to confirm the punishment with the chosen reason; type 1 sends command 4101 and type 2
     * sends 4100, the same types mMsgHandler handles as muted and removed.
     */
    void punishUser(int type, String userId, String nickName, String reason) {
        String notice = "";
        if (type == 1) {
            notice = "禁言?";
        } else if (type == 2) {
            notice = "移除房间?";
        }
        String punishNotice = "";
        if (StringUtils2.isEmpty(nickName)) {
            punishNotice = "确认因“" + reason + "”将“" + nickName + "”" + notice;
        } else {
            punishNotice = "确认因“" + reason + "”将“" + nickName + "”" + notice;
        }
        new WarningDialog(getActivity(), R.style.CustomDialog, punishNotice, new WarningDialog.Callback() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    if (type == 1) {
                        ChatMessageSender.getInstance().sendManageCommand(4101, userId, nickName, type, reason);
                    } else if (type == 2) {
                        ChatMessageSender.getInstance().sendManageCommand(4100, userId, nickName, type, reason);
                    }
                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelText("取消").setConfirmText("确认").setCancelColor("#9a9a9a").setConfirmColor("#ffce21").show();
    }

    /**
     * The sheet's item numbers start at 1, so which - 1 indexes the reasons. Example: the third
     * item gives index 2, the advertising reason.
     */
    void showPunishSheet(int type, String userId, String nickName) {
        final String removeReasons[] = {"扰乱秩序", "谩骂主播", "发广告", "其它原因"};
        ActionSheetDialog.OnSheetItemClickListener removedSheetListener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int which) {
                punishUser(type, userId, nickName, removeReasons[which - 1]);
                Log.i(TAG, "removedDialog nickName=" + nickName);
            }
        };
        ActionSheetDialog removedDialog = new ActionSheetDialog(getActivity())
                .buildDialog()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(removeReasons[0], ActionSheetDialog.SheetItemColor.Blue, removedSheetListener)
                .addSheetItem(removeReasons[1], ActionSheetDialog.SheetItemColor.Blue, removedSheetListener)
                .addSheetItem(removeReasons[2], ActionSheetDialog.SheetItemColor.Blue, removedSheetListener)
                .addSheetItem(removeReasons[3], ActionSheetDialog.SheetItemColor.Blue, removedSheetListener);
        removedDialog.show();
    }

    /**
     * With finishActivity true, the button also finishes the activity; the releaseRoom(false)
     * calls before it rely on this to close the screen.
     */
    void showTipDialog(Context context, String title, String tips, boolean finishActivity) {
        new OnlyButtonDialog(context, R.style.CustomOnlyButtonDialog, tips, new OnlyButtonDialog.Callback() {
            @Override
            public void onClick(Dialog dialog) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                if (finishActivity) {
                    getActivity().finish();
                }
            }
        }).setTitleText(title).setContentText(tips).show();
    }

    /**
     * Only dismisses; the activity stays.
     */
    void showInfoDialog(Context context, String title, String tips) {
        new OnlyButtonDialog(context, R.style.CustomOnlyButtonDialog, tips, new OnlyButtonDialog.Callback() {
            @Override
            public void onClick(Dialog dialog) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        }).setTitleText(title).setContentText(tips).show();
    }

    /**
     * 关注某人
     */
    void followMember(LiveOnlineMemberEntity b, boolean showTip) {
        try {
            if (b != null && b.getUserId() != null) {
                new FollowApi().follow("live", b.getUserId(), new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        followLayout.setVisibility(android.view.View.GONE);
                        ToastUtils2.sendPlainMessage("关注成功");
                        b.setIs_follow("1");
                        if (showTip) {
                            ChatMessageSender.getInstance().sendText("关注了主播", 4106);
                            LiveConstants.currentLiveInfo.isfollow = "1";
                        }
                    }

                    @Override
                    public void onFail(int error, String message) {
                        if (error == -1) {
                            ToastUtils2.sendPlainMessage("网络连接失败");
                        } else {
                            ToastUtils2.sendPlainMessage(message);
                        }
                        if (showTip) {
                            followLayout.setVisibility(android.view.View.VISIBLE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否关注
     */
    void checkFollow(String userId) {
        LiveApi.getInstance().getFollowState(userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String is_follow = "N";
                    if (object.has("data")) {
                        JSONObject dataObj = object.getJSONObject("data");
                        if (dataObj.has("isfollow")) {
                            is_follow = dataObj.getString("isfollow");
                        }
                        if (is_follow.equals("Y")) {
                            ((ZegoLiveActivity) getActivity()).pkFollowImage.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, String message) {
            }
        });
    }

    /**
     * Follows any user from the follow card; success hides the card's follow image, errors toast
     * as in followMember.
     */
    void followUserById(String userid) {
        if (userid != null) {
            try {
                new FollowApi().follow("live", userid, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ((ZegoLiveActivity) getActivity()).pkFollowImage.setVisibility(View.GONE);
                        ToastUtils2.sendPlainMessage("关注成功");
                    }

                    @Override
                    public void onFail(int error, String message) {
                        if (error == -1) {
                            ToastUtils2.sendPlainMessage("网络连接失败");
                        } else {
                            ToastUtils2.sendPlainMessage(message);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the host: from the follow layout with showTip true, which posts the 4106 follow
     * message and marks the room info followed, or from the exit dialog with false. With showTip
     * true, a failure shows the follow layout again.
     */
    void followHost(String hostId, boolean showTip) {
        if (hostId != null) {
            try {
                new FollowApi().follow("live", hostId, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        followLayout.setVisibility(android.view.View.GONE);
                        ToastUtils2.sendPlainMessage("关注成功");
                        if (showTip) {
                            ChatMessageSender.getInstance().sendText("关注了主播", 4106);
                            LiveConstants.currentLiveInfo.isfollow = "1";
                        }
                    }

                    @Override
                    public void onFail(int error, String message) {
                        if (error == -1) {
                            ToastUtils2.sendPlainMessage("网络连接失败");
                        } else {
                            ToastUtils2.sendPlainMessage(message);
                        }
                        if (showTip) {
                            followLayout.setVisibility(android.view.View.VISIBLE);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only for a viewer: clears sent messages, hearts, counters and the chat and member
     * lists, and shows a count of 1 until the next member-list reply. The anchor's data is kept.
     */
    void resetOldData() {
        try {
            if (!LiveConstants.connected) {
                ChatMessageSender.getInstance().clear();
                // 切换直播间清空这些状态数据
                heartLayout.removeAllViews();
                onlineUserNumText.setText("1");
                if (liveIdText != null) {
                    liveIdText.setVisibility(View.GONE);
                }
                LiveConstants.enterTime = 0;
                LiveConstants.actionCount = 0;

                if (null != chatAdapter) {
                    chatAdapter.getData().clear();
                }
                if (chatMessages != null) {
                    chatMessages.clear();
                }
                if (null != onlineMemberAdapter) {
                    onlineMemberAdapter.clear();
                }
                if (liveOnlineMemberEntities != null) {
                    liveOnlineMemberEntities.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "resetOldData Exception = " + e.toString());
        }
    }

    /**
     * 释放资源
     */
    public void releaseRoom(boolean needFinish) {
        Log.i(TAG, "releaseRes");
        // Read before the state below is cleared: an anchor's finish after going live (onLiveStart
        // set enterTime) shows the broadcast's summary.
        boolean wasAnchor = LiveConstants.connected;
        long liveStart = LiveConstants.enterTime;
        try {
            if (LiveConstants.connected) {
                endPk();
                EventBus.getDefault().post(new PkEndEvent());
            }
            // Reported before currentLiveInfo is set to null below, since the viewer's leave
            // report reads the anchor id from it.
            reportExitRoom();
            stopBackgroundCountdown();
            stopHeartbeat();
            stopPkTimer();
            stopLinkTimer();
            BulletChatUtils.getInstance().destroy(false);
            Glide.get(getActivity()).clearMemory();
            ChatMessageSender.getInstance().clear();
            // 清除本地数据
            LiveConstants.memberJoinInfo = null;
            LiveConstants.currentLiveInfo = null;
            if (chatAdapter != null) {
                chatAdapter.clearEntities();
                chatAdapter = null;
            }
            if (onlineMemberAdapter != null) {
                onlineMemberAdapter.clear();
                onlineMemberAdapter = null;
            }
            if (chatMessages != null) {
                chatMessages.clear();
                chatMessages = null;
            }
            if (liveOnlineMemberEntities != null) {
                liveOnlineMemberEntities.clear();
                liveOnlineMemberEntities = null;
            }
            if (EventBus.getDefault() != null) {
                EventBus.getDefault().unregister(this);
            }

            LiveConstants.actionCount = 0;
            // Cleared after everything above, since endPk, reportExitRoom and the clearing steps
            // check the anchor role.
            LiveConstants.connected = false;
            LiveConstants.currentHostIndex = -1;
            LiveConstants.enterTime = 0;
            if (null != giftRoot) {
                giftRoot.clearAnimation();
                giftRoot.removeAllViews();
            }
            if (LiveConstants.liveList != null) {
                LiveConstants.liveList.clear();
            }
            if (needFinish) {
                if (wasAnchor && liveStart != 0) {
                    // The broadcast's length in milliseconds. Example: a start at 1000 and a
                    // finish at 3601000 gives 3600000, one hour.
                    long duration = System.currentTimeMillis() - liveStart;
                    LiveUtils.reportLiveEnd(getActivity(), duration, lookNum, getPrize);
                }
                getActivity().finish();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithTag(TAG, "releaseRes exception = " + e.toString());
        }
    }


    /**
     * 开启心跳
     */
    public void startHeartbeat() {
        stopHeartbeat();
        int delay;
        if (LiveConstants.connected) {
            delay = 5 * 1000;
        } else {
            delay = 1 * 1000;
        }
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, delay, heartbeatPeriod);
    }

    /**
     * 关闭心跳
     */
    public void stopHeartbeat() {
        try {
            if (heartbeatTimer != null) {
                heartbeatTimer.cancel();
                heartbeatTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启后台运行倒计时
     */
    public void startBackgroundCountdown() {
        stopBackgroundCountdown();
        backgroundTimer = new Timer();
        backgroundTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                backgroundCountdown = backgroundCountdown - 5 * 1000;
                if (backgroundCountdown <= 0) {
                    //倒计时结束，通知主线程结束直播，退出页面
                    mHandler.sendEmptyMessage(0);
                }
            }
        }, 100, 5 * 1000);
    }

    /**
     * 关闭后台运行倒计时
     */
    public void stopBackgroundCountdown() {
        try {
            if (backgroundTimer != null) {
                backgroundTimer.cancel();
                backgroundTimer = null;
                //重置倒计时时间
                backgroundCountdown = LiveConstants.backgroundLimit;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PK length in seconds: pkInfo's value, else pkParam's, else 5 * 60 = 300; an exception from a
     * getter keeps the value reached so far.
     */
    int getPkSeconds() {
        int pkTime = 5 * 60;
        try {
            if (pkInfo != null) {
                pkTime = pkInfo.getPkTime();
            } else {
                if (pkParam != null) {
                    pkTime = pkParam.getPkTime();
                }
            }

        } catch (Exception e) {

        }
        return pkTime;
    }

    /**
     * Punishment length in seconds: pkInfo's, else pkParam's, else 3 * 60 = 180.
     */
    int getPunishSeconds() {
        int punishTime = 3 * 60;
        try {
            if (pkInfo != null) {
                punishTime = pkInfo.getPkPuniTime();
            } else {
                if (pkParam != null) {
                    punishTime = pkParam.getPkPuniTime();
                }
            }

        } catch (Exception e) {

        }
        return punishTime;
    }

    /**
     * Seconds to wait for an invited anchor's answer, 30 by default; unlike the two getters above,
     * pkParam is read before pkInfo.
     */
    int getPkTimeout() {
        int timeOut = 30;
        try {
            if (pkParam != null) {
                timeOut = pkParam.getTimeOut();
            } else {
                if (pkInfo != null) {
                    timeOut = pkInfo.getTimeOut();
                }
            }
        } catch (Exception e) {

        }
        return timeOut;
    }

    /**
     * The running PK's record, set when the other anchor accepts (mode 1) and cleared by endPk.
     */
    public AnchorLinkMsgEntity pkInfo = null;
    private Timer pkTimer = null;
    private int pkRemainSeconds = 0;
    private int pkSeconds = 0;
    private int pkPunishSeconds = 0;

    /**
     * With pkStarted false the timer counts down the answer timeout, posting message 3 each second
     * and stopping once it falls below zero. With true it counts the PK seconds, then the
     * punishment seconds, posting 4 or 5 to redraw the clock, and at the end posts 6, which ends
     * the PK.
     */
    public void startPkTimer(final boolean pkStarted) {
        stopPkTimer();
        pkRemainSeconds = getPkTimeout();
        pkSeconds = getPkSeconds();
        pkPunishSeconds = getPunishSeconds();
        pkTimer = new Timer();
        pkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!pkStarted) {
                    --pkRemainSeconds;
                    if (pkRemainSeconds < 0) {
                        stopPkTimer();
                    } else {
                        mHandler.sendEmptyMessage(3);
                    }
                } else {
                    // Example: 300 PK and 180 punishment seconds post 4 on ticks 1 to 300; from
                    // tick 301 pkSeconds is negative and punishment ticks post 5, until tick 480
                    // brings punishment to 0, posts 5 and then 6, and stops the timer.
                    --pkSeconds;
                    if (pkSeconds >= 0) {
                        mHandler.sendEmptyMessage(4);
                    } else {
                        --pkPunishSeconds;
                        if (pkPunishSeconds >= 0) {
                            mHandler.sendEmptyMessage(5);
                        }
                    }
                    if (pkSeconds <= 0 && pkPunishSeconds <= 0) {
                        mHandler.sendEmptyMessage(6);
                        stopPkTimer();
                    }
                }
            }
        }, 100, 1000);

    }

    /**
     * Counts a PK announced by a stream update, with both lengths taken from the update; at the
     * end it posts 7, which only shows the end text and does not call endPk.
     */
    void startPkCountdown(StreamUpdateEntity streamUpdate) {
        stopPkTimer();
        pkSeconds = streamUpdate.getPkTime();
        pkPunishSeconds = streamUpdate.getPkPuniTime();
        pkTimer = new Timer();
        pkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                --pkSeconds;
                if (pkSeconds >= 0) {
                    mHandler.sendEmptyMessage(4);
                } else {
                    --pkPunishSeconds;
                    if (pkPunishSeconds >= 0) {
                        mHandler.sendEmptyMessage(5);
                    }
                }
                if (pkSeconds <= 0 && pkPunishSeconds <= 0) {
                    mHandler.sendEmptyMessage(7);
                    stopPkTimer();
                }
            }
        }, 100, 1000);
    }

    /**
     * Same two-phase count from given lengths, ending with message 10, which hides the PK views
     * and shows the link request button. The parameters hide the fields, hence the
     * RoomFragment.this prefix inside the task.
     */
    public void startPunishCountdown(int pkSeconds, int pkPunishSeconds) {
        stopPkTimer();
        this.pkSeconds = pkSeconds;
        this.pkPunishSeconds = pkPunishSeconds;
        pkTimer = new Timer();
        pkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                --RoomFragment.this.pkSeconds;
                if (RoomFragment.this.pkSeconds >= 0) {
                    mHandler.sendEmptyMessage(4);
                } else {
                    --RoomFragment.this.pkPunishSeconds;
                    if (RoomFragment.this.pkPunishSeconds >= 0) {
                        mHandler.sendEmptyMessage(5);
                    }
                }
                if (RoomFragment.this.pkSeconds <= 0 && RoomFragment.this.pkPunishSeconds <= 0) {
                    mHandler.sendEmptyMessage(10);
                    stopPkTimer();
                }
            }
        }, 100, 1000);
    }

    /**
     * Cancels the PK timer and zeroes its counters only when one was running, which lets exitRoom
     * allow the anchor to leave; the PK views are hidden in every case.
     */
    public void stopPkTimer() {
        try {
            if (pkTimer != null) {
                pkTimer.cancel();
                pkTimer = null;
                pkRemainSeconds = 0;
                pkSeconds = 0;
                pkPunishSeconds = 0;
            }
            ((ZegoLiveActivity) getActivity()).hideAllPkViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Timer linkTimer = null;
    int linkSeconds = 0;
    /**
     * cancelLinkRequest sets it back to 0; while it is 1, link member messages from the room are
     * not shown.
     */
    public int linkState = 0;

    /**
     * Each second lowers linkSeconds by one: above zero it posts 9 to redraw the time, at zero or
     * below it stops and posts 8, which ends the link. Example: from 3, the ticks post 9, 9 and
     * then 8.
     */
    void startLinkTimer() {
        stopLinkTimer();
        linkTimer = new Timer();
        linkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                --linkSeconds;
                if (linkSeconds <= 0) {
                    stopLinkTimer();
                    mHandler.sendEmptyMessage(8);
                } else {
                    mHandler.sendEmptyMessage(9);
                }
            }
        }, 100, 1000);
    }

    /**
     * Also zeroes linkSeconds, but only when a timer was running.
     */
    void stopLinkTimer() {
        try {
            if (linkTimer != null) {
                linkTimer.cancel();
                linkTimer = null;
                linkSeconds = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A PK check starts the answer-timeout countdown (startPkTimer with false).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PkCheckEvent pkCheckTimerEvent) {
        if (null != pkCheckTimerEvent) {
            try {
                startPkTimer(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaving for an accepted call releases the room and finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveAcceptCallEvent liveAcceptCallEvent) {
        if (null != liveAcceptCallEvent) {
            try {
                releaseRoom(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the anchor starts the countdown, when the event's background flag is false; a true flag
     * stops any countdown for either role.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BackgroundEvent liveTakeTwoBackgroundEvent) {
        if (null != liveTakeTwoBackgroundEvent) {
            try {
                if (!liveTakeTwoBackgroundEvent.background) {
                    Log.i(TAG, "is background");
                    if (LiveConstants.connected) {
                        startBackgroundCountdown();
                    }
                } else {
                    Log.i(TAG, "foreground");
                    stopBackgroundCountdown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only events with exit set leave the room; reportCreateRoom and reportJoinRoom post this
     * event with false, so their own posts do not trigger an exit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ModeSwitchEvent event) {
        try {
            Log.i(TAG, "onEventBus LiveModeSwitchEvent");
            if (null != event) {
                if (event.exit) {
                    exitRoom();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads reason, userId and roomId from the event JSON, with a default violation reason; the
     * room is released and a finishing tip shown only when both the user id and the room id match
     * this user and room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ForceOfflineEvent liveForceOfflineEvent) {
        try {
            Log.i(TAG, "onEventBus LiveForceOfflineEvent = " + liveForceOfflineEvent.data);
            if (liveForceOfflineEvent != null && liveForceOfflineEvent.data != null) {
                JSONObject object = new JSONObject(liveForceOfflineEvent.data);
                String reason = "系统检测到你有违规行为";
                if (object.has("reason")) {
                    reason = object.getString("reason");
                }
                String userId = "";
                if (object.has("userId")) {
                    userId = object.getString("userId");
                }
                String roomId = "";
                if (object.has("roomId")) {
                    roomId = object.getString("roomId");
                }
                Log.i(TAG, "LiveForceOfflineEvent userId = " + userId + "|roomId|" + roomId + "mRoomID|" + ((ZegoLiveActivity) getActivity()).roomId);
                if (UserSession.getUserid().equals(userId) && roomId.equals(((ZegoLiveActivity) getActivity()).roomId)) {
                    releaseRoom(false);
                    showTipDialog(getActivity(), "提示", reason, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts command 4104 with type 3 for the user named in the event, the type mMsgHandler
     * handles as lifting a mute.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NoSpeakEvent liveUnSpeak) {
        Log.i(TAG, "onEventBus LiveNoSpeakAndRemoveInfo");
        if (null != liveUnSpeak) {
            try {
                ChatMessageSender.getInstance().sendManageCommand(4104
                        , liveUnSpeak.user.userid, liveUnSpeak.user.nickname, 3, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sending a gift counts as an action even when the event is null. The gift goes to the current
     * anchor through the message sender, the pager's balance is updated from the event's wallet,
     * and the banner is shown here with this user's own nickname (or user number) and avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(SendGiftEvent liveSendGiftEvent) {
        Log.i(TAG, "onEventBus LiveSendGiftEvent");
        LiveConstants.actionCount++;
        if (null != liveSendGiftEvent) {
            try {
                ChatEntity.GiftdataBean giftInfo = new ChatEntity.GiftdataBean();
                giftInfo.setAnimaltype(liveSendGiftEvent.anim_type);
                giftInfo.setCount(liveSendGiftEvent.count);
                giftInfo.setGiftid(liveSendGiftEvent.giftid);
                giftInfo.setGifturl(liveSendGiftEvent.gifturl);
                giftInfo.setUserid(liveSendGiftEvent.userId);
                giftInfo.setName(liveSendGiftEvent.name);
                String nickName = UserSession.getNickname();
                if (StringUtils2.isEmpty(nickName)) {
                    nickName = UserSession.getUsernum();
                }
                ChatMessageSender.getInstance().sendGift(LiveConstants.currentLiveInfo.anchor, LiveConstants.currentLiveInfo.nick_name, giftInfo);
                giftsViewPager.setMoneyData(liveSendGiftEvent.wallet.money);
                showGiftBanner(giftInfo, nickName, UserSession.getSmallHeadpho());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 主播异常掉线通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(HostOfflineEvent hostExceptionOfflineEvent) {
        Log.i(TAG, "onEventBus hostExceptionOfflineEvent");
        Logger.logInfoWithTag(TAG, " hostExceptionOfflineEvent");
        if (null != hostExceptionOfflineEvent) {
            try {
                JSONObject object = new JSONObject(hostExceptionOfflineEvent.data);
                String userId = "";
                if (object.has("userid")) {
                    userId = object.getString("userid");
                }
                if (object.has("ext_data")) {
                    String extData = object.getString("ext_data");
                    JSONObject extDataObject = new JSONObject(extData);
                    String roomId = "";
                    if (extDataObject.has("room_id")) {
                        roomId = extDataObject.getString("room_id");
                    }
                    if (LiveConstants.connected) {
                        if (roomId.equals(((ZegoLiveActivity) getActivity()).roomId)) {
                            releaseRoom(false);
                            showTipDialog(getActivity(), "提示", "你已与直播间失联，请重新开始直播", true);
                        }
                    }
                    if (LiveConstants.currentLiveInfo.anchor.equals(userId) && LiveConstants.currentLiveInfo.room_id.equals(roomId)) {
                        releaseRoom(false);
                        showTipDialog(getActivity(), "提示", "主播已离开直播间！", true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles anchor PK messages by mode: 0 shows the incoming request dialog, 1 starts the
     * accepted PK, 2 and 6 stop the wait and show the refused or cancelled tip, and 3 ends a
     * running PK through the activity. The local pkInfo hides the field, so the field is only set
     * in mode 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final AnchorLinkEvent auchorLinkEvent) {
        Log.i(TAG, "onEventBus auchorLinkEvent = " + auchorLinkEvent.json);
        if (null != auchorLinkEvent) {
            try {
                final AnchorLinkMsgEntity pkInfo = new Gson().fromJson(auchorLinkEvent.json, AnchorLinkMsgEntity.class);
                if (pkInfo != null) {
                    if (pkInfo.getMode() == 0) {
                        //请求连屏
                        new LinkReqDialog(mContext, R.style.BottomDialogEx, 3, pkInfo).show();
                    } else if (pkInfo.getMode() == 1) {
                        //对方同意连屏
                        EventBus.getDefault().post(new PkResetEvent());
                        // Stored before the PK timer starts, since getPkSeconds and
                        // getPunishSeconds read the field to size the countdown.
                        this.pkInfo = pkInfo;
                        LiveApi.getInstance().pkStart(pkInfo.getRoom_id(),
                                pkInfo.getStream_id(),
                                pkInfo.getTo_room_id(),
                                pkInfo.getTo_stream_id(),
                                pkInfo.getBeInvite(), new HttpCallback2<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        Log.i(TAG, "auchor_pk_start onSuccess data = " + data);
                                    }

                                    @Override
                                    public void onFail(int error, String message) {
                                        Log.i(TAG, "auchor_pk_start onFail error = " + error + "message = " + message);
                                    }
                                });
                        ((ZegoLiveActivity) getActivity()).acceptPkReq(pkInfo.getTo_stream_id());
                        // The PK itself starts now, so the timer runs in fight-then-punishment
                        // mode.
                        startPkTimer(true);
                        ToastUtils2.sendPlainMessage("对方接受了你的邀请");
                        showPkInfo(pkInfo);

                    } else if (pkInfo.getMode() == 2) {
                        //对方拒绝了你连屏的请求
                        stopPkTimer();
                        EventBus.getDefault().post(new PkResetEvent());
                        showPkTip("对方拒绝与你连屏对战");
                    } else if (pkInfo.getMode() == 6) {
                        //对方取消与你连屏
                        stopPkTimer();
                        EventBus.getDefault().post(new PkResetEvent());
                        showPkTip("对方取消了与你连屏对战");
                    } else if (pkInfo.getMode() == 3) {
                        //结束连屏
                        EventBus.getDefault().post(new PkResetEvent());
                        stopPkTimer();
                        ((ZegoLiveActivity) getActivity()).endPkReq(pkInfo, false);
                    }
                }
            } catch (Exception e) {
                Log.i(TAG, "onEventBus auchorLinkEvent exception = " + e.toString());
            }
        }
    }

    /**
     * 显示结束连屏弹窗
     *
     * @param content
     */
    void showPkTip(String content) {
        new TipBottomDialog(getActivity(), R.style.BottomDialogEx, content, "", new TipBottomDialog.Callback() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        }).setOutsideCancel(true).setButtonText("我知道啦").setButtonColor("#ff7a21").show();
    }

    /**
     * 加载在线排行榜
     */
    void loadOnlineTopMembers() {
        try {
            String anchor_id = "";
            String room_id = "";
            if (LiveConstants.connected) {
                anchor_id = UserSession.getUserid();
                room_id = ((ZegoLiveActivity) getActivity()).roomId;
            } else {
                anchor_id = LiveConstants.currentLiveInfo.anchor;
                room_id = LiveConstants.currentLiveInfo.room_id;
            }
            Logger.logErrorWithTag(TAG, "send getOnlineTopMemberList req");
            Log.i(TAG, "start request getOnlineTopMemberList anchor = " + anchor_id + " room_id =" + room_id);
            LiveApi.getInstance().getOnlineMemberList(ChatMessageSender.getInstance().onlineTopInfo, "0", anchor_id, room_id, new HttpCallback2<LiveOnlineMemberEntityReqParam>() {
                @Override
                public void onSuccess(LiveOnlineMemberEntityReqParam data) {
                    onData(data);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "getOnlineTopMemberList onFail error = " + error + "|mesage|" + message);
                    if (error == -9) {
                        stopHeartbeat();
                    }
                }

                public void onData(LiveOnlineMemberEntityReqParam param) {
                    if (param != null && param.alldataList != null) {
                        Log.i(TAG, "get getOnlineTopMemberList onSuccess data = " + param.alldataList.size());
                        if (null != getActivity() && !getActivity().isFinishing()) {
                            Log.i(TAG, "pkPrize = " + param.pkPrize + " data.otherPkPrize = " + param.otherPkPrize);
                            // With pkStatus 1 the score goes to the progress state while PK
                            // seconds remain and to the result state during punishment; outside
                            // both phases it is not redrawn.
                            if (param.pkStatus == 1) {
                                if (pkSeconds > 0) {
                                    ((ZegoLiveActivity) getActivity()).updatePkScore(param.pkPrize, param.otherPkPrize, ((ZegoLiveActivity) getActivity()).stateProgress);
                                } else if (pkPunishSeconds > 0 && pkSeconds <= 0) {
                                    ((ZegoLiveActivity) getActivity()).updatePkScore(param.pkPrize, param.otherPkPrize, ((ZegoLiveActivity) getActivity()).stateResult);
                                }
                            }
                            // An empty total hides the count, "0" hides it and empties the top
                            // list, any other value is shown as given.
                            if (StringUtils2.isEmpty(ChatMessageSender.getInstance().onlineTopInfo.total_online_member)) {
                                onlineUserNumText.setVisibility(View.GONE);
                            } else {
                                if (ChatMessageSender.getInstance().onlineTopInfo.total_online_member.equals("0")) {
                                    onlineUserNumText.setVisibility(View.GONE);
                                    onlineMemberAdapter.clear();
                                } else {
                                    onlineUserNumText.setVisibility(View.VISIBLE);
                                    onlineUserNumText.setText(ChatMessageSender.getInstance().onlineTopInfo.total_online_member);
                                }
                            }

                            // Kept for the end-of-live report and for isRankedAbove.
                            lookNum = ChatMessageSender.getInstance().onlineTopInfo.look_num;
                            getPrize = ChatMessageSender.getInstance().onlineTopInfo.get_prize;
                            self_current_order = ChatMessageSender.getInstance().onlineTopInfo.self_current_order;
                            offerValueText.setText(ChatMessageSender.getInstance().onlineTopInfo.get_prize);
                            // An empty list leaves the current top list shown.
                            if (param.alldataList.size() == 0) {
                                return;
                            } else {
                                ChatMessageSender.getInstance().onlineMemberList.clear();
                                if (param != null && param.alldataList != null) {
                                    if (param.alldataList.size() == 0) {
                                        return;
                                    } else {
                                        ChatMessageSender.getInstance().onlineMemberList = param.alldataList;
                                        onlineMemberAdapter.clear();
                                        onlineMemberAdapter.setData(ChatMessageSender.getInstance().onlineMemberList);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知服务器创建房间
     */
    void reportCreateRoom(String roomId, String streamId) {
        Log.i(TAG, "reportCreateRoom roomId = " + roomId);
        LiveApi.getInstance().createRoom(roomId, streamId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                Log.i(TAG, "reportCreateRoom onSuccess");
                try {
                    LiveRoomUtil.setPrefString(getActivity(), roomId, "created_room_" + UserSession.getUserid());
                    if (LiveConstants.createRoomInfo == null) {
                        LiveConstants.createRoomInfo = new AnchorCreateRoomInfo();
                    }
                    JSONObject object = new JSONObject(data);
                    if (object.has("data")) {
                        LiveConstants.createRoomInfo = JsonParser2.fromJson(object.getString("data"), AnchorCreateRoomInfo.class);
                        if (LiveConstants.createRoomInfo != null) {
                            inviteAnchorButton.setVisibility(View.VISIBLE);
                            // Integer.parseInt throws on a non-numeric switch, and the catch below
                            // then skips the remaining steps.
                            LiveConstants.pkSwitch = Integer.parseInt(LiveConstants.createRoomInfo.getAnchorPkSwitch());
                            LiveConstants.linkSwitch = Integer.parseInt(LiveConstants.createRoomInfo.getAnchorLinkSwitch());
                            ChatMessageSender.getInstance().setOfficialSay(LiveConstants.createRoomInfo.getOfficial_say());
                            liveIdText.setText(LiveConstants.createRoomInfo.getIntroduce_id());

                            EventBus.getDefault().post(new ModeSwitchEvent(LiveConstants.createRoomInfo.getIntroduce_id(), false));
                            if (shareInfo == null) {
                                shareInfo = new ShareInfo();
                            }
                            shareInfo.body = LiveConstants.createRoomInfo.getShare().getBody();
                            shareInfo.title = LiveConstants.createRoomInfo.getShare().getTitle();
                            shareInfo.imgurl = LiveConstants.createRoomInfo.getShare().getImgurl();
                            shareInfo.wx_shareappid = LiveConstants.createRoomInfo.getShare().getWx_shareappid();
                            shareInfo.wx_shareapp_key = LiveConstants.createRoomInfo.getShare().getWx_shareapp_key();
                            shareInfo.qq_shareappid = LiveConstants.createRoomInfo.getShare().getQq_shareappid();
                            shareInfo.qq_shareapp_key = LiveConstants.createRoomInfo.getShare().getQq_shareapp_key();
                            shareInfo.url = LiveConstants.createRoomInfo.getShare().getUrl();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, String message) {
                Log.i(TAG, "reportCreateRoom onFail error = " + error + "|mesage|" + message);
                releaseRoom(false);
                showTipDialog(getActivity(), "温馨提示", message, true);
            }
        });
    }

    /**
     * 通知服务器加入房间
     *
     * @param anchorId
     * @param roomId
     * @param streamId
     */
    public void reportJoinRoom(String anchorId, String roomId, String streamId) {
        if (anchorId != null) {
            try {
                LiveApi.getInstance().joinRoom(anchorId, roomId, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Log.i(TAG, "reportJoinRoom onSuccess");
                        try {
                            startHeartbeat();
                            JSONObject object = new JSONObject(data);
                            if (object.has("data")) {
                                LiveConstants.memberJoinInfo = JsonParser2.fromJson(object.getString("data"), LiveMemberJoin.class);
                                if (LiveConstants.memberJoinInfo != null) {
                                    // "1" in the anchor's link switch offers the viewer the link
                                    // request button.
                                    if (LiveConstants.memberJoinInfo.getAnchorLinkSwitch().equals("1")) {
                                        //开通连麦
                                        linkReqLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        linkReqLayout.setVisibility(View.GONE);
                                    }
                                    // A viewer already muted on entry is told so; sendMessage
                                    // reads the same is_say value.
                                    if (LiveConstants.memberJoinInfo.getIs_say().equals("2")) {
                                        showInfoDialog(getActivity(), "提示", LiveConstants.memberJoinInfo.getSaymsg_prompt());
                                    }
                                    if (LiveConstants.memberJoinInfo.getIs_follow().equals("1")) {
                                        followLayout.setVisibility(android.view.View.GONE);
                                    } else {
                                        followLayout.setVisibility(android.view.View.VISIBLE);
                                    }
                                    offerValueText.setText(LiveConstants.memberJoinInfo.getSum_money());

                                    liveIdText.setVisibility(View.VISIBLE);
                                    liveIdText.setText(LiveConstants.memberJoinInfo.getIntroduce_id());
                                    ChatMessageSender.getInstance().setOfficialSay(LiveConstants.memberJoinInfo.getOfficial_say());
                                    EventBus.getDefault().post(new ModeSwitchEvent(LiveConstants.memberJoinInfo.getIntroduce_id(), false));


                                    ChatMessageSender.getInstance().sendUserNotice(UserSession.getUsernum(), UserSession.getNickname(), "进入直播间", 100);
                                    if (StringUtils2.isEmpty(LiveConstants.memberJoinInfo.getSum_member())) {
                                        onlineUserNumText.setVisibility(View.GONE);
                                    } else {
                                        if (LiveConstants.memberJoinInfo.getSum_member().equals("0")) {
                                            onlineUserNumText.setVisibility(View.GONE);
                                        } else {
                                            onlineUserNumText.setVisibility(View.VISIBLE);
                                            onlineUserNumText.setText(LiveConstants.memberJoinInfo.getSum_member());
                                        }
                                    }
                                    showLinkInfoAfterJoin(LiveConstants.memberJoinInfo);

                                    if (shareInfo == null) {
                                        shareInfo = new ShareInfo();
                                    }
                                    shareInfo.body = LiveConstants.memberJoinInfo.getShare().getBody();
                                    shareInfo.title = LiveConstants.memberJoinInfo.getShare().getTitle();
                                    shareInfo.imgurl = LiveConstants.memberJoinInfo.getShare().getImgurl();
                                    shareInfo.wx_shareappid = LiveConstants.memberJoinInfo.getShare().getWx_shareappid();
                                    shareInfo.wx_shareapp_key = LiveConstants.memberJoinInfo.getShare().getWx_shareapp_key();
                                    shareInfo.qq_shareappid = LiveConstants.memberJoinInfo.getShare().getQq_shareappid();
                                    shareInfo.qq_shareapp_key = LiveConstants.memberJoinInfo.getShare().getQq_shareapp_key();
                                    shareInfo.url = LiveConstants.memberJoinInfo.getShare().getUrl();
                                }
                                if (LiveConstants.memberJoinInfo.getIs_out().equals("2")) {
                                    showTipDialog(getActivity(), "提示", LiveConstants.memberJoinInfo.getOut_prompt(), true);
                                    releaseRoom(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The entry notice is still posted when the reply cannot be parsed.
                            ChatMessageSender.getInstance().sendUserNotice(UserSession.getUsernum(), UserSession.getNickname(), "进入直播间", 100);
                            Log.i(TAG, "reportJoinRoomOnSuccess exception = " + e.toString());
                        }
                    }

                    @Override
                    public void onFail(int error, String message) {
                        Log.i(TAG, "reportJoinRoom onFail error = " + error + "|mesage|" + message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "reportJoinRoom exception = " + e.toString());
            }
        }
    }

    /**
     * 通知服务器退出房间
     */
    public void reportExitRoom() {
        try {
            String anchorId = "";
            String roomId = "";
            if (LiveConstants.connected) {
                anchorId = UserSession.getUserid();
                roomId = ((ZegoLiveActivity) getActivity()).roomId;
            } else {
                anchorId = LiveConstants.currentLiveInfo.anchor;
                roomId = ((ZegoLiveActivity) getActivity()).roomId;
            }
            Log.i(TAG, "reportExitRoom room_id = " + roomId + " anchor = " + anchorId);
            LiveApi.getInstance().leaveRoom(anchorId, roomId, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    Log.i(TAG, "reportExitRoom onSuccess data = " + data);
                    EventBus.getDefault().post(new ExitRoomEvent(data));
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "reportExitRoom onFail error = " + error + "|mesage|" + message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消连麦请求
     */
    public void cancelLinkRequest() {
        try {
            String roomId = "";
            String streamId = "";
            String ownStreamId = "";
            String userId = "";
            stopLinkTimer();
            linkOkLayout.setVisibility(View.GONE);
            if (LiveConstants.connected) {
                roomId = ((ZegoLiveActivity) getActivity()).roomId;
                streamId = ((ZegoLiveActivity) getActivity()).linkStreamId;
                ownStreamId = ((ZegoLiveActivity) getActivity()).publishStreamId;
                userId = UserSession.getUserid();
                ((ZegoLiveActivity) getActivity()).endAnchorLink();
            } else {
                roomId = LiveConstants.currentLiveInfo.room_id;
                streamId = LiveConstants.pendingRoomId;
                ownStreamId = UserSession.getUserid();
                userId = LiveConstants.currentLiveInfo.anchor;
                linkReqLayout.setVisibility(View.VISIBLE);
                ((ZegoLiveActivity) getActivity()).endAudienceLink();
                linkState = 0;
            }
            LiveApi.getInstance().cancelLink(roomId, streamId, ownStreamId, userId, 2, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    Log.i(TAG, "cancelLinkReq onSuccess data =  " + data);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "cancelLinkReq onFail error =  " + error + " message = " + message);
                    ToastUtils2.sendPlainMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLoadMore() {
        Log.i(TAG, "slideLastHost ");
    }

    ////////////////////////////推流回调///////////////////////////

    @Override
    public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] listMsg) {
        if (listMsg == null || listMsg.length == 0) {
            return;
        }
        for (ZegoRoomMessage message : listMsg) {
            Log.i(TAG, "onRecvRoomMessage type  = " + message.messageType + " conteng = " + message.content);
            if (message.messageType == 10000) {
                LiveChatSender.getInstance().sendStreamUpdateMessage(message.messageType, message.content, mMsgHandler);
            } else if (message.messageType == 10001) {
                // 不处理
            } else if (message.messageType == 10002) {
                LiveChatSender.getInstance().sendLinkMemberMessage(message.messageType, message.content, mMsgHandler);
            } else if (message.messageType == 10003) {
                LiveChatSender.getInstance().sendStringMessage(message.messageType, message.content, mMsgHandler);
            } else {
                LiveChatSender.getInstance().sendChatEntityMessage(message.messageType, message.content, mMsgHandler);
            }
        }
    }

    @Override
    public void onRecvConversationMessage(String roomID, String conversationID, ZegoConversationMessage message) {
        if (message != null) {
            Log.i(TAG, "onRecvConversationMessage type  = " + message.messageType + " conteng = " + message.content);
        }
    }

    @Override
    public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] zegoBigRoomMessages) {
        if (zegoBigRoomMessages == null || zegoBigRoomMessages.length == 0) {
            return;
        }
        for (ZegoBigRoomMessage message : zegoBigRoomMessages) {
            Log.i(TAG, "onRecvBigRoomMessage type  = " + message.messageType + " conteng = " + message.content);
        }
    }

    @Override
    public void onAnchorLoginCompleted(int i, ZegoStreamInfo[] zegoStreamInfos) {
        startHeartbeat();
    }

    @Override
    public void onAnchorLoginFailed(int i, ZegoStreamInfo[] zegoStreamInfos) {
        releaseRoom(false);
        showTipDialog(getActivity(), "提示", "创建直播间失败 错误: " + i, true);
    }

    @Override
    public void onAudienceLoginCompleted(int i, ZegoStreamInfo[] zegoStreamInfos) {
        LiveConstants.enterTime = System.currentTimeMillis();
        reportJoinRoom(LiveConstants.currentLiveInfo.anchor, ((ZegoLiveActivity) getActivity()).roomId, ((ZegoLiveActivity) getActivity()).publishStreamId);
        showGuide();
    }

    @Override
    public void onAudienceLoginFailed(int i, ZegoStreamInfo[] zegoStreamInfos) {
        Log.i(TAG, "joinRoomFailed errorCode = " + i);
        LiveConstants.enterTime = System.currentTimeMillis();
        releaseRoom(false);
        if (i == 1049578) {
            showTipDialog(getActivity(), "提示", "主播已退出直播", true);
            EventBus.getDefault().post(new RoomClosedEvent(((ZegoLiveActivity) getActivity()).roomId));
        } else {
            showTipDialog(getActivity(), "提示", "加入直播间失败 错误: " + i, true);
        }
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        if (stateCode == 0) {
            // 创建直播间
            reportCreateRoom(((ZegoLiveActivity) getActivity()).roomId, ((ZegoLiveActivity) getActivity()).publishStreamId);
        }
    }

    @Override
    public void onUserUpdate(ZegoUserState[] listUser, int updateType) {
        if (listUser != null) {
            try {
                for (ZegoUserState state : listUser) {
                    if (state.updateFlag == 1) {
                        if (LiveConstants.currentLiveInfo != null) {
                            if (!LiveConstants.currentLiveInfo.anchor.equals(state.userID)) {
                                ChatMessageSender.getInstance().sendUserNotice(state.userID, state.userName, "进入直播间", 100);
                            }
                        }
                        if (LiveConstants.connected) {
                            ChatMessageSender.getInstance().sendUserNotice(state.userID, state.userName, "进入直播间", 100);
                        }
                    } else if (state.updateFlag == 2) {
                        ChatMessageSender.getInstance().sendUserNotice(state.userID, state.userName, "离开直播间", 400);
                        if (state.roomRole == 1) {
                            EventBus.getDefault().post(new RoomClosedEvent(((ZegoLiveActivity) getActivity()).roomId));
                            //主播离开
                            releaseRoom(false);
                            showTipDialog(getActivity(), "提示", "当前主播停止直播", true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onKickOut(int reason, String roomID) {
        Log.i(TAG, "onKickOut reason = " + reason + " roomID = " + roomID);
        releaseRoom(false);
        showTipDialog(getActivity(), "提示", "你的账号在另外一台设备上登录啦", true);
        Logger.logInfoWithTag(TAG, " onKickOut reason = " + reason + " roomID = " + roomID);
    }

    @Override
    public void onDisconnect(int errorCode, String roomID) {

        Log.i(TAG, "onDisconnect errorCode = " + errorCode + " roomID = " + roomID);
        releaseRoom(false);
        showTipDialog(getActivity(), "提示", "你与直播间失联啦~~", true);
        Logger.logInfoWithTag(TAG, " onDisconnect errorCode = " + errorCode + " roomID = " + roomID);
    }

    @Override
    public void onReconnect(int i, String s) {
        Log.i(TAG, "onReconnect errorCode = " + i + " s = " + s);
        ToastUtils2.sendPlainMessage("正在尝试重新连接...");
        Logger.logInfoWithTag(TAG, " onReconnect code = " + i + " message = " + s);
    }

    @Override
    public void onTempBroken(int i, String s) {
        Log.i(TAG, "onTempBroken errorCode = " + i + " s = " + s);
        ToastUtils2.sendPlainMessage("网络异常啦,请检查你的网络...");
        Logger.logInfoWithTag(TAG, " onTempBroken code = " + i + " message = " + s);
    }

    ////////////////////////////消息处理器///////////////////////////
    Handler uiHandler = new Handler();
    /**
     * Once posted to uiHandler, adds a heart and posts itself again after 1000 ms, until removed
     * from uiHandler.
     */
    Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            heartLayout.post(new Runnable() {
                @Override
                public void run() {
                    heartLayout.addHeart(randomColor());
                }

            });
            uiHandler.postDelayed(this, 1000);
        }
    };

    /**
     * 维持各种控件的状态
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //后台倒计时结束
                    releaseRoom(false);
                    showTipDialog(getActivity(), "提示", "离线时间太久，已断开直播间", true);
                    break;
                case 1:
                    loadOnlineTopMembers();
                    if (!LiveConstants.connected) {
                        loadHostList();
                    }
                    break;
                case 2:
                    //关闭键盘
                    sendMessageLayout.setVisibility(View.GONE);
                    bottomMenu.setVisibility(View.VISIBLE);
                    KeyboardUtils.hide(sendEdit);
                    break;
                case 3:
                    Log.i(TAG, "mHandler 3");
                    break;
                case 4:
                    Log.i(TAG, "mHandler 4");
                    // The counter is in seconds and formatDuration takes milliseconds; 125 seconds
                    // becomes 125000.
                    String pkTime = StringUtils2.formatDuration(pkSeconds * 1000);
                    ((ZegoLiveActivity) getActivity()).updatePkState(pkTime, ((ZegoLiveActivity) getActivity()).stateResult);
                    break;
                case 5:
                    Log.i(TAG, "mHandler 5");
                    String punishTime = StringUtils2.formatDuration(pkPunishSeconds * 1000);
                    ((ZegoLiveActivity) getActivity()).updatePkState(punishTime, ((ZegoLiveActivity) getActivity()).stateClear);
                    break;
                case 6:
                    ((ZegoLiveActivity) getActivity()).hideAllPkViews();
                    // The PK views are hidden first, then endPk reports the end and clears pkInfo.
                    endPk();
                    Log.i(TAG, "mHandler 6");
                    break;
                case 7:
                    ((ZegoLiveActivity) getActivity()).updatePkState(" 结束 ", ((ZegoLiveActivity) getActivity()).stateClear);
                    Log.i(TAG, "mHandler 7");
                    break;
                case 8:
                    //连麦时间到
                    Log.i(TAG, "mHandler 8");
                    // The link ran out, so it is ended as if the end button had been confirmed.
                    cancelLinkRequest();
                    break;
                case 9:
                    Log.i(TAG, "mHandler 9");
                    String linkTime = StringUtils2.formatDuration(linkSeconds * 1000);
                    linkTimeText.setText(linkTime);
                    break;
                case 10:
                    Log.i(TAG, "mHandler 10");
                    ((ZegoLiveActivity) getActivity()).hideAllPkViews();
                    linkReqLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives payloads parsed by LiveChatSender; what is the room message type and the bundle's
     * "data" list carries one parsed object, cast by type. A missing list, a null object or an
     * empty status string drops the message.
     */
    Handler mMsgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            ArrayList<?> msgs = data.getParcelableArrayList("data");
            if (msgs == null) {
                return;
            }
            ChatEntity entity = null;
            StreamUpdateEntity streamUpdate = null;
            LinkMemberInfo linkUser = null;
            String statusCode = "";
            if (msg.what == 10000) {
                streamUpdate = (StreamUpdateEntity) msgs.get(0);
                if (streamUpdate == null) {
                    return;
                }
            } else if (msg.what == 10002) {
                linkUser = (LinkMemberInfo) msgs.get(0);
                if (linkUser == null) {
                    return;
                }
            } else if (msg.what == 10003) {
                statusCode = (String) msgs.get(0);
                if (StringUtils2.isEmpty(statusCode)) {
                    return;
                }
            } else {
                entity = (ChatEntity) msgs.get(0);
                if (entity == null) {
                    return;
                }
            }
            switch (msg.what) {
                case 4096:
                    // Plain chat text is only added to the chat.
                    ChatMessageSender.getInstance().addMessage(entity);
                    break;
                case 4100:
                    //移除直播间：自己被移除则退出直播间，否则显示消息
                    if (entity.getPointid().equals(UserSession.getUserid())) {
                        releaseRoom(false);
                        showTipDialog(getActivity(), "提示", "你已被移除直播间", true);
                    } else {
                        if (StringUtils2.isEmpty(entity.getPointnickname())) {
                            entity.setMsgContent(entity.getPointid() + " 被管理员移除直播间");
                        } else {
                            entity.setMsgContent(entity.getPointnickname() + " 被管理员移除直播间");
                        }
                        ChatMessageSender.getInstance().addMessage(entity);
                    }
                    break;
                case 4101:
                    //有人被禁言
                    if (entity.getPointid().equals(UserSession.getUserid())) {
                        showInfoDialog(getActivity(), "提示", "你已被禁言");
                        //禁言以后不能发送消息
                        LiveConstants.memberJoinInfo.setIs_say("2");
                    } else {
                        if (StringUtils2.isEmpty(entity.getPointnickname())) {
                            entity.setMsgContent(entity.getPointid() + " 被禁言");
                        } else {
                            entity.setMsgContent(entity.getPointnickname() + " 被禁言");
                        }
                        ChatMessageSender.getInstance().addMessage(entity);
                    }
                    break;
                case 4103:
                    ChatMessageSender.getInstance().addMessage(entity);
                    // A gift message goes into the chat and also plays as a banner with the
                    // sender's name and avatar.
                    showGiftBanner(entity.getGiftdata(), entity.getNickname(), entity.getHeadurl());
                    break;
                case 4104:
                    //解除禁言
                    if (entity.getPointid().equals(UserSession.getUserid())) {
                        showInfoDialog(getActivity(), "提示", "你已被解除禁言");
                        //解除禁言以后可以发送消息
                        LiveConstants.memberJoinInfo.setIs_say("1");
                    } else {
                        if (StringUtils2.isEmpty(entity.getPointnickname())) {
                            entity.setMsgContent(entity.getPointid() + " 被解除禁言");
                        } else {
                            entity.setMsgContent(entity.getPointnickname() + " 被解除禁言");
                        }
                        ChatMessageSender.getInstance().addMessage(entity);
                    }
                    break;
                case 4105:
                    // The anchor sees the share and follow notices reworded as about their own
                    // live; viewers see them as sent.
                    if (LiveConstants.connected) {
                        entity.setMsgContent("分享了你的直播");
                    }
                    ChatMessageSender.getInstance().addMessage(entity);
                    break;
                case 4106:
                    if (LiveConstants.connected) {
                        entity.setMsgContent("关注了你");
                    }
                    ChatMessageSender.getInstance().addMessage(entity);
                    break;
                case 10000:
                    //收到推流更新通知
                    Log.i(TAG, "recv msg cmd LiveConstants.LIVE_CMD_STREAM_UPDATE");
                    // The activity applies the stream change first; type 3 then starts the
                    // announced PK countdown and fills the follow card with that user's profile,
                    // and type 4 stops the PK timer.
                    if (streamUpdate != null) {
                        ((ZegoLiveActivity) getActivity()).streamUpdateInfo(streamUpdate);
                        if (streamUpdate.getType() == 3) {
                            startPkCountdown(streamUpdate);
                            showUserInfo(streamUpdate.getUser_id(), true);
                        } else if (streamUpdate.getType() == 4) {
                            stopPkTimer();
                        }
                    }
                    break;
                case 10002:
                    //连麦中不展示收到的连麦申请
                    if (linkState != 1) {
                        showLinkUser(linkUser);
                    }
                    break;
                case 10003:
                    try {
                        // The status string is JSON; status 2 hides the link request button, any
                        // other status shows it, and a missing key changes nothing.
                        JSONObject object = new JSONObject(statusCode);
                        if (object.has("status")) {
                            int status = object.getInt("status");
                            if (status == 2) {
                                linkReqLayout.setVisibility(View.GONE);
                            } else {
                                linkReqLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The anchor went live: the broadcast's time starts.
     */
    public void onLiveStart(String roomId, String streamId) {
        // releaseRoom reads this start time to report the broadcast's length.
        LiveConstants.enterTime = System.currentTimeMillis();
        Log.i(TAG, "onLiveStart roomId = " + roomId + " streamId = " + streamId);
    }

    /**
     * A message the server sends to the room's chat (its "msg", or the whole text).
     */
    public void showLiveMessage(String content, boolean fromAudit) {
        // Content that is not JSON throws, is printed, and is then used whole as the notice text.
        String text = content;
        try {
            JSONObject object = new JSONObject(content);
            if (object.has("msg")) {
                text = object.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChatMessageSender.getInstance().setOfficialSay(text);
    }

    /**
     * Seconds left of the PK, and of its punishment.
     */
    public int getOwnPkCount() {
        // Both counters are written by the PK timer threads and zeroed by stopPkTimer.
        return pkSeconds;
    }

    public int getOtherPkCount() {
        return pkPunishSeconds;
    }

    /**
     * The back key offers to leave the room; closePanel closes the side drawer.
     */
    public void openPanel(boolean fromBackKey) {
        // Every call offers to leave the room through exitRoom, with the same role checks as the
        // exit button.
        exitRoom();
    }

    public void closePanel() {
        // The drawer may not be set, so the call is skipped when it is null.
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }
}
