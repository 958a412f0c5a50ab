/*
 * Runs a live room for either the broadcasting anchor (LiveConstants.connected true) or a viewer.
 * doBusiness first picks the room id and then calls initZego, which logs into the room and
 * installs the room and IM callbacks plus a publisher callback for the anchor or a player callback
 * for a viewer. Most room events are forwarded to the ZegoMessageCallback held by LiveChatSender;
 * when that callback is not yet set, mHandler retries later or reports a login failure. For a PK
 * between two anchors, the own stream moves from bigViewLive into pkAnchor1Live and the peer plays
 * in pkAnchor2Live, and pushMsgUpdateMixStreamToGroup tells the group with a type code that
 * streamUpdateInfo handles on the receiving side. Mix-stream layout lives in mixStreamInfos:
 * addSelfMixStreamInfo fills the first slot, addMixStream then adds one partner and sends the
 * config, and clearMixStreamInfos empties it again.
 */
package com.mm.michat.zego.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.zego.base.BaseSubLiveActivity;
import com.mm.michat.zego.bean.RecvCustomCommandBean;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LinkReqResultEntity;
import com.mm.michat.zego.model.StreamUpdateEntity;
import com.mm.michat.zego.widgets.ViewLive;
import com.umeng.analytics.MobclickAgent;
import com.zego.zegoavkit2.mixstream.IZegoMixStreamCallback;
import com.zego.zegoavkit2.mixstream.ZegoCompleteMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityStateUtils;
import unnamed.AuditLiveRoomManager;
import unnamed.ChatMessageCallback;
import unnamed.ChatMessageSender;
import unnamed.ChatSdkManager;
import org.greenrobot.eventbus.EventBus;
import unnamed.LinkStateManager;
import unnamed.LiveChatSender;
import unnamed.LiveRoomIdHelper;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.RequestCallback;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UserSession;
import unnamed.ZegoMessageCallback;

public class ZegoLiveActivity extends BaseSubLiveActivity {

    public String TAG = ZegoLiveActivity.class.getSimpleName();
    /**
     * Both start at 0 and are written only by switchRoom, which moves the old lastSwitchTime into
     * prevSwitchTime before stamping the current time.
     */
    public long lastSwitchTime, prevSwitchTime; //上次、上上次切换的时间

    /**
     * Keeps this instance from adding currentLiveInfo to the shared liveList more than once.
     */
    public boolean isRoomAdded = false;

    /**
     * Only a fresh start (null saved state) reads the "LiveListInfo" parcel into the static
     * currentLiveInfo. On a recreated activity the static value is left as it was. Only viewers
     * add the room to liveList, which switchRoom later indexes into.
     */
    @Override
    public void readIntentData(Bundle bundle) {
        if (bundle == null) {
            LiveConstants.currentLiveInfo = getIntent().getParcelableExtra("LiveListInfo");
            if (!LiveConstants.connected && !isRoomAdded) {
                LiveConstants.liveList.add(LiveConstants.currentLiveInfo);
                isRoomAdded = true;
            }
        }
    }

    /* mix stream */
    public List<ZegoMixStreamInfo> mixStreamInfos = new ArrayList<>();
    /**
     * One mixer per activity. Its result callback is installed in setPublisherCallback, so mix
     * results only arrive on the anchor side.
     */
    public ZegoStreamMixer streamMixer = new ZegoStreamMixer();
    /**
     * Sequence number for mix requests. It starts at 1 and mixAndPushStream post-increments it, so
     * the first request uses 1 and the next uses 2.
     */
    public int mixSeq = 1;
    /**
     * Created lazily in onRecvCustomCommand and then reused for every later command.
     */
    public Gson gson;

    /**
     * Sends the whole current layout to the mixer as a single config. The list is first copied
     * into an array, so later changes to mixStreamInfos do not alter the config already sent. With
     * the default sizes and one partner, the inputs are self at (0,0)-(270,400) and the partner at
     * (270,0)-(540,400).
     */
    private void mixAndPushStream() {
        ZegoMixStreamInfo[] mixStreamInfoList = new ZegoMixStreamInfo[mixStreamInfos.size()];
        for (int i = 0; i < mixStreamInfos.size(); i++) {
            mixStreamInfoList[i] = mixStreamInfos.get(i);
        }

        ZegoCompleteMixStreamInfo info = new ZegoCompleteMixStreamInfo();
        info.inputStreamList = mixStreamInfoList;
        // With no inputs the output id falls back to the plain publishStreamId. Otherwise it goes to
        // mixStreamId, which addSelfMixStreamInfo sets.
        if (mixStreamInfoList.length == 0) {
            info.outputStreamId = publishStreamId;
        } else {
            info.outputStreamId = mixStreamId;
        }
        info.outputIsUrl = false;
        // The output size follows the camera capture resolution at call time, not the
        // mainWidth/mainHeight layout numbers.
        info.outputWidth = ChatSdkManager.getInstance().getZegoApi().getVideoCaptureResolutionWidth();
        info.outputHeight = ChatSdkManager.getInstance().getZegoApi().getVideoCaptureResolutionHeight();
        // Frame rate (15) and bitrate (600000) are fixed for every mix request.
        info.outputFps = 15;
        info.outputBitrate = 600000;
        info.outputBackgroundColor = 0xC8C8C800;

        streamMixer.mixStream(info, mixSeq++);
    }

    /**
     * Shows the playback background and the loading spinner. The spinner is only touched when
     * playBgLayout exists.
     */
    @Override
    public void prepareView() {
        if (playBgLayout != null) {
            playBgLayout.setVisibility(View.VISIBLE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.show();
            }
        }
    }

