/*
 * Plays back a recorded live video described by the LiveListInfo in the launching intent. It also
 * lets the viewer follow or unfollow the anchor, send the anchor a text message, share the video
 * and open a gift panel. getIntentData copies the video and cover URLs, and initView builds the
 * player and listeners and starts playback. Player callbacks arrive in onPlayEvent, which moves
 * the seek bar and the time label. The shared flags playing, paused, pausedByLifecycle and seeking
 * keep the play button, the lifecycle pause/resume and user seeking from overriding each other.
 * Follow, message and gift requests run asynchronously, and their callbacks update
 * liveInfo.isfollow, the follow icon and the gift pager.
 */
package com.mm.michat.liveroom.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.view.SendLiveGiftsViewPager;
import com.tencent.TIMConversationType;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.Locale;

import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.KeyboardUtils;
import unnamed.ToastUtils2;
import unnamed.LoadingDialog;
import unnamed.AccountManager;
import unnamed.HttpCallback2;
import unnamed.ChatService;
import unnamed.GiftApi;
import unnamed.FollowApi;
import unnamed.CustomPopupWindow;
import unnamed.AppConstants;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import unnamed.TextChatMessage;
import unnamed.AppPreferences;
import unnamed.LiveRoomEvent;
import unnamed.ScreenUtil;

public class LivePlaybackActivity extends MichatBaseActivity implements ITXLivePlayListener, View.OnClickListener {
    public final String                           logTag         = LivePlaybackActivity.class.getSimpleName();
    /**
     * True only after startPlay returned 0; stopPlayback clears it, so the preview button then
     * restarts playback instead of toggling pause.
     */
    public        boolean                         playing        = false;
    /**
     * Set only by the preview button, so a pause the user chose is kept apart from one made by the
     * lifecycle.
     */
    public        boolean                         paused         = false;
    /**
     * Set only when onPause paused a stream that was running and not user-paused, so onResume
     * never resumes a stream the user paused.
     */
    public        boolean                         pausedByLifecycle = false;
    public        TXLivePlayer                    player         = null;
    public        TXLivePlayConfig                playConfig     = null;
    /**
     * Milliseconds of the last applied progress update or of the last seek release; onPlayEvent
     * drops progress events that come within 500 ms of it.
     */
    public long                                   lastProgressTime = 0;
    public String                                 videoUrl;
    public String                                 coverUrl;
    public ImageView                              followImage;
    public  EditText                              sendEdit;
    public  RelativeLayout                        sendRoot;
    public  TextView                              sendMessageText;
    public  TextView                              sendMsgText;
    public  RelativeLayout                        menuRoot;
    public RelativeLayout                         followLayout;
    public GiftApi                                giftService = new GiftApi();
    public LiveListInfo                           liveInfo         = null;
    /**
     * Created on the first sendMessage call with that call's anchor and reused by every later
     * call.
     */
    public ChatService                            chatConversation = null;
    public GiftsListsInfo                         gifts;
    public CustomPopupWindow                      giftPopup;
    public ErrorDialogFragment                    errorDialog;
    public SendLiveGiftsViewPager                 giftPager;


