/*
 * Manages a Tencent iLive room through a lazily created shared instance. It creates a room under a
 * generated id stored in LiveConstants.currentLiveStatus, quits rooms, and forwards enter, quit
 * and disconnect outcomes to an optional RoomEventListener. createRoom2 uses LiveConstants.running
 * to turn away overlapping creations; both SDK callbacks clear that flag, and the synchronous
 * return code goes to onEnterRoomResult. enterRoom clears the flag, may post a "pop" room action
 * to the server, then quits when the SDK reports being in a room. The report methods post "add" or
 * "pop" actions through LiveFeeApi and only log, toast or call back, without touching SDK room
 * state.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.MySelfInfo;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;

import java.util.Random;

public class LiveRoomHelper implements ILiveRoomOption.onRoomDisconnectListener {

    /**
     * Shared helper, created on the first getInstance call.
     */
    public static LiveRoomHelper instance;
    /**
     * Receives room outcomes; every use checks it for null, so it may stay unset without errors.
     */
    public RoomEventListener listener;

    public final String tag = LiveRoomHelper.class.getSimpleName();


    /**
     * Role names for controlRole; createRoom2 always passes index 5, the last entry.
     */
    public final String[] qualityLevels = new String[]{"FHD2", "FHD", "FSD2", "FSD", "FLD2", "FLD"};


    /**
     * Used by quitRoom2 and by the 8010 path in onEnterRoomResult. Success and error both report
     * onQuitRoomComplete with true, so the listener cannot tell them apart.
     */
    public ILiveCallBack quitCallback = new ILiveCallBack() {
        @Override
        public void onSuccess(Object data) {
            Logger.logInfoWithTag("LIVEVIDEOTEST", "onQuitRoomCallBack--onSuccess");
            if(listener != null){
                listener.onQuitRoomComplete(MySelfInfo.getInstance().getIdStatus(), true);
            }
        }

        @Override
        public void onError(String module, int errCode, String errMsg) {
            Logger.logInfoWithTag("LIVEVIDEOTEST", "onQuitRoomCallBack--onError--module= " + module + "--errCode= " + errCode + "--errMsg= " + errMsg);
            if(listener != null){
                listener.onQuitRoomComplete(MySelfInfo.getInstance().getIdStatus(), true);
            }
        }
    };


    /**
     * An exception thrown by the quit call is logged and swallowed here, and no listener callback
     * is sent from this method.
     */
    private void quitRoom2() {
        try {
            Logger.logInfoWithTag("LIVEVIDEOTEST", "quitLiveRoom");
            ILVLiveManager.getInstance().quitRoom(quitCallback);
        } catch (Exception e) {
            Logger.logInfoWithTag("LIVEVIDEOTEST", "quitLiveRoom-error= " + e.getMessage());
            LogUtils.warn(tag, "quitLiveRoom exception= " + e.getMessage());
        }
    }

    /**
     * synchronized plus the running flag make any further call return early until an SDK callback
     * clears the flag. If an exception is caught before the SDK takes the request, the flag stays
     * set until enterRoom resets it.
     */
    public synchronized void createRoom2() {
        try {
            // a room creation is already in progress
            if(LiveConstants.running){
                Logger.logInfoWithTag(tag, "\u6b63\u5728\u521b\u5efaroom");
                LogUtils.warn(tag, "\u6b63\u5728\u521b\u5efaroom");
                return;
            }
            // Set before the SDK call so a later caller sees creation in progress; the success and
            // error callbacks both reset it.
            LiveConstants.running = true;
            // Kept in LiveConstants so the callbacks, the report methods and enterRoom all refer
            // to the same room id.
            LiveConstants.currentLiveStatus = generateRoomId();
            // Camera 0 on, mic and speaker off, software encode and decode, the last role from
            // qualityLevels, and this object as disconnect listener.
            ILVLiveRoomOption option = new ILVLiveRoomOption(UserSession.getUserid()).autoCamera(true)
                    .cameraId(0)
                    .autoMic(false)
                    .autoSpeaker(false)
                    .enableHwEnc(false)
                    .enableHwDec(false)
                    .autoFocus(false)
                    .imsupport(false)
                    .highAudioQuality(false)
                    .roomDisconnectListener(this)
                    .videoMode(0)
                    .controlRole(qualityLevels[5])
                    .autoRender(true)
                    .videoRecvMode(1);


            // The int returned by createRoom is handled at once by onEnterRoomResult, apart from
            // the asynchronous outcome that arrives in the callback below.
            onEnterRoomResult(ILVLiveManager.getInstance().createRoom(LiveConstants.currentLiveStatus, option, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    LiveConstants.running = false;
                    Logger.logInfoWithTag(tag, "ILVB-SXB|startEnterRoom->create room sucess");
                    LogUtils.info(tag, "createRoom sucess room id = " + LiveConstants.currentLiveStatus);
                    if(listener != null)
                        listener.onEnterRoomComplete(0, true, LiveConstants.currentLiveStatus);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    LiveConstants.running = false;
                    Logger.logInfoWithTag(tag, "ILVB-SXB|createRoom->create room failed:" + module + "|" + errCode + "|" + errMsg);
                    LogUtils.info(tag, "createRoom failed = " + LiveConstants.currentLiveStatus);
                    // The SDK error code becomes the listener's first argument, whereas success
                    // passes 0; the failure is also sent to UmengReporter.
                    if (listener != null)
                        listener.onEnterRoomComplete(errCode, false, LiveConstants.currentLiveStatus);
                    UmengReporter.getInstance().reportLiveVideoFailure(String.valueOf(errCode), errMsg, module);
                }
            }));
        } catch (Exception e) {
            Logger.logError("startCreateRoom--error= " + e.getMessage());
            e.printStackTrace();
        }
    }



    /**
     * quitRoom2 already catches its own exceptions, so this outer catch only adds a second layer.
     */
    public  void quitRoomSafely() {
        try {
            quitRoom2();
        } catch (Exception e) {
            LogUtils.info("ILiveRoomTakeTwoHelper", "error" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onRoomDisconnect(int errcode, String errMsg) {
        Logger.logInfoWithTag("LIVEVIDEOTEST", "onRoomDisconnect errcode = " + errcode + "----errMsg = " + errMsg);
        if(listener != null)
        listener.onRoomDisconnect(errcode,errMsg);
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static LiveRoomHelper getInstance() {
        if (instance == null) {
            synchronized (LiveRoomHelper.class) {
                if (instance == null) {
                    instance = new LiveRoomHelper();
                }
            }
        }
        return instance;
    }


    public void setListener(RoomEventListener listener) {
        this.listener = listener;
    }

    /**
     * 0 means the request was accepted and nothing is done. 8010 leads to a quit through
     * ILiveRoomManager with quitCallback, which still ends in onQuitRoomComplete. Any other code
     * reports the status change directly.
     */
    private void onEnterRoomResult(int code) {
        Logger.logDebugWithTag(tag, "ILVB-Suixinbo|checkEnterReturn->enter room failed:" + code);
        switch (code) {
            case 0: {
                break;
            }
            default: {
                if (code == 8010) {
                    ILiveRoomManager.getInstance().quitRoom(quitCallback);
                } else {
                    if (listener != null)
                        listener.onQuitRoomComplete(MySelfInfo.getInstance().getIdStatus(), true);
                }

                break;
            }


        }
    }


    /**
     * Leaves the room rather than joining it. With isNeed false no server report is sent; with
     * isNeed true an empty data posts reportExitRoom and any other value posts reportPopRoomOnCall
     * with it.
     */
    public void enterRoom(String data, boolean isNeed) {

        try {

            // Cleared first so a flag left set by an interrupted createRoom2 cannot block the next
            // creation.
            LiveConstants.running = false;

            Logger.logInfoWithTag("LIVEVIDEOTEST", "isNeed =" + isNeed);


            if (isNeed) {
                if (StringUtils2.isEmpty(data)) {
                    reportExitRoom();
                } else {
                    reportPopRoomOnCall(data);
                }
            }

            // When the SDK reports no room, nothing is quit, though the server report above has
            // already been sent.
            boolean isEnterRoom = isInRoom();
            if (isEnterRoom) {
                Logger.logDebugWithTag("LIVEVIDEOTEST","MiChatApplication.call_status = "+ MiChatApplication.currentCallType);
                int currRoomid = ILiveRoomManager.getInstance().getRoomId();
                Logger.logDebugWithTag("LIVEVIDEOTEST", "currRoomid= " + currRoomid);
                Logger.logDebugWithTag("LIVEVIDEOTEST", "LiveConstants.liveTakeTwoRoomId= " + LiveConstants.currentLiveStatus);
                // with a non-zero status only the room created here is left
                if(MiChatApplication.currentCallType != 0){
                    // Example: with currentCallType 1, SDK room 4500 and stored id 4500 the room
                    // is quit; with stored id 4512 it stays open, and SDK room 0 never quits.
                    if(currRoomid != 0 && currRoomid == LiveConstants.currentLiveStatus){
                        quitRoomSafely();
                    }
                }else{
                    quitRoomSafely();
                }

            }else {
                Logger.logDebugWithTag("LIVEVIDEOTEST", "isEnterRoom=false");

            }
        }catch (Exception e){
            Logger.logDebugWithTag("LIVEVIDEOTEST", "e= "+ e.getMessage());
            e.printStackTrace();
        }


    }


    public boolean isInRoom() {
        return ILiveRoomManager.getInstance().isEnterRoom();
    }


    /**
     * accountId goes through ByteTransform.decode and becomes the peer user id sent with the "add"
     * action; the String is built with the platform default charset.
     */
    public  void reportEntryRoom(String accountId, final long roomId, final EnterRoomCallback callback){
        String userId = new String(ByteTransform.decode(accountId));
        LiveFeeApi.getInstance().postRoomAction("add",UserSession.getUserid(),userId, roomId+"", "", new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {

                ToastUtils2.sendPlainMessage("\u5f00\u542f\u5750\u7b49\u6210\u529f");

                LogUtils.info(tag, "reportEntryRoom  onSuccess liveTakeTwoRoomId =  " + LiveConstants.currentLiveStatus+"|roomId ="+roomId);
                // A mismatch is only logged; the callback still completes with 0.
                if(roomId != LiveConstants.currentLiveStatus){
                    LogUtils.warn(tag, "find problem "+roomId);
                }
                if(callback != null)
                callback.onComplete(0);
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.logInfoWithTag(tag, "\u63a5\u5165\u623f\u95f4\u540e\u4e0a\u62a5\u670d\u52a1\u5668\u623f\u95f4\u53f7\u5931\u8d25 message  = " + msg + " code = " + code);
                LogUtils.info(tag, "reportEntryRoom onFail\u63a5\u5165\u623f\u95f4\u540e\u4e0a\u62a5\u670d\u52a1\u5668\u623f\u95f4\u53f7\u5931\u8d25 message  = " + msg + " code = " + code);
                if(callback != null)
                    callback.onFailure(code, msg);
            }
        });
    }


    /**
     * Posts "pop" for the stored room id with an empty fifth argument. The success toast is
     * skipped while LiveConstants.muted is set, but failures always toast.
     */
    public  void reportExitRoom() {
        LiveFeeApi.getInstance().postRoomAction("pop",UserSession.getUserid(), "",LiveConstants.currentLiveStatus+"", "", new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.logInfoWithTag(tag, "\u4e0a\u62a5\u623f\u95f4\u5931\u6548\u63a5\u53e3\u6210\u529f ok = " + data);
                if(!LiveConstants.muted){
                    ToastUtils2.sendPlainMessage("\u9000\u51fa\u5750\u7b49\u6210\u529f");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils2.sendPlainMessage(msg+ " error: "+code);
                Logger.logInfoWithTag(tag, "\u4e0a\u62a5\u623f\u95f4\u5931\u6548\u63a5\u53e3\u5931\u8d25 message  = " + msg + " code = " + code);
            }
        });
    }


    /**
     * Same request as reportExitRoom but passes data as the fifth argument. Inside onSuccess, data
     * names the server response, not this parameter.
     */
    public  void reportPopRoomOnCall(String data) {
        LiveFeeApi.getInstance().postRoomAction("pop",UserSession.getUserid(), "",LiveConstants.currentLiveStatus+"",data, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.logInfoWithTag(tag, "\u63a5\u7535\u8bdd\u4e0a\u62a5\u623f\u95f4\u5931\u6548\u63a5\u53e3\u6210\u529f ok = " + data);
                if(!LiveConstants.muted){
                    ToastUtils2.sendPlainMessage("\u9000\u51fa\u5750\u7b49\u6210\u529f");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils2.sendPlainMessage(msg+ " error: "+code);
                Logger.logInfoWithTag(tag, "\u63a5\u7535\u8bdd\u4e0a\u62a5\u623f\u95f4\u5931\u6548\u63a5\u53e3\u5931\u8d25 message  = " + msg + " code = " + code);
            }
        });
    }






    // keeps room for the random offset below Integer.MAX_VALUE
    public static int generateRoomId() {
        Random random = new Random();
        // Seconds times 100, reduced modulo Integer.MAX_VALUE minus 100, plus 0 to 99, so the id
        // is non-negative and below Integer.MAX_VALUE. Example: 1,700,000,000 seconds gives
        // 170,000,000,000 mod 2,147,483,547 = 348,799,787, so the id lies from 348,799,787 to
        // 348,799,886. Calls within the same second differ only in the random part, so two of them
        // can match.
        return (int) ((System.currentTimeMillis() / 1000) * 100 % (Integer.MAX_VALUE - 100) + random.nextInt(100));
    }


}