    /**
     * Reverses prepareView. It runs when a play stream reports state 0, and during PK setup or
     * resume.
     */
    public void hideLoading() {
        if (playBgLayout != null) {
            playBgLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
                loadingView.hide();
            }
        }
    }

    @Override
    public void onRoomEntered() {
        ChatMessageSender.getInstance().cancelPending();
        EventBus.getDefault().post(new LinkReqResultEntity(1));
        roomFragment.showLinkState(true);
        roomFragment.linkMemberType = 1;
        LinkStateManager.getInstance().setLinking(true);

        setPopVisible(false);
    }

    @Override
    public void onJoinFailed() {
        EventBus.getDefault().post(new LinkReqResultEntity(2));
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Does nothing unless the list is empty, so mixStreamId is computed only once until
     * clearMixStreamInfos empties the list. The own publish stream takes the left slot, from (0,0)
     * to (mainWidth, mainHeight), which is 270x400 by default.
     */
    public void addSelfMixStreamInfo() {
        if (mixStreamInfos.size() != 0) {
            return;
        }

        // e.g. publishStreamId "123" gives mixStreamId "mix-123".
        mixStreamId = "mix-" + publishStreamId;

        ZegoMixStreamInfo selfMixStreamItem = new ZegoMixStreamInfo();
        selfMixStreamItem.streamID = publishStreamId;
        selfMixStreamItem.contentControl = 0;

        selfMixStreamItem.left = 0;
        selfMixStreamItem.top = 0;
        selfMixStreamItem.right = mainWidth;
        selfMixStreamItem.bottom = mainHeight;

        mixStreamInfos.add(selfMixStreamItem);
    }

    /**
     * Ends the join-live session for requesterId. The result is only logged; errorCode is not
     * checked.
     */
    public void endAnchorLink() {
        zegoRoom.endJoinLive(requesterId, new IZegoEndJoinLiveCallback() {
            @Override
            public void onEndJoinLive(int errorCode, String roomID) {
                Logger.logErrorWithTag(TAG, "anchorEndLink onEndJoinLive");
            }
        });
    }

    /**
     * Sets audienceLinkEnded, stops publishing and shows the popup again. If stopPublishing
     * throws, the exception is dropped and setPopVisible(true) does not run.
     */
    public void endAudienceLink() {
        try {
            Logger.logErrorWithTag(TAG, "audienceEndLink");
            audienceLinkEnded = true;
            stopPublishing();
            setPopVisible(true);
        } catch (Exception ex) {

        }
    }

    /**
     * Streams are stopped before logging out. The null check covers only the logout call.
     */
    public void leaveRoom() {
        try {
            stopAllStreams();
            if (zegoRoom != null)
                zegoRoom.logoutRoom();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs on the main looper. what 0 turns the front camera back on; loginRoom sends it 200 ms
     * after turning the camera off. what 1 reports a login failure to the anchor or the audience
     * callback, chosen by LiveConstants.connected.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.logDebugWithTag("???", "activity_mHandler:" + msg.what);
            switch (msg.what) {
                case 0: {
                    zegoRoom.setFrontCam(true);
                }
                break;
                case 1: {  //登录出错
                    try {
                        int errorCode = 0;
                        // loginRoom's failure path puts the boxed errorCode in obj, for example 3
                        // becomes "3" and parses back to 3. The delayed empty messages carry no
                        // obj, so they are reported as error 0.
                        if (msg.obj != null) {
                            errorCode = Integer.parseInt(msg.obj.toString());
                        }
                        if (LiveConstants.connected) {
                            LiveChatSender.getInstance().getCallback().onAnchorLoginFailed(errorCode, null);
                        } else {
                            LiveChatSender.getInstance().getCallback().onAudienceLoginFailed(errorCode, null);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    // 每次切换房间之前释放资源
    @Override
    public void switchRoom(int index) {
        if (isFinishing())
            return;

        Logger.logErrorWithTag(TAG, "switchRoom index = " + index);
        hideAllPkViews();
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);

        stopAllStreamsOnExit();
        // For an anchor, or a list with a single room, the streams are already stopped here but no
        // new room is entered.
        if (LiveConstants.connected || LiveConstants.liveList.size() <= 1)
            return;

        resetScores();
        roomFragment.switchRoom(LiveConstants.liveList.get(index));
        // roomId must be updated before initZego, because loginRoom logs in with it.
        roomId = LiveConstants.liveList.get(index).room_id;

        //退房再进房
        zegoRoom.logoutRoom();
        // Logs in to the new roomId and installs the callbacks again.
        initZego();

        AuditLiveRoomManager.getInstance().release();

        prevSwitchTime = lastSwitchTime;
        // Switch times are stamped only after a switch that went through.
        lastSwitchTime = System.currentTimeMillis();
    }

    /**
     * With the list emptied, mixAndPushStream sends an empty input array whose output id falls
     * back to publishStreamId.
     */
    public void clearMixStreamInfos() {
        if (mixStreamInfos != null) {
            mixStreamInfos.clear();
        }
        // The config is sent even if the list was already empty.
        mixAndPushStream();
    }

    @Override
    public void loginRoom(final boolean anchor) {
        zegoRoom.setRoomConfig(false, true);

        int role;
        if (anchor) {
            role = 1;
        } else {
            role = 2;
        }
        Logger.logErrorWithTag(TAG, "setZegoLoginRoom mRoomID = " + roomId);
        zegoRoom.loginRoom(roomId, role, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(final int errorCode, final ZegoStreamInfo[] streamList) {
                LogUtils.debug(TAG, "errorCode:" + errorCode);
                UmengReporter.getInstance().reportEntryLiveEvent(anchor, errorCode);
                Logger.logErrorWithTag(TAG, "loginRoom errorCode = " + errorCode);
                if (errorCode == 0) {    //登录成功
                    if (anchor) {   //主播登录成功
                        // The orientation is only updated on the anchor's successful login.
                        updateOrientation();
                        if (LiveChatSender.getInstance().getCallback() != null) {
                            LiveChatSender.getInstance().getCallback().onAnchorLoginCompleted(errorCode, streamList);
                        } else {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ZegoMessageCallback callback = LiveChatSender.getInstance().getCallback();
                                    if (callback != null) {
                                        callback.onAnchorLoginCompleted(errorCode, streamList);
                                    } else {
                                        mHandler.sendEmptyMessageDelayed(1, 1000);
                                        LogUtils.debug(TAG, "\u4e3b\u64ad\u7aef-\u5ef6\u8fdf2S\u540ezego\u56de\u8c03\u8fd8\u662f\u4e3anull");
                                    }
                                }
                            }, 2 * 1000);
                        }
                        // While a link is active, the front camera is turned off here and turned
                        // on again by handler what 0 after 200 ms.
                        if (LinkStateManager.getInstance().isLinking()) {  // 先关闭前置摄像头，200ms 后再重新打开
                            zegoRoom.setFrontCam(false);
                            mHandler.sendEmptyMessageDelayed(0, 200);
                        }

                    } else {
                        ZegoMessageCallback callback = LiveChatSender.getInstance().getCallback();
                        // The stream list is handled before the callback is checked, so streams
                        // start playing even when the callback is missing.
                        if (streamList != null && streamList.length > 0) {
                            handleStreamsUpdate(streamList);
                            if (callback != null) {
                                callback.onAudienceLoginCompleted(errorCode, streamList);
                            } else {
                                Logger.logDebugWithTag("???", "zegoMsgRecvCallback\u662fnull,\u8981\u5ef6\u8fdf");
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ZegoMessageCallback callback = LiveChatSender.getInstance().getCallback();
                                        if (callback != null) {
                                            callback.onAudienceLoginCompleted(errorCode, streamList);
                                        } else {
                                            mHandler.sendEmptyMessageDelayed(1, 1000);
                                            LogUtils.debug(TAG, "\u5ef6\u8fdf2S\u540ezego\u56de\u8c03\u8fd8\u662f\u4e3anull");
                                        }
                                    }
                                }, 2 * 1000);
                            }
                        } else {
                            // With no streams and no callback there is no 2 s retry: after 800 ms,
                            // what 1 reports a failure with error 0.
                            if (callback != null) {
                                callback.onAudienceLoginCompleted(errorCode, streamList);
                            } else {
                                mHandler.sendEmptyMessageDelayed(1, 800);
                            }
                        }
                    }
                } else {
                    // onStateChanged runs on every failure, whether or not a callback is set.
                    onStateChanged(errorCode);
                    if (LiveChatSender.getInstance().getCallback() != null) {
                        if (anchor) { //主播登陆失败
                            LiveChatSender.getInstance().getCallback().onAnchorLoginFailed(errorCode, streamList);
                        } else {
                            LiveChatSender.getInstance().getCallback().onAudienceLoginFailed(errorCode, streamList);
                        }
                    } else {
                        // errorCode is boxed into obj so that handler case 1 can parse it back.
                        Message msg = new Message();
                        msg.obj = errorCode;
                        msg.what = 1;
                        mHandler.sendMessageDelayed(msg, 800);
                    }
                }
            }
        });
        // For viewers, the streams saved in savedStreamList are only logged here; nothing is
        // played.
        if (!anchor) {
            if (savedStreamList != null && savedStreamList.size() > 0)
                for (String streamID : savedStreamList)
                    Logger.logInfoWithTag("SingleAnchorPlayA", "Quick play: " + streamID);
        }
    }

    /**
     * Sets roomId, so it must run before initZego, as doBusiness does. The anchor generates a room
     * id from its user id and uses the same value as publishStreamId and
     * LiveConstants.anchorRoomId. A viewer takes room_id from currentLiveInfo, set in
     * readIntentData. If this throws, roomId keeps its previous value.
     */
    public void initRoomId() {
        try {
            LiveChatSender.getInstance().setZegoLiveRoom(zegoRoom);
            if (LiveConstants.connected) {
                //自己生成直播id
                roomId = "" + LiveRoomIdHelper.getInstance().generate(UserSession.getUserid());
                publishStreamId = roomId;
                LiveConstants.anchorRoomId = roomId;
            } else { //观众端从list中取直播Id
                roomId = LiveConstants.currentLiveInfo.room_id;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The peer's stream id in the current PK. acceptPkReq sets it, and resumeLive and endPkReq
     * read it. An empty string means no peer has been played.
     */
    public String lastLinkStreamId = "";

    /**
     * Tells the group about a PK stream change. Types sent in this file: 1 when the mix succeeded
     * with at least two URLs, 2 when mixing failed, 3 when a PK is accepted, and 4 when a PK ends.
     * If the current user is the inviter, the peer is to_stream_id/beInvite; otherwise it is
     * stream_id/invite. Any exception, such as a null linkInfo or invite, ends in the toast
     * instead.
     */
    public void pushMsgUpdateMixStreamToGroup(final int type) {
        try {
            Logger.logErrorWithTag(TAG, "pushMsgUpdateMixStreamToGroup");
            StreamUpdateEntity streamUpdateEntity = new StreamUpdateEntity();
            if (roomFragment.linkInfo.getInvite().equals(UserSession.getUserid())) {
                streamUpdateEntity.setStream_id(roomFragment.linkInfo.getTo_stream_id());
                streamUpdateEntity.setUser_id(roomFragment.linkInfo.beInvite);
            } else {
                streamUpdateEntity.setStream_id(roomFragment.linkInfo.getStream_id());
                streamUpdateEntity.setUser_id(roomFragment.linkInfo.invite);
            }
            streamUpdateEntity.setPkTime(roomFragment.linkInfo.getPkTime());
            streamUpdateEntity.setPkPuniTime(roomFragment.linkInfo.getPkPuniTime());
            streamUpdateEntity.setTimeOut(roomFragment.linkInfo.getTimeOut());
            streamUpdateEntity.setRoom_id(roomId);
            streamUpdateEntity.setMix_stream_id(mixStreamId);
            streamUpdateEntity.setType(type);
            LiveChatSender.getInstance().sendStreamUpdate(10000, streamUpdateEntity, new RequestCallback<StreamUpdateEntity>() {
                @Override
                public void onSuccess(StreamUpdateEntity entity) {
                    Logger.logErrorWithTag(TAG, "sendStreamUpdateGrounpMsg onSuccess");
                }

                @Override
                public void onError(String roomId, int errorCode, String messageId) {
                    Logger.logErrorWithTag(TAG, "sendStreamUpdateGrounpMsg onError");
                }
            });
        } catch (Exception ex) {
            ToastUtils2.sendPlainMessage("\u901a\u77e5\u7fa4\u6210\u5458PK\u5931\u8d25");
        }
    }

    /**
     * Anchor only. lastMessageTime records when the pause began, so resumeLive can measure its
     * length. Publishing stops, then a notice is sent with type 4096.
     */
    public void pauseLive() {
        if (!LiveConstants.connected) {
            return;
        }
        isPausedLive = true;
        LiveConstants.lastMessageTime = System.currentTimeMillis();
        stopPublishing();
        LogUtils.debug(TAG, "pauseLive");
        LiveChatSender.getInstance().sendSimpleMessage("\u4e3b\u64ad\u6682\u65f6\u79bb\u5f00\uff0c\u7a0d\u540e\u56de\u6765", 4096);
    }

    /**
     * Acts only after pauseLive, because isPausedLive is set there. lastHeartbeatTime is moved
     * forward by the pause length: paused at 10,000 ms and resumed at 25,000 ms adds 15,000.
     * During a PK, the own view is moved into pkAnchor1Live again and the peer is replayed from
     * lastLinkStreamId, since pausing stopped the layout.
     */
    public void resumeLive() {
        if (!LiveConstants.connected) {
            return;
        }
        if (isPausedLive) {
            isPausedLive = false;
            long interrupt = System.currentTimeMillis() - LiveConstants.lastMessageTime;
            LiveConstants.lastHeartbeatTime += interrupt;
            if (!isPking) {
                LogUtils.debug(TAG, "resumeToLive 111");
                togglePublish(true); //恢复推流状态
            } else {
                resetScores();
                togglePublish(true); //恢复推流状态
                pkAnchor1Live.setVisibility(View.VISIBLE);
                bigViewLive.switchTexture(pkAnchor1Live);
                bigViewLive.setFree();

                startPlayToView(lastLinkStreamId, pkAnchor2Live);
                hideLoading();
                LogUtils.debug(TAG, "resumeToLive 222");
            }
            LiveChatSender.getInstance().sendSimpleMessage("\u4e3b\u64ad\u56de\u6765\u4e86\uff0c\u7cbe\u5f69\u9a6c\u4e0a\u7ee7\u7eed\uff01", 4096);
        }
    }

    @Override
    public void onAudioLinkRemoved() {
        Logger.logErrorWithTag(TAG, "audicenEndLink linkMemberType = " + roomFragment.linkMemberType);
        if (LiveConstants.connected || roomFragment.linkMemberType == 1) {
            roomFragment.cancelLinkRequest();
        } else {
            roomFragment.cancelLinkRequest();
        }
    }

    /**
     * Room messages, big room messages and user updates are forwarded only when LiveChatSender has
     * a callback; otherwise they are dropped. The online-count callback's second parameter, named
     * errorCode, is stored in LiveConstants.errorCount.
     */
    public void setIMCallback() {
        zegoRoom.setZegoIMCallback(new IZegoIMCallback() {
            @Override
            public void onRecvRoomMessage(String roomID, final ZegoRoomMessage[] messageList) {
                if (LiveChatSender.getInstance().getCallback() != null) {
                    LiveChatSender.getInstance().getCallback().onRecvRoomMessage(roomID, messageList);
                }
                Logger.logErrorWithTag(TAG, "onRecvRoomMessage roomID=" + roomID);
            }

            @Override
            public void onRecvBigRoomMessage(String roomID, final ZegoBigRoomMessage[] messageList) {
                Logger.logErrorWithTag(TAG, "onRecvBigRoomMessage " + roomID);
                if (LiveChatSender.getInstance().getCallback() != null) {
                    LiveChatSender.getInstance().getCallback().onRecvBigRoomMessage(roomID, messageList);
                }
            }

            @Override
            public void onUpdateOnlineCount(String roomID, int errorCode) {
                Logger.logErrorWithTag(TAG, "onUpdateOnlineCount Count: " + errorCode);
                LiveConstants.errorCount = errorCode;
            }

            @Override
            public void onUserUpdate(ZegoUserState[] userList, int updateType) {
                if (LiveChatSender.getInstance().getCallback() != null) {
                    LiveChatSender.getInstance().getCallback().onUserUpdate(userList, updateType);
                }
                Logger.logErrorWithTag(TAG, "onUserUpdate ");
            }
        });

    }

    /**
     * Writes isPking, which gates onStreamUpdated, onVideoSizeChangedTo, pk_status commands and
     * resumeLive.
     */
    public void setPking(boolean pking) {
        isPking = pking;
    }

    public boolean isWaiting = false;
    public boolean isLoaded = false;
    /**
     * True while a PK layout is active; set through setPking.
     */
    public boolean isPking = false;

    /**
     * Installed only for the anchor (see initZego). Publish state 0 goes to onPublishStarted and
     * any other code goes to onPublishStopped; the state is then forwarded. Join-live requests
     * open the invite dialog. The mixer result callback is installed here as well.
     */
    public void setPublisherCallback() {
        zegoRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
                LogUtils.debug(TAG, "onPublishStateUpdate streamID =" + streamID + " stateCode =" + stateCode);
                if (stateCode == 0) {
                    onPublishStarted(streamID);
                } else {
                    onPublishStopped(stateCode, streamID);
                }

                if (LiveChatSender.getInstance().getCallback() != null) {
                    LiveChatSender.getInstance().getCallback().onPublishStateUpdate(stateCode, streamID, streamInfo);
                }
            }

            @Override
            public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {

            }

            @Override
            public void onCaptureVideoFirstFrame() {

            }

            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {
                Logger.logInfoWithTag(TAG, "onCaptureVideoSizeChangedTo width| " + width + "|height|" + height);
            }

            @Override
            public void onCaptureAudioFirstFrame() {

            }

            @Override
            public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
                Logger.logInfoWithTag(TAG, "onJoinLiveRequest seq| " + seq + " fromUserID|" + fromUserID + " fromUserName|" + fromUserName + " roomID|" + roomID);
                showInviteDialog(seq, fromUserID, fromUserName, roomID);
            }
        });

        streamMixer.setCallback(new IZegoMixStreamCallback() {
            @Override
            public void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> streamInfo) {
                handleMixStreamStateUpdate(errorCode, mixStreamID, streamInfo);
            }
        });
    }

    /**
     * sql stays -1 when the mixer gives no stream info. A nonzero errorCode tells the group with
     * type 2. On success the group is told (type 1) only if the own publish view exists and at
     * least two play URLs came back. In that case the view keeps the URLs, and the map with Hls =
     * urls[0] and rtmp = urls[1] is only serialized for the log. With one URL, nothing is sent.
     */
    public void handleMixStreamStateUpdate(int errorCode, String mixStreamID, HashMap<String, Object> streamInfo) {
        int sql = -1;
        if (streamInfo != null) {
            sql = (int) streamInfo.get("mixConfigSeq");
        }
        if (errorCode == 0) {
            ViewLive liveView = findLiveByStreamId(publishStreamId);
            List<String> listUrls = getPlayUrls(streamInfo);
            if (listUrls.size() == 0) {
                Logger.logErrorWithTag(TAG, "\u6df7\u6d41\u5931\u8d25 errorCode =  " + errorCode + " sql =  " + sql);
            } else {
                Logger.logErrorWithTag(TAG, "\u6df7\u6d41\u6210\u529f errorCode =  " + errorCode + " sql =  " + sql);
            }
            if (liveView != null && listUrls.size() >= 2) {

                liveView.setListShareUrls(listUrls);
                Map<String, String> map = new HashMap<>();
                map.put("first", String.valueOf(true));
                map.put("mixStreamID", mixStreamID);
                map.put("Hls", listUrls.get(0));
                map.put("rtmp", listUrls.get(1));

                Gson gson = new Gson();
                String data = gson.toJson(map);

                Logger.logErrorWithTag(TAG, "handleMixStreamStateUpdate mixStreamID = " + mixStreamID);
                Logger.logErrorWithTag(TAG, "handleMixStreamStateUpdate gson  = " + data);

                pushMsgUpdateMixStreamToGroup(1);
            }
        } else {
            Logger.logErrorWithTag(TAG, "handleMixStreamStateUpdate error = " + errorCode);
            pushMsgUpdateMixStreamToGroup(2);
        }
    }

    /**
     * msg is the peer's stream id. If pkAnchor2Live is already visible, a previous PK was never
     * ended, so only the peer stream is swapped. Otherwise the own texture moves from bigViewLive
     * into pkAnchor1Live first. Both paths then show the popup, notify the group with type 3,
     * remember the peer id, reset the score display to 0:0 in progress state and start the PK
     * timer.
     */
    public void acceptPkReq(String msg) {
        long startTime = System.currentTimeMillis();

        if (pkAnchor2Live.getVisibility() == View.VISIBLE) {//主播上次PK的结束命令没收到，重新接了一次对方主播的PK请求
            stopPlayingStream(lastLinkStreamId);
            startPlayToView(msg, pkAnchor2Live);
            LogUtils.debug("PK\u95ea\u9000", "\u7b2c\u4e00\u6b65\uff1aacceptPkReq---\u4e0a\u6b21\u7684\u672a\u7ed3\u675f");
        } else { //正常情况
            pkAnchor1Live.setVisibility(View.VISIBLE);
            bigViewLive.switchTexture(pkAnchor1Live);
            bigViewLive.setFree();
            startPlayToView(msg, pkAnchor2Live);
            LogUtils.debug("PK\u95ea\u9000", "\u7b2c\u4e00\u6b65\uff1aacceptPkReq---startPlay");
        }
        setPopVisible(true);
        LogUtils.debug("PK\u95ea\u9000", "\u7b2c\u4e00\u6b65\uff1aacceptPkReq---setPkViewVisiable");

        hideLoading();
        LogUtils.debug("PK\u95ea\u9000", "\u7b2c\u4e00\u6b65\uff1aacceptPkReq---hidePlayBackground");

        pushMsgUpdateMixStreamToGroup(3);
        LogUtils.debug("PK\u95ea\u9000", "\u7b2c\u4e00\u6b65\uff1aacceptPkReq---pushMsgUpdateMixStreamToGroup");
        // Set after the group notice, which reads linkInfo rather than this field.
        lastLinkStreamId = msg;

        updatePkScore(0, 0, stateProgress);
        LogUtils.debug("PK\u95ea\u9000", "\u7b2c\u4e00\u6b65\uff1aacceptPkReq---setPKProgress");
        roomFragment.startPkTimer(true);
        roomFragment.pkProgressView.setVisibility(View.GONE);
    }

    /**
     * Delegates to the base class's stopPlayingStream.
     */
    public void stopPlayStream(String streamID) {
        stopPlayingStream(streamID);
    }

    /**
     * Installed only for viewers. Play state 0 hides the loading view, and any other code goes to
     * onStreamDisconnected. An end-join command cancels the link request.
     */
    public void setPlayerCallback() {
        zegoRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                Logger.logErrorWithTag(TAG, "onPlayStateUpdate stateCode = " + stateCode + " streamID = " + streamID);
                if (stateCode == 0) {
                    hideLoading();
                } else {
                    LogUtils.debug(TAG, "setZegoPlayCallback onPlayStateUpdate stateCode = " + stateCode + "failed streamID = " + streamID);
                    onStreamDisconnected(stateCode, streamID);
                }
            }

            @Override
            public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {

            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {
                Logger.logErrorWithTag(TAG, "onInviteJoinLiveRequest");
            }

            @Override
            public void onRecvEndJoinLiveCommand(String requestId, String fromUserId, String fromUserName) {
                Logger.logErrorWithTag(TAG, "onRecvEndJoinLiveCommand");
                roomFragment.cancelLinkRequest();
            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                Logger.logErrorWithTag(TAG, "onVideoSizeChangedTo streamID|" + streamID + "|width|" + width + "|height|" + height);
                onVideoSizeChanged(streamID, width, height);

                // Width equal to height also counts as landscape, for example 720x720 sets
                // isLandscapeLarge to true.
                if (width >= height) {
                    isLandscapeLarge = true;
                } else {
                    isLandscapeLarge = false;
                }
                if (bigViewLive != null && pcBgView != null) {
                    ViewGroup.LayoutParams pkPlayerViewParams = bigViewLive.getLayoutParams();
                    // Only a strictly wider video outside a PK gets the 400 dp height and the
                    // background, so 1280x720 gets 400 dp while 720x720 stays full height.
                    if (width > height && !isPking) {
                        pcBgView.setVisibility(View.VISIBLE);
                        pkPlayerViewParams.height = ScreenUtil.dpToPx(ZegoLiveActivity.this, 400);
                    } else {
                        pcBgView.setVisibility(View.GONE);
                        pkPlayerViewParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    }
                    bigViewLive.setLayoutParams(pkPlayerViewParams);
                }
            }
        });
    }

    /**
     * Kick-out, disconnect, reconnect and temporary breaks are forwarded only when LiveChatSender
     * has a callback.
     */
    public void setRoomCallback() {
        zegoRoom.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int reason, String roomID, String customReason) {
                if (LiveChatSender.getInstance().getCallback() != null) {
                    LiveChatSender.getInstance().getCallback().onKickOut(reason, roomID);
                }
            }

            @Override
            public void onDisconnect(int errorCode, String roomID) {
                if (LiveChatSender.getInstance().getCallback() != null) {
                    LiveChatSender.getInstance().getCallback().onDisconnect(errorCode, roomID);
                }
            }

            @Override
            public void onReconnect(int errorCode, String roomID) {
                if (LiveChatSender.getInstance().getCallback() != null) {
                    LiveChatSender.getInstance().getCallback().onReconnect(errorCode, roomID);
                }
            }

            @Override
            public void onTempBroken(int errorCode, String s) {
                if (LiveChatSender.getInstance().getCallback() != null) {
                    LiveChatSender.getInstance().getCallback().onTempBroken(errorCode, s);
                }
            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
                // allStreamId is built only for the log, for example "|a|b" for two streams.
                if (streamList != null && streamList.length > 0) {
                    Logger.logErrorWithTag(TAG, "onStreamUpdated");
                    String allStreamId = "";
                    for (int i = 0; i < streamList.length; i++) {
                        allStreamId += "|" + streamList[i].streamID;
                    }

                    LogUtils.debug(TAG, "onStreamUpdated pking = " + isPking + " type = " + type + " allStreamId =" + allStreamId);

                    // During a PK, or while linked as a member, stream changes are ignored because
                    // the PK or link code manages the views.
                    if (isPking || roomFragment.linkMemberType == 1) {
                        Logger.logErrorWithTag(TAG, "onStreamUpdated 11111");
                        return;
                    }

                    switch (type) {
                        // 2001 is handled as streams added and 2002 as streams deleted; other
                        // types are ignored.
                        case 2001:
                            onStreamsAdded(streamList, roomID);
                            break;
                        case 2002:
                            onStreamsDeleted(streamList, roomID);
                            break;
                        default:
                            break;
                    }
                }

            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {
                Logger.logErrorWithTag(TAG, "onStreamExtraInfoUpdated");
            }

            @Override
            public void onRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomID) {

            }

            @Override
            public void onRecvCustomCommand(String userID, String userName, final String content, String roomID) {
                Logger.logDebugWithTag("?????", userID + "-----" + roomID + "----" + content);
                LogUtils.debug(TAG, "ZeGo\u63a5\u6536\u670d\u52a1\u5668\u6307\u5b9a\u4fe1\u4ee4\u6570\u636e\uff1a" + userID + "-----" + roomID + "----" + content);
                try {
                    if (gson == null) {
                        gson = new Gson();
                    }
                    RecvCustomCommandBean fromJson = gson.fromJson(content, RecvCustomCommandBean.class);

                    if (null == fromJson) {
                        return;
                    }
                    String ext = fromJson.getExt();

                    if (!TextUtils.isEmpty(roomID) && roomID.equals(fromJson.getRoom_id())) {

                        if ("pk_status".equals(ext)) {
                            if (!isPking) {
                                return;
                            }
                            int pkPrize = 0;
                            // Empty prize strings count as 0. Both values are then raised to
                            // pkPrizeMin and otherPkPrizeMin.
                            if (!TextUtils.isEmpty(fromJson.getPkPrize())) {
                                pkPrize = Integer.parseInt(fromJson.getPkPrize());
                            }
                            int otherPkPrize = 0;
                            if (!TextUtils.isEmpty(fromJson.getOtherPkPrize())) {
                                otherPkPrize = Integer.parseInt(fromJson.getOtherPkPrize());
                            }

                            if (pkPrize < pkPrizeMin) {
                                pkPrize = pkPrizeMin;
                            }
                            if (otherPkPrize < otherPkPrizeMin) {
                                otherPkPrize = otherPkPrizeMin;
                            }

                            // Scores are updated when either count is positive. For example, own 0
                            // and other 3 updates, while both 0 leaves the scores unchanged.
                            if (roomFragment.getOwnPkCount() > 0) {
                                updatePkScore(pkPrize, otherPkPrize, stateProgress);
                            } else if (roomFragment.getOtherPkCount() > 0 && roomFragment.getOwnPkCount() <= 0) {
                                updatePkScore(pkPrize, otherPkPrize, stateProgress);
                            }
                        } else if ("live_message".equals(ext)) {
                            if (null != fromJson.getUserid_arr() && fromJson.getUserid_arr().size() != 0) {
                                for (String s : fromJson.getUserid_arr()) {
                                    if (!TextUtils.isEmpty(s) && s.equals(UserSession.getUserid())) {
                                        roomFragment.showLiveMessage(content, false);
                                    }
                                }
                            } else {
                                roomFragment.showLiveMessage(content, false);
                            }
                        } else if ("show_dialog".equals(ext)) {
                            if (null != fromJson.getUserid_arr() && fromJson.getUserid_arr().size() != 0) {
                                for (String s : fromJson.getUserid_arr()) {
                                    if (!TextUtils.isEmpty(s) && s.equals(UserSession.getUserid())) {
                                        // The same content string is parsed again as a
                                        // CommonHintBean for the dialog.
                                        Navigator2.showCommonHint(MiChatApplication.getInstance(), gson.fromJson(content, CommonHintBean.class));
                                    }
                                }
                            } else {
                                Navigator2.showCommonHint(MiChatApplication.getInstance(), gson.fromJson(content, CommonHintBean.class));
                            }
                        }
                    }

                } catch (Exception ex) {
                    Logger.logDebugWithTag("?????", ex.getMessage());
                    LogUtils.debug("\u76f8\u4eb2\u63a5\u53e3", "ZeGo\u63a5\u6536\u670d\u52a1\u5668\u6307\u5b9a\u4fe1\u4ee4\u62a5\u9519\uff1a" + ex.getMessage());
                }
            }
        });
    }

    /**
     * In audit mode, currentLiveInfo.video_url is shown through the audit manager and the Zego
     * login is skipped entirely. Otherwise the callbacks are installed right after the login call.
     * Only one of the publisher and player callbacks is installed, chosen by
     * LiveConstants.connected.
     */
    public void initZego() {
        if (AuditLiveRoomManager.getInstance().isAuditMode()) {
            AuditLiveRoomManager.getInstance().startAuditMode(roomFragment, this, liveDisplayLayout, videoTextureView,
                    LiveConstants.currentLiveInfo.video_url);
        } else {
            loginRoom(LiveConstants.connected);
            setRoomCallback();
            setIMCallback();
            if (LiveConstants.connected) {
                setPublisherCallback();
            } else {
                setPlayerCallback();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation handling runs after the framework has updated its configuration.
        onOrientationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        Logger.logErrorWithTag(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //拦截返回键
            if (panelOpen) {
                roomFragment.closePanel();
            } else {
                roomFragment.openPanel(true);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        Logger.logErrorWithTag(TAG, "onPause");
        // Closes the analytics page that onResume opened.
        MobclickAgent.onPageEnd(ZegoLiveActivity.class.getSimpleName());
        // Pausing is deferred 1000 ms and runs only if ActivityStateUtils.isForeground returns
        // false at that moment. switchRoom clears this task along with all other handler messages.
        mHandler.postDelayed(delayedPauseTask, 1000);
        super.onPause();
    }

    public long startTime = System.currentTimeMillis();

    /**
     * resumeLive runs before super.onResume. A resume within 1 s of onPause does not remove
     * delayedPauseTask; the foreground check inside the task then keeps the live stream from
     * pausing.
     */
    @Override
    public void onResume() {
        Logger.logErrorWithTag(TAG, "onResume");
        MobclickAgent.onPageStart(ZegoLiveActivity.class.getSimpleName());
        resumeLive();

        super.onResume();
    }

    /**
     * Posted by onPause and removed by switchRoom. Any exception is dropped.
     */
    public Runnable delayedPauseTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!ActivityStateUtils.isForeground(ZegoLiveActivity.this)) {
                    pauseLive();
                }
            } catch (Exception ex) {

            }
        }
    };

    @Override
    public void onStop() {
        Logger.logErrorWithTag(TAG, "onStop");
        super.onStop();
    }

    /**
     * Mix layout in pixels: the main stream uses 270x400 at the left, and the sub stream starts at
     * mainWidth + offsetX.
     */
    public int mainWidth = 270;
    public int mainHeight = 400;
    public int offsetX = 0; //偏移量
    public int subWidth = 270;
    public int subHeight = 400;
    public String defaultMixStreamPrefix = "mix-81071834";

    /**
     * Adds the partner only when the list holds exactly the own entry, so addSelfMixStreamInfo
     * must run first and a second partner is refused. streamInfo is only null-checked; the id
     * comes from subStreamId. With offsetX 0, the partner rectangle is (270,0)-(540,400). The
     * config is sent right away.
     */
    public void addMixStream(ZegoStreamInfo streamInfo, String subStreamId) {
        ChatSdkManager.getInstance().getZegoApi();

        if (streamInfo == null || mixStreamInfos.size() != 1) {
            return;
        }
        ZegoMixStreamInfo subMixStreamItem = new ZegoMixStreamInfo();
        subMixStreamItem.streamID = subStreamId;
        subMixStreamItem.contentControl = 0;
        subMixStreamItem.left = mainWidth + offsetX;
        subMixStreamItem.top = 0;
        subMixStreamItem.right = mainWidth + offsetX + subWidth;
        subMixStreamItem.bottom = subHeight;

        mixStreamInfos.add(subMixStreamItem);
        mixAndPushStream();
    }

    /**
     * Stops the stream in the SDK and then frees the view so it can be reused.
     */
    public void releasePlayView(ViewLive live, String streamID) {
        zegoRoom.stopPlayingStream(streamID);
        live.setFree();
    }

    @Override
    public void doBusiness(Bundle bundle) {
        super.doBusiness(bundle);
        Logger.logErrorWithTag(TAG, "doBusiness");
        initRoomId();
        initZego();
    }

    /**
     * isPking is cleared first, even when the method returns early. A visible bigViewLive returns
     * at once. A null entity only restores the layout. With notify false, the streams are stopped
     * but no link message is sent and the PK timer keeps running.
     */
    public void endPkReq(AnchorLinkMsgEntity entity, boolean notify) {
        long currentTimeMillis = System.currentTimeMillis();
        setPking(false);
        try {
            // A visible bigViewLive means the single view is already restored, so this counts as
            // already ended.
            if (bigViewLive.getVisibility() == View.VISIBLE) {
                return;
            }
            hideLoading();
            updatePkScore(0, 0, stateReset);
            bigViewLive.setVisibility(View.VISIBLE);
            pkAnchor1Live.switchTexture(bigViewLive);
            pkAnchor1Live.setFree();
            pkAnchor2Live.setFree();
            if (entity == null) {
                return;
            }
            pushMsgUpdateMixStreamToGroup(4);
            if (!StringUtils2.isEmpty(lastLinkStreamId)) {
                stopPlayingStream(lastLinkStreamId);
                LogUtils.debug(TAG, "endPkReq  lastLinkPlayStreamId= " + lastLinkStreamId);
            }
            // 停止播放对方主播的流
            if (UserSession.getUserid().equals(entity.getInvite())) {
                stopPlayingStream(entity.getTo_stream_id());
                LogUtils.debug(TAG, "endPkReq  stopPlay1= " + entity.getTo_stream_id());
            } else {
                stopPlayingStream(entity.getStream_id());
                LogUtils.debug(TAG, "endPkReq  stopPlay2= " + entity.getStream_id());
            }
            LogUtils.debug(TAG, "endPkReq11 = " + (System.currentTimeMillis() - currentTimeMillis) + " myself streamid = " + roomId);
            if (!notify) {
                return;
            }
            // Sends the anchor link message with type 3 to the other side; the result is only
            // logged.
            LiveChatSender.getInstance().sendAnchorLinkMessage(entity, 3, new ChatMessageCallback() {
                @Override
                public void onSuccess(ChatMessage message) {
                    LogUtils.debug(TAG, "endPkReq sendAuchorLinkMsg Success data = " + message.getCustomStr());
                }

                @Override
                public void onFail(int errorCode, String message) {
                    LogUtils.debug(TAG, "endPkReq sendAuchorLinkMsg error  = " + errorCode + " message" + message);
                }
            });
            roomFragment.stopPkTimer();
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.debug(TAG, "endPkReq exception = " + ex.toString());
        }
        Logger.logErrorWithTag(TAG, "endPkReqtime = " + (System.currentTimeMillis() - currentTimeMillis));
        LogUtils.debug(TAG, "endPkReq22 = " + (System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * Returns without change if join is null or the linked user has no stream id. Otherwise it
     * resets scores, starts the punishment countdown with the PK and punishment times, and builds
     * the split layout.
     */
    public void afterJoinMemberStreamUpdate(LiveMemberJoin join) {
        if (join == null) {
            return;
        }
        if (StringUtils2.isEmpty(join.getLinkUser().getStreamId())) {
            LogUtils.debug(TAG, "afterJoinMemberStreamUpdate stream_id  is null");
            return;
        }
        resetScores();
        roomFragment.startPunishCountdown(join.getPkTime(), join.getPkPuniTime());
        if (join.getPkStatus() == 1) {
            updatePkScore(0, 0, stateProgress);
        } else if (join.getPkStatus() == 2) {
            updatePkScore(0, 0, stateProgress);
        }
        pkAnchor1Live.setFree();
        pkAnchor2Live.setFree();
        // Stop and restart the own room stream so it plays in pkAnchor1Live next to the linked
        // user.
        stopPlayingStream(roomId);
        startPlayToView(roomId, pkAnchor1Live);
        startPlayToView(join.getLinkUser().getStreamId(), pkAnchor2Live);
        setPkBackground(true);
        Logger.logErrorWithTag(TAG, "afterJoinMemberStreamUpdate add mRoomID = " + roomId + " other_room = "
                + join.getLinkUser().getStreamId());
        LogUtils.debug(TAG, "afterJoinMemberStreamUpdate stream_id  = " + join.getLinkUser().getStreamId());
    }

    /**
     * Receiving side of pushMsgUpdateMixStreamToGroup; messages sent by this user are ignored.
     * roomId can be played as the anchor's stream because initRoomId makes the anchor's
     * publishStreamId equal to its room id. Type 3 plays that stream in pkAnchor1Live and the peer
     * in pkAnchor2Live. Type 4 tears the PK down and replays roomId full size in bigViewLive.
     * Other types are ignored here.
     */
    public void streamUpdateInfo(StreamUpdateEntity entity) {
        Logger.logErrorWithTag(TAG, "streamUpdateInfo");
        if (entity == null) {
            return;
        }
        if (UserSession.getUserid().equals(entity.getUser_id())) {
            return;
        }
        if (entity.getType() == 3) {
            resetScores();
            updatePkScore(0, 0, stateProgress);
            pkAnchor1Live.setFree();
            pkAnchor2Live.setFree();
            stopPlayingStream(roomId);
            startPlayToView(roomId, pkAnchor1Live);
            startPlayToView(entity.getStream_id(), pkAnchor2Live);
            setPkBackground(true);
            LogUtils.info(TAG, "streamUpdateInfo_add stream_id =" + entity.getStream_id() + " userId = " + entity.getUser_id()
                    + " roomid=" + entity.getRoom_id());
            Logger.logErrorWithTag(TAG, "streamUpdateInfo add mRoomID = " + roomId + " other_room = " + entity.getStream_id());
        } else if (entity.getType() == 4) {
            LogUtils.info(TAG, "streamUpdateInfo_delete stream_id =" + entity.getStream_id() + " userId = " + entity.getUser_id()
                    + " roomid=" + entity.getRoom_id());
            hideAllPkViews();
            roomFragment.stopPkTimer();
            setPkBackground(false);
            pkAnchor1Live.setFree();
            pkAnchor2Live.setFree();
            stopPlayingStream(entity.getStream_id());
            bigViewLive.setStreamID(roomId);
            bigViewLive.setPlayView(true);
            bigViewLive.setVisibility(View.VISIBLE);
            // The SDK is pointed at bigViewLive's texture for the already playing roomId stream.
            zegoRoom.updatePlayView(roomId, bigViewLive.getTextureView());
            if (bigViewLive != null && pcBgView != null) {
                ViewGroup.LayoutParams pkPlayerViewParams = bigViewLive.getLayoutParams();
                // The landscape flag from the last size change picks a 550 dp height with the
                // background; otherwise the view is full height.
                if (isLandscapeLarge) {
                    pkPlayerViewParams.height = ScreenUtil.dpToPx(this, 550);
                    pcBgView.setVisibility(View.VISIBLE);
                } else {
                    pcBgView.setVisibility(View.GONE);
                    pkPlayerViewParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                bigViewLive.setLayoutParams(pkPlayerViewParams);
            }
            Logger.logErrorWithTag(TAG, "streamUpdateInfo del mRoomID = " + roomId + " other_room = " + entity.getStream_id());
        }
    }

    @Override
    public void onPreJoin() {
    }

    @Override
    public void onLogoutSuccess() {
    }

    @Override
    public void onViewStreamChanged(ViewLive live, String streamID) {
    }

    @Override
    public void onPublishPrepare() {
    }

    @Override
    public void afterJoinLive() {
    }

    @Override
    public void refreshStreamView() {
    }

    public RoomFragment getRoomFragment() {
        return roomFragment;
    }

    /**
     * Only redisplays the live id when the fragment exists.
     */
    public void refreshRoomFragment(String zegoPlayStreamID) {
        if (roomFragment != null) {
            roomFragment.showLiveId();
        }
    }

    /**
     * Written by onVideoSizeChangedTo when width is at least height, and read when a PK ends to
     * size bigViewLive.
     */
    public boolean isLandscapeLarge = false;
    /**
     * Set by pauseLive and cleared by resumeLive, so each pause is resumed only once.
     */
    public boolean isPausedLive = false;

}