    //播放startPreview
    @BindView(R.id.record_preview)
    public ImageView mStartPreview;
    @BindView(R.id.ib_topback)
    public ImageView ibTopback;
    @BindView(R.id.ib_topmore)
    public ImageView ibTopmore;
    @BindView(R.id.img_live_share)
    public ImageView img_live_share;
    @BindView(R.id.cover)
    public ImageView mImageViewBg;
    @BindView(R.id.img_live_gift)
    public ImageView imgLiveGift;
    @BindView(R.id.progress_time)
    public TextView  mProgressTime;
    @BindView(R.id.seekbar)
    public SeekBar   mSeekBar;
    @BindView(R.id.video_view)
    public TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.rl_play_root)
    public RelativeLayout   rlPlayRoot;

    /**
     * True while the user drags the seek bar, so incoming progress events don't move the thumb
     * under the finger.
     */
    public boolean seeking = false;

    /**
     * Shows the preview button on touch and hides it again after a delay.
     */
    public AutoHideController hider = new AutoHideController();

    @Override
    public void getIntentData() {
        // If the extra is missing, videoUrl and coverUrl stay null.
        liveInfo = getIntent().getParcelableExtra("LiveListInfo");
        if (liveInfo != null) {
            videoUrl = liveInfo.video_url;
            coverUrl = liveInfo.video_cover_url;
        }
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_play_back;
    }

    /**
     * The pager exists at once but only receives gift data when the list request succeeds.
     */
    public void initGifts() {
        gifts = new GiftsListsInfo();
        giftPager = new SendLiveGiftsViewPager(this, getSupportFragmentManager());
        loadGifts();
    }

    @Override
    public void initView() {
        initGifts();
        sendRoot = (RelativeLayout) this.findViewById(R.id.root_send);
        menuRoot = (RelativeLayout) this.findViewById(R.id.root_menu);
        followLayout = (RelativeLayout) this.findViewById(R.id.layout_live_follow);
        sendEdit = (EditText) this.findViewById(R.id.send_edit);
        sendMessageText = (TextView) this.findViewById(R.id.txt_live_send_message);
        sendMsgText = (TextView) this.findViewById(R.id.txt_send_msg);
        sendMessageText.setOnClickListener(this);
        mStartPreview.setOnClickListener(this);
        ibTopback.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        sendMsgText.setOnClickListener(this);
        img_live_share.setOnClickListener(this);
        followImage = (ImageView) this.findViewById(R.id.img_live_follow);
        errorDialog = new ErrorDialogFragment();
        // The cover stays behind the video until the first progress event hides it.
        if (coverUrl != null && !coverUrl.isEmpty()) {
            Glide.with(this).load(coverUrl).into(mImageViewBg);
        }
        // The message entry is hidden when the viewer's sex from UserSession equals the anchor's
        // sex.
        if (liveInfo != null && UserSession.getSex().equals(liveInfo.sex)) {
            sendMessageText.setVisibility(View.GONE);
        }

        player = new TXLivePlayer(this);
        playConfig = new TXLivePlayConfig();
        mTXCloudVideoView.disableLog(true);
        mTXCloudVideoView.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        // Dismissed on the first onProgressChanged call, from playback or from the user, or below
        // if startPlayback fails.
        LoadingDialog.show(this, "加载中...");
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Log.i(logTag, "onProgressChanged progress");
                LoadingDialog.dismiss();
                if (mProgressTime != null) {
                    // i is read as seconds, and minutes are not wrapped into hours; for example
                    // i=125 with max=3600 gives "02:05/60:00".
                    mProgressTime.setText(String.format(
                            Locale.CHINA,
                            "%02d:%02d/%02d:%02d",
                            i / 60,
                            i % 60,
                            seekBar.getMax() / 60,
                            seekBar.getMax() % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    // The progress value is in the same units that onPlayEvent set as the bar's
                    // maximum from the duration.
                    player.seek(seekBar.getProgress());
                }
                // Stamping the time here makes onPlayEvent skip progress events for the next 500
                // ms, so the bar is not pulled back to the old position.
                lastProgressTime = System.currentTimeMillis();
                seeking = false;
            }
        });

        mTXCloudVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the video leaves message-entry mode and restarts the hide timer.
                // Returning false leaves the touch unconsumed.
                hider.resetHideTimer();
                KeyboardUtils.hideKeyboard(sendEdit);
                sendRoot.setVisibility(View.GONE);
                menuRoot.setVisibility(View.VISIBLE);
                return false;
            }
        });

        if (!startPlayback()) {
            // No progress event will arrive to dismiss the loading dialog, so it is closed here.
            LoadingDialog.dismiss();
        }
        // isfollow "1" means already followed, so the icon offers the unfollow action.
        if ("1".equals(liveInfo.isfollow)) {
            followImage.setImageResource(R.drawable.live_playback_unfollow);
        } else {
            followImage.setImageResource(R.drawable.live_playback_follow);
        }
    }

    @Override
    public void onClick(View view) {
        // Any exception from a click action is printed instead of crashing the activity.
        try {
            switch (view.getId()) {
                case R.id.ib_topback:
                    finish();
                    break;
                case R.id.txt_live_send_message:
                    // Focuses the input and shows the keyboard, then swaps the menu bar for the
                    // send bar.
                    sendEdit.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(sendEdit, 0);
                    sendRoot.setVisibility(View.VISIBLE);
                    menuRoot.setVisibility(View.GONE);
                    break;
                case R.id.layout_live_follow:
                    // Only "1" unfollows; any other value, null included, follows.
                    if (!"1".equals(liveInfo.isfollow)) {
                        followAnchor(liveInfo.anchor);
                    } else {
                        unfollowAnchor(liveInfo.anchor);
                    }
                    break;
                case R.id.txt_send_msg:
                    String sendText = sendEdit.getText().toString();
                    // Whether or not the text was sent, the keyboard is hidden and the menu bar
                    // comes back.
                    if (!StringUtils2.isEmpty(sendText)) {
                        sendMessage(liveInfo.anchor, sendText);
                        sendEdit.setText("");
                    } else {
                        ToastUtils2.sendPlainMessage("发送内容不能为空");
                    }
                    KeyboardUtils.hideKeyboard(sendEdit);
                    sendRoot.setVisibility(View.GONE);
                    menuRoot.setVisibility(View.VISIBLE);
                    break;
                case R.id.img_live_share:
                    showShareDialog();
                    break;
                case R.id.record_preview:
                    // Three cases: playing and paused resumes, playing pauses, and not playing
                    // (start failed or the video ended) starts again from scratch.
                    if (playing) {
                        if (paused) {
                            player.resume();
                            mStartPreview.setBackgroundResource(R.drawable.icon_record_pause);
                            mStartPreview.setVisibility(View.INVISIBLE);
                            paused = false;
                        } else {
                            player.pause();
                            mStartPreview.setVisibility(View.VISIBLE);
                            mStartPreview.setBackgroundResource(R.drawable.icon_record_start);
                            paused = true;
                        }
                    } else {
                        startPlayback();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showShareDialog() {
        // The share title is the nick name, falling back to usernum when the nick name is empty;
        // the shared URL is the video URL.
        String share_nick = "";
        if (!TextUtils.isEmpty(liveInfo.nick_name))
            share_nick = liveInfo.nick_name;
        else
            share_nick = liveInfo.usernum;

        ShareInfo shareinfo = new ShareInfo();
        shareinfo.body = getResources().getString(R.string.app_name);
        shareinfo.title = share_nick;
        shareinfo.imgurl = liveInfo.video_cover_url;
        // Share app ids and keys are read from the system-settings preferences, with a new
        // AppPreferences for each read.
        shareinfo.wx_shareappid = new AppPreferences(AppPreferences.sysSetting).getString("wxappid");
        shareinfo.wx_shareapp_key = new AppPreferences(AppPreferences.sysSetting).getString("wxappsecret");
        shareinfo.qq_shareappid = new AppPreferences(AppPreferences.sysSetting).getString("qqappid");
        shareinfo.qq_shareapp_key = new AppPreferences(AppPreferences.sysSetting).getString("qqappkey");
        shareinfo.url = videoUrl;

        ShareBottomDialog dialog = new ShareBottomDialog(this, shareinfo, null);
        dialog.setSource("live");
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds the @BindView fields after super.onCreate. The AccountManager set up
        // with liveKey is released in onDestroy.
        ButterKnife.bind(this);
        AccountManager.getInstance().init(AppConstants.liveKey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops with the last frame cleared and the listener detached.
        mTXCloudVideoView.onDestroy();
        stopPlayback(true);
        AccountManager.getInstance().release();
    }

    /**
     * Configures the player on every call, because the preview button calls this again after the
     * video ended. startPlay returns 0 on success; any other result shows the start icon and
     * leaves playing false.
     */
    private boolean startPlayback() {
        mStartPreview.setBackgroundResource(R.drawable.icon_record_pause);
        player.setPlayerView(mTXCloudVideoView);
        player.setPlayListener(this);
        player.enableHardwareDecode(true);
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        // 设置播放器配置
        player.setConfig(playConfig);
        int result = player.startPlay(videoUrl, 6);
        if (result != 0) {
            mStartPreview.setBackgroundResource(R.drawable.icon_record_start);
            return false;
        } else {
            playing = true;
            //播放隐藏
            mStartPreview.setVisibility(View.GONE);
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mTXCloudVideoView.onPause();

        // Pauses only a stream that is running and not already paused by the user, and records
        // that the lifecycle did it.
        if (playing && !paused) {
            player.pause();
            pausedByLifecycle = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mTXCloudVideoView.onResume();

        // Resumes only what onPause paused, so a user pause survives going to the background.
        if (playing && pausedByLifecycle) {
            player.resume();
            pausedByLifecycle = false;
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback(boolean clearLastFrame) {
        if (player != null) {
            //参数是清除最后一帧画面
            player.setPlayListener(null);
            player.stopPlay(clearLastFrame);
            playing = false;
        }
    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.setLogText(null, param, event);
        }

        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // Progress is ignored while the user drags; the first accepted event hides the cover
            // image.
            if (seeking) {
                return;
            }

            if (mImageViewBg.isShown()) {
                mImageViewBg.setVisibility(View.GONE);
            }

            // Both values are formatted as seconds by the /60 and %60 arithmetic below.
            int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
            int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);

            long curr = System.currentTimeMillis();
            // Throttles UI updates to about two per second. With events at 0, 300 and 600 ms after
            // the last update, the 300 ms one is dropped and the 600 ms one is applied.
            if (Math.abs(curr - lastProgressTime) < 500) {
                return;
            }
            lastProgressTime = curr;

            if (mSeekBar != null) {
                mSeekBar.setProgress(progress);
            }
            if (mProgressTime != null) {
                mProgressTime.setText(String.format(
                        Locale.CHINA,
                        "%02d:%02d/%02d:%02d",
                        progress / 60,
                        progress % 60,
                        duration / 60,
                        duration % 60));
            }
            if (mSeekBar != null) {
                // The maximum follows the duration reported by each accepted event.
                mSeekBar.setMax(duration);
            }
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            // The error dialog finishes the activity when confirmed.
            showErrorDialog("网络异常，请检查网络");
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            if (mProgressTime != null) {
                mProgressTime.setText(String.format(Locale.CHINA, "%s", "00:00/00:00"));
            }
            if (mSeekBar != null) {
                mSeekBar.setProgress(0);
            }
            stopPlayback(true);
            mImageViewBg.setVisibility(View.VISIBLE);
            mStartPreview.setVisibility(View.VISIBLE);
            mStartPreview.setBackgroundResource(R.drawable.record_start);
        }
    }

    /**
     * Hides the preview button after a delay through a Handler, which binds to the looper of the
     * thread that builds the activity's fields.
     */
    public class AutoHideController {
        public static final int MSG_HIDE = 1;
        public Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable only posts MSG_HIDE; the handler does the hiding.
                handler.obtainMessage(MSG_HIDE).sendToTarget();
            }
        };

        public HideHandler handler = new HideHandler();

        public class HideHandler extends Handler {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_HIDE) {
                    if (mStartPreview != null) {
                        mStartPreview.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Removes any pending hide first, so only one is queued; this delay is 2 s, while
         * resetHideTimer uses 3 s.
         */
        public void scheduleHide() {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 2000);
        }

        public void resetHideTimer() {
            if (handler != null && hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }

            // Only a GONE button is made visible again; an INVISIBLE one, as left after resuming,
            // stays hidden.
            if (mStartPreview.getVisibility() == View.GONE) {
                mStartPreview.setVisibility(View.VISIBLE);
            }

            if (handler != null && hideRunnable != null) {
                handler.postDelayed(hideRunnable, 3000);
            }

        }

        public void cancelHide() {
            if (hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
        }

    }


    /**
     * Builds a MediaStore video row for a file. Title and display name are both the file name, and
     * both dates take the same current time in seconds.
     */
    public static ContentValues createMediaValues(File outFile) {
        ContentValues values = new ContentValues();
        // Dates are seconds: a current time of 12_345 ms is stored as 12. SIZE is File.length(),
        // which is 0 for a missing file.
        long now = System.currentTimeMillis();
        String filename = outFile.getName();
        values.put(MediaStore.Video.Media.TITLE, filename);//标题
        values.put(MediaStore.Video.Media.DISPLAY_NAME, filename);//文件名
        values.put(MediaStore.Video.Media.DATE_MODIFIED, now / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, now / 1000);
        values.put(MediaStore.Video.Media.DATA, outFile.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, outFile.length());
        return values;
    }

    /**
     * 关注
     */
    public void followAnchor(String anchor) {
        // A null anchor sends no request.
        if (anchor == null)
            return;
        try {
            FollowApi service = new FollowApi();
            // On success the follow state, icon and list-refresh event all switch to followed. On
            // failure, errcode -1 shows a connection-failure toast and any other code shows the
            // server message.
            service.follow(AccountManager.getInstance().getUserId(), anchor, new HttpCallback2<String>() {

                @Override
                public void onSuccess(String data) {
                    ToastUtils2.sendPlainMessage("关注成功");
                    followImage.setImageResource(R.drawable.live_playback_unfollow);
                    liveInfo.isfollow = "1";
                    postRefreshEvent("1");
                }

                @Override
                public void onFail(int errcode, String errmsg) {
                    if (errcode == -1)
                        ToastUtils2.sendPlainMessage("网络连接失败");
                    else
                        ToastUtils2.sendPlainMessage(errmsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送留言
     */
    public void sendMessage(String anchor, String content) {
        if (chatConversation == null) {
            // The conversation type is C2C, a one-to-one chat with the anchor.
            chatConversation = new ChatService(anchor, TIMConversationType.C2C);
        }
        TextChatMessage message = new TextChatMessage(content);
        chatConversation.sendMessage(message, new HttpCallback2<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                ToastUtils2.sendPlainMessage("留言成功");
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                ToastUtils2.sendPlainMessage("留言失败");
            }
        });

    }

    /**
     * 取消关注
     */
    public void unfollowAnchor(String anchor) {
        if (anchor == null)
            return;
        try {
            FollowApi service = new FollowApi();
            // Unlike follow, unfollow passes only the anchor. Any failure shows the same toast and
            // leaves isfollow unchanged.
            service.unfollow(anchor, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    liveInfo.isfollow = "0";
                    followImage.setImageResource(R.drawable.live_playback_follow);
                    ToastUtils2.sendPlainMessage("取消关注成功");
                    postRefreshEvent("0");
                }

                @Override
                public void onFail(int errcode, String errmsg) {
                    ToastUtils2.sendPlainMessage("取消关注失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an EventBus event titled refresh_live_list whose status is the new follow state, "1"
     * or "0", for subscribers that refresh the live list.
     */
    private void postRefreshEvent(String status) {
        LiveRoomEvent event = new LiveRoomEvent();
        event.setTitle("refresh_live_list");
        event.setStatus(status);
        EventBus.getDefault().post(event);
    }

    /**
     * 礼物列表
     */
    private void loadGifts() {
        try {
            // The gift pager is bound with the room id, livePlaybackKey and anchor only on
            // success; a failure is only logged and leaves the pager empty.
            giftService.getGiftList("0", AppConstants.newLiveKey, liveInfo.anchor, "", "", new HttpCallback2<GiftsListsInfo>() {
                @Override
                public void onSuccess(GiftsListsInfo data) {
                    Log.i(logTag, "getGiftsListByMode onSuccess  data = " + data);
                    gifts = data;
                    if (gifts != null) {
                        giftPager.bindData(gifts, liveInfo.room_id, AppConstants.livePlaybackKey, liveInfo.anchor);
                    }
                }

                @Override
                public void onFail(int errcode, String errmsg) {
                    Log.i(logTag, "getGiftsListByMode onFail  error = " + errcode + "  message = " + errmsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.img_live_gift)
    public void onViewClicked() {
        showGiftPopup();
    }

    /**
     * 显示礼物面板
     */
    public void showGiftPopup() {
        try {
            // Four items per row across the screen minus 32 dp, three rows plus 100 dp. On a 1080
            // px screen at 3 px per dp: itemW = (1080 - 96) / 4 = 246, height = 738 + 300 = 1038.
            int itemW = (ScreenUtil.getScreenWidthPx(this) - ScreenUtil.dpToPx(this, 32.0F)) / 4;
            int popupHeight = itemW * 3 + ScreenUtil.dpToPx(this, 100.0F);
            // A new popup is built on every tap and anchored at the bottom of the gift button.
            giftPopup = new CustomPopupWindow.PopupBuilder(this)
                    .size(ScreenUtil.getScreenWidthPx(this), popupHeight)
                    .contentView(giftPager)
                    .focusable(false)
                    .alpha(0.7f)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                        }
                    }).create().showAt(imgLiveGift, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 错误提示框
     */
    public static class ErrorDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.ConfirmDialogStyle)
                    .setCancelable(true)
                    .setTitle(getArguments().getString("errorMsg"))
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    })
                    .create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

    public void showErrorDialog(String errorMsg) {
        // One fragment instance is reused, so repeated errors show a single dialog, and nothing is
        // shown while the activity is finishing.
        if (errorDialog.isAdded() || isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("errorMsg", errorMsg);
        errorDialog.setArguments(bundle);
        errorDialog.setCancelable(false);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(errorDialog, "loading");
        // Committing with state loss allowed lets the dialog be added even after the activity
        // saved its state.
        transaction.commitAllowingStateLoss();
    }
}
