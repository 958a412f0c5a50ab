/*
 * Runs one-to-one and group video calls by pairing IM signaling messages with a TRTC room. A
 * caller's startCall or groupCall enters the room, and onEnterRoom then sends the invitations and
 * arms a no-answer timer for each user. A callee learns of calls through onCallMessage, which
 * posts each signal to the main thread, where handleCallModel dispatches on its userAction. Call
 * state lives in shared fields (currentCall, callRole, dialing, inRoom, talking, inviteeList,
 * pendingUsers), and resetCallState returns them to idle at the end of each ending path.
 * ListenerHub relays events to screens, an optional face-beauty renderer processes camera frames,
 * and periodic snapshot scores can mute video and finally end the call.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.EGL14;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.faceunity.nama.FURenderer;
import com.faceunity.nama.module.StickerModule;
import com.faceunity.nama.utils.CameraUtils;
import com.faceunity.nama.utils.ThreadHelper;
import com.faceunity.ui.MyBeautyControlView;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.trtc.model.CallModel;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMValueCallBack;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;
import java.util.Set;

public class TrtcVideoCallImpl implements CallService,SensorEventListener{

    /**
     * Both sides wait this long for an answer. handleCallModel also uses it to drop stale
     * invitations and to shorten the callee's wait by the age of the signal.
     */
    public static final long callTimeoutMillis = 45 * 1000L;//视频通话的呼叫超时时长
    /**
     * Used instead of callTimeoutMillis when the call's callScene equals
     * AppConstants.matchVideoKey, so each matched target gets 15 s rather than 45 s.
     */
    public static final long shortCallTimeoutMillis = 15 * 1000L;//速配视频通话的呼叫超时时长
    /**
     * Singleton created by getInstance and cleared only by releaseInstance.
     */
    public static CallService instance;
    public static final String TAG = "TRTCVideoCallImpl";

    /**
     * The context passed to the first getInstance call is kept for the singleton's whole lifetime,
     * and contexts passed later are ignored. openCamera also reads the sensor service from it.
     */
    public final Context appContext;
    public TRTCCloud trtcCloud;
    public TXDeviceManager deviceManager;
    public ListenerHub listenerHub;
    /**
     * Main-looper handler that carries both the per-invitee no-answer tasks and the callee's
     * ringing timeout. resetCallState and destroy drop everything on it with
     * removeCallbacksAndMessages(null).
     */
    public Handler timeoutHandler;
    public int sdkAppId;
    /**
     * Added to the IM manager on login and removed in destroy. It returns false for every batch,
     * so call signals arrive through onCallMessage instead.
     */
    public TIMMessageListener imMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            return false;
        }
    };
    /**
     * login sets this to the IM identifier, and startCall or enterTRTCRoom then overwrite it with
     * this side's TRTC user id. onUserVoiceVolume files the local volume under it.
     */
    public String selfUserId = "";
    public String userSign;
    /**
     * Users invited who have not yet joined. enterRoomAndInvite and handleDialing fill it. It
     * shrinks as users join, time out, reject or report busy, and resetCallState clears it.
     * enterRoomAndInvite skips anyone already listed, so the same user is not rung twice.
     */
    public List<String> inviteeList = new ArrayList<>();
    /**
     * Users who have entered the TRTC room. groupHangup sends its hangup signal only while this
     * set is empty.
     */
    public Set<String> pendingUsers = new HashSet<>();
    /**
     * Per-user timeout runnables posted on timeoutHandler. Keying by user lets cancelTimeoutTask
     * remove one user's task without touching the others, and lets handleDialing skip users that
     * already have one.
     */
    public Map<String, Runnable> timeoutTasks = new HashMap<>();
    /**
     * acceptCall and rejectCall set this. The ringing timeout posted by handleDialing notifies
     * screens and resets only while it is still false.
     */
    public boolean callAnswered = false;
    /**
     * Group id of the call being made or received. An empty value means a one-to-one call: hangup
     * then uses singleHangup, and startTimeout sends a 132 signal to the silent user.
     */
    public String imGroupId = "";
    /**
     * resetCallState either reuses this object through reset() or replaces a null one, while
     * handleDialing swaps in the incoming signal object itself.
     */
    public CallModel currentCall = new CallModel();
    /**
     * Incoming invitations that reached the ringing stage, keyed by room id; resetCallState does
     * not remove entries.
     */
    public SparseArray<CallModel> activeCalls = new SparseArray<>();
    /**
     * Cancel signals (action 131) keyed by room id, kept across resets. handleDialing ignores, and
     * enterTRTCRoom refuses with -6, a room whose invitation from the same sender was already
     * cancelled.
     */
    public SparseArray<CallModel> receivedCalls = new SparseArray<>();

    /**
     * -1 after reset. Role 0 is the answering side: it uses the passive TRTC ids and replies to
     * callSponsor. Role 1 is the calling side: it uses the initiative ids and sends the
     * invitations. This is how enterTRTCRoom and onEnterRoom read it; setCallRoleAndFriend sets it
     * from outside.
     */
    public int callRole = -1;
    /**
     * Peer used for the callee's ringing timeout report, for heartbeats, and by singleHangup when
     * inviteeList is empty.
     */
    public String friendId = "";
    /**
     * Must match the camera TRTC is actually using: switchCamera only toggles TRTC's camera and
     * derives the renderer's facing from this flag.
     */
    public boolean frontCamera;

    /**
     * Read once in the constructor. The value 1 makes onRemoteUserEnterRoom stop sound detection
     * and install the raw audio frame listener.
     */
    public int sceneType = -1;

    public SensorManager sensorManager;
    public FURenderer faceRenderer;
    /**
     * Set by onError for errors other than -1314 and -1317, and by a failed room entry. While it
     * is true, enterRoomAndInvite refuses with -5; resetCallState clears it.
     */
    public boolean systemError = false;
    /**
     * Stops openCamera from installing the frame hook and sensor listener a second time;
     * closeCamera clears it so the next openCamera sets them up again.
     */
    public boolean cameraOpened = false;
    public boolean dialing = false;//正在呼叫
    public boolean inRoom = false;//已进入了房间
    public boolean talking = false;//双方的通话已经建立
    public TXCloudVideoView localPreviewView;
    /**
     * Number of snapshots in this call that scored at or above CallConfig.nsfwMinSexScore.
     * Reaching CallConfig.nsfwSexNum ends the call, and exitRoom zeroes the count.
     */
    public int nsfwCount = 0;

    public MyBeautyControlView beautyControlView = null;


    /**
     * Binds to the process-wide TRTC instance and creates the main-looper handler, so timeouts run
     * on the same thread as the posted signal handling. sceneType is fixed here for the lifetime
     * of the instance.
     */
    public TrtcVideoCallImpl(Context context) {
        this.appContext = context;
        imManager = TIMManager.getInstance();

        trtcCloud = TRTCCloud.sharedInstance(appContext);
        deviceManager = trtcCloud.getDeviceManager();
        listenerHub = new ListenerHub();

        timeoutHandler = new Handler(Looper.getMainLooper());

        sceneType = CallMessageSender.currentSceneType(); //当前的场景

    }

    /**
     * Creates the instance under the class lock on first use, so two concurrent first calls cannot
     * build two instances.
     */
    public static CallService getInstance(Context context) {
        synchronized (TrtcVideoCallImpl.class) {
            if (instance == null) {
                instance = new TrtcVideoCallImpl(context);
            }
            return instance;
        }
    }

    /**
     * Tears down TRTC and the timers through destroy before dropping the singleton, so the next
     * getInstance builds a fresh object and reads sceneType again.
     */
    public static void releaseInstance() {
        synchronized (TrtcVideoCallImpl.class) {
            if (instance != null) {
                instance.destroy();
                instance = null;
            }
        }
    }

    public TIMManager imManager;

    @Override
    public void init() {
    }


    @Override
    public void onCallMessage(final TIMMessage imMsg, final ChatMessage chatMessage) {
        String data = imMsg.getCustomStr();
        Log.i(TAG, "getCallMessage data = " + data);
        String data1 = chatMessage.getExtraInfo();
        Log.i(TAG, "getCallMessage data1= " + data1);

        final CallModel signaling = JsonParser2.fromJson(data1,CallModel.class);
        if (signaling == null || signaling.callType != 2) {
            return;
        }
        trtcCloud.setListener(mTRTCCloudListener);
        // Signals come on the IM service's thread; the call listeners are screens, which take
        // them on the main thread like the TRTC callbacks.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handleCallModel(signaling, imMsg, chatMessage);
            }
        });
    }



    @Override
    public void destroy() {
        // Compared with exitRoom, this also stops audio effects and all remote views and removes
        // the IM listener. It does not reset the call state.
        imManager.removeMessageListener(imMessageListener);

        timeoutHandler.removeCallbacksAndMessages(null);
        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
            trtcCloud.stopLocalAudio();
            trtcCloud.stopAllAudioEffects();
            trtcCloud.stopAllRemoteView();
            trtcCloud.exitRoom();
        }

    }

    @Override
    public void setCallRoleAndFriend(int role, String friend) {
        // While this side is the callee of a call that already has a room, a request to become the
        // caller is dropped. A screen starting an outgoing call therefore cannot overwrite the
        // role and friend of the ringing call.
        if (role == 1 && callRole == 0 && currentCall.aVRoomID > 0) {
            return;
        }
        callRole = role;
        friendId = friend;
    }

    @Override
    public void stopRemoteView(String userId) {
        trtcCloud.stopRemoteView(userId);

    }

    @Override
    public void muteLocalAudio(boolean isMute) {
        trtcCloud.muteLocalAudio(isMute);
    }

    @Override
    public void stopLocalPreview() {
        updateLocalPreview(false);
    }

    /**
     * Stops only the local preview and the accelerometer feed. The video process listener from
     * openCamera stays in place.
     */
    @Override
    public void closeCamera() {
        cameraOpened = false;
        Log.i(TAG, "closeCamera");
        trtcCloud.stopLocalPreview();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * 开启/关闭本地图像预览
     *
     * @param enable true：预览  false：关闭预览
     */
    private void updateLocalPreview(boolean enable) {
        // SDK exceptions from either branch are logged and swallowed, so callers get no failure
        // signal.
        try {
            if (enable) {
                // Starting needs the view stored by openPreview or openCamera. Without one, a
                // toast is shown and nothing starts.
                if (localPreviewView != null) {
                    trtcCloud.startLocalPreview(frontCamera, localPreviewView);
                } else {
                    ToastUtils2.sendCenterMessage("无法找到一个空闲的 View 进行预览，本地预览失败。");
                }
            } else {
                trtcCloud.stopLocalPreview();
                if (localPreviewView!=null)
                    localPreviewView.removeVideoView();
            }
        } catch (Exception ex) {
            Log.i(TAG, "startSDKLocalPreview exception  = " + ex.toString());
        }
    }

    @Override
    public void muteLocalVideo(boolean isMute) {
        Log.i(TAG, "setMuteLocalVideo");
        if (trtcCloud != null) {
            trtcCloud.muteLocalVideo(isMute);
        }
    }

    @Override
    public void setSpeakerOn(boolean isOn) {
        if (isOn) {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    @Override
    public void switchCamera(boolean isFrontCamera) {
        // Returns early when the requested side is already active, because trtcCloud.switchCamera
        // toggles rather than selecting a side.
        if (frontCamera == isFrontCamera) {
            return;
        }
        frontCamera = isFrontCamera;
        // The renderer is told the new facing and that camera's orientation only on the custom
        // camera path, where it processes the frames.
        if (CallConfig.customCameraEnabled) {
            if (faceRenderer != null) {
                faceRenderer.onCameraChanged(isFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK, CameraUtils.getCameraOrientation(isFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK));
            }
        }
        trtcCloud.switchCamera();
    }

    /**
     * Unlike openCamera, this ignores cameraOpened and installs no renderer hook, so it can
     * restart a plain preview on a new view. A null view is ignored.
     */
    @Override
    public void openPreview(boolean isFrontCamera, TXCloudVideoView localView, Context context) {
        if (localView == null) {
            return;
        }
        Log.i(TAG, "openCamera  isFrontCamera = " + isFrontCamera);
        frontCamera = isFrontCamera;
        localPreviewView = localView;
        updateLocalPreview(true);

    }

    /**
     * Does nothing for a null view or an already opened camera. With custom camera data enabled,
     * each captured texture passes through faceRenderer inside TRTC's video processing callback,
     * and accelerometer readings drive the renderer's orientation. Otherwise TRTC previews
     * directly.
     */
    @Override
    public void openCamera(boolean isFrontCamera, TXCloudVideoView localView, Context context) {
        if (localView == null) {
            return;
        }

        Logger.logDebugWithTag(TAG, "openCamera  isOpenCamera = " + cameraOpened);
        if (cameraOpened) {
            return;
        }
        cameraOpened = true;
        Log.i(TAG, "openCamera  isFrontCamera = " + isFrontCamera);
        frontCamera = isFrontCamera;
        localPreviewView = localView;
        if (CallConfig.customCameraEnabled) {
            // Frames are requested as 2D textures so that faceRenderer can draw into a new texture
            // id, which is written into the output frame. faceRenderer comes from
            // onActivityCreated; while it is null, each callback here does nothing.
            trtcCloud.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, new TRTCCloudListener.TRTCVideoFrameListener() {
                @Override
                public void onGLContextCreated() {
                    //创建faceunity相关资源
                    Log.i(TAG, "tex onGLContextCreated: " + EGL14.eglGetCurrentContext());
                    if (faceRenderer != null) {
                        faceRenderer.onSurfaceCreated("trtc");
                    }
                }

                @Override
                public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame src, TRTCCloudDef.TRTCVideoFrame dest) {

                    System.nanoTime();
                    // Without a renderer the destination frame is not written here.
                    if (faceRenderer != null)
                        dest.texture.textureId = faceRenderer.onDrawFrameSingleInput(src.texture.textureId, src.width, src.height);

                    return 0;
                }

                @Override
                public void onGLContextDestory() {
                    Logger.logDebugWithTag("buautytest", "tex onGLContextDestory: " + EGL14.eglGetCurrentContext());
                    //销毁 faceunity 相关的资源
                    if (faceRenderer != null) {
                        faceRenderer.onSurfaceDestroyed();
                    }
                }
            });
            // Orientation comes from the accelerometer because onActivityCreated switches off
            // TRTC's own gravity sensor mode on this path. closeCamera unregisters this listener.
            sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
            Sensor mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);//注册加速度传感器

        }
        trtcCloud.startLocalPreview(frontCamera, localPreviewView);

    }


    /**
     * The context must be an Activity: the snapshot callback casts it, skips finishing or
     * destroyed activities and passes the bitmap to checkNsfw. Exceptions in the callback are
     * swallowed. synchronized covers only the snapshot request, not its asynchronous completion.
     */
    @Override
    public synchronized void snapshotForNsfw(final Context context) {
        try {
            if (trtcCloud != null) {
                trtcCloud.snapshotVideo(null, 0, new TRTCCloudListener.TRTCSnapshotListener() {

                    @Override
                    public void onSnapshotComplete(final Bitmap bitmap) {
                        try {
                            Activity activity = (Activity) context;
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                            if (bitmap == null) return;
                            checkNsfw(bitmap, (Activity) context);
                        } catch (Exception e) {

                        }

                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.log(TAG, "nfsw1 error = " + ex.toString());
        }
    }

    /**
     * Last score from NsfwDetector, written on the ThreadHelper worker and read on the UI thread.
     * The hang-up report sends this raw value, not the rounded percentage.
     */
    public float nsfwScore = 0;
    public long nsfwCheckStartTime = 0;

    /**
     * Detection runs on a ThreadHelper worker, and the verdict is applied on the activity's UI
     * thread. A null bitmap or activity skips the check entirely.
     */
    public void checkNsfw(final Bitmap bitmap, final Activity activity) {
        if (bitmap == null) return;
        if (activity == null) return;
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                nsfwCheckStartTime = System.currentTimeMillis();
                LogUtils.log(TAG, "nfsw  start = ");
                nsfwScore = NsfwDetector.detect(bitmap);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "onSnapshotComplete ");
                        try {
                            // Turns the score into a whole percentage with half-up rounding: 0.876
                            // becomes 87.6 and then 88, which is compared with
                            // CallConfig.nsfwMinSexScore. A score below the threshold unmutes
                            // local video again.
                            double decimal = new BigDecimal(nsfwScore * 100).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                            Log.i(TAG, "nsfw" + decimal + " intnsfw =  " + Math.floor(decimal) + " ：" + (System.currentTimeMillis() - nsfwCheckStartTime));
                            LogUtils.log(TAG, "nfsw  score = " + decimal);

                            if (Math.floor(decimal) >= CallConfig.nsfwMinSexScore) {
                                trtcCloud.muteLocalVideo(true);
                                UmengReporter.getInstance().reportNsfwScore(decimal, false);
                                nsfwCount++;
                                //通知服务器鉴黄
                                reportNsfw(-1, decimal, currentCall.aVRoomID);
                            } else {
                                trtcCloud.muteLocalVideo(false);
                            }
                        } catch (Exception ex) {
                            LogUtils.log(TAG, "nfsw error = " + ex.toString());
                            trtcCloud.muteLocalVideo(false);
                        }
                        // This check runs after every snapshot, including one whose scoring threw.
                        // Once the count reaches CallConfig.nsfwSexNum, the server gets a type 0
                        // report and the room is left. Screens then get onCallEnd with reason 2,
                        // the call is reset and the count restarts at zero.
                        if (nsfwCount >= CallConfig.nsfwSexNum) {
                            //通知服务器挂断
                            Log.i(TAG, "huangup");
                            reportNsfw(0, nsfwScore, currentCall.aVRoomID);
                            UmengReporter.getInstance().reportNsfwScore(nsfwScore, true);

                            LogUtils.log(TAG, "nfsw huangup nsfw_count = " + nsfwCount);
                            exitRoomOf(TrtcVideoCallImpl.this);
                            if (getListenerHub(TrtcVideoCallImpl.this) != null) {
                                getListenerHub(TrtcVideoCallImpl.this).onCallEnd(getCurrentCall(TrtcVideoCallImpl.this).aVRoomID, 2, "User Cancel");
                            }
                            resetCallOf(TrtcVideoCallImpl.this);
                            setNsfwCount(TrtcVideoCallImpl.this, 0);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fire-and-forget: type -1 goes with each flagged snapshot and type 0 with the forced hang-up.
     * Success and failure are only logged.
     */
    public void reportNsfw(int type, double score, int roomId) {
        UserApi.getInstance().reportPorn(type, score, roomId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String s) {
                Log.i(TAG, "reportNSFW ok data = " + s);
            }

            @Override
            public void onFail(int i, String s) {
                Log.i(TAG, "reportNSFW ok onFail = " + i);
            }
        });
    }

    /**
     * Returns 0 when room entry was requested. It returns -6 when this callee's invitation was
     * already cancelled by the same sender, -7 when the model lacks this side's app id, user id or
     * signature, and -8 when there is no room id. The outcome of the entry arrives later in
     * onEnterRoom. Encoder settings come from CallConfig, which handleDialing fills from the
     * caller's model on the answering side.
     */
    private int enterTRTCRoom() {
        Logger.logDebug("enterTRTCRoom " + currentCall.toString());


        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        // Built-in beauty is set only when the custom camera path is off. With that path on,
        // faceRenderer does the beautification in openCamera's frame hook.
        if (!CallConfig.customCameraEnabled) {
            Logger.logDebug("enterTRTCRoom 基础美颜");
            TXBeautyManager txBeautyManager = trtcCloud.getBeautyManager();
            txBeautyManager.setBeautyStyle(TXBeautyManager.BEAUTY_STYLE_NATURE);//美颜风格：自然
            txBeautyManager.setBeautyLevel(6);
        }
        //设置视频编码参数，包括分辨率、帧率、码率等等
        Logger.logDebug("enterTRTCRoom Constents.TRTC_VIDEO_RESOLUTION=" + CallConfig.videoResolution);
        encParam.videoResolution = CallConfig.videoResolution;
        encParam.videoFps = CallConfig.videoFps;
        encParam.videoBitrate = CallConfig.videoBitrate;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        //开启由 TRTC 后台完成的视频分辨率自适应
        encParam.enableAdjustRes = true;
        trtcCloud.setVideoEncoderParam(encParam);
        Log.d(TAG, "enterTRTCRoom: " + selfUserId + " room:" + currentCall.aVRoomID);
        // receivedCalls only holds cancel signals, so a match here means the call being accepted
        // was already cancelled by its sender.
        if (callRole == 0 && receivedCalls.get(currentCall.aVRoomID) != null && receivedCalls.get(currentCall.aVRoomID).sender.equals(currentCall.sender)) {
            return -6;
        }


        // Role 0 enters with the passive ids and every other role with the initiative ids; both
        // sides share trtcappid.
        if (currentCall != null && currentCall.aVRoomID > 0) {
            if (callRole == 0) {
                sdkAppId = currentCall.trtcappid;
                selfUserId = currentCall.trtcPassivityUserid;
                userSign = currentCall.trtcPassivityUsersign;

            } else {
                sdkAppId = currentCall.trtcappid;
                selfUserId = currentCall.trtcInitiativeUserid;
                userSign = currentCall.trtcInitiativeUsersign;


            }
            if ((sdkAppId == 0) || (StringUtils2.isEmpty(selfUserId)) || (StringUtils2.isEmpty(userSign))) {
                return -7;//启动SDK的信息获得有问题
            }
            TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams(sdkAppId, selfUserId, userSign, currentCall.aVRoomID, "", "");
            params.role = TRTCCloudDef.TRTCRoleAnchor;
            //启动音量回调
            trtcCloud.enableAudioVolumeEvaluation(300);
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
            trtcCloud.startLocalAudio();
            trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);


        } else {
            return -8;// 启动SDK的信息没有获得
        }
        return 0;
    }

    private void markDialing() {
        dialing = true;
    }

    /**
     * Fills the shared call model and calls enterRoomAndInvite. State is reset on any failure
     * except -1, which means another call is already dialing and must not be torn down. An empty
     * invitee list does nothing.
     */
    @Override
    public void groupCall(List<String> invitees, int callType, String groupId) {
        if (isEmptyCollection(invitees)) {
            return;
        }
        currentCall.imGroupID = imGroupId;
        currentCall.callType = callType;
        currentCall.callDate = CallMessageSender.getCallDate();
        int result = enterRoomAndInvite(invitees, callType, groupId);
        if (result != 0 && result != -1) {
            resetCallState();
        }


    }

    /**
     * Return codes are -1 when already dialing, any non-zero code from enterTRTCRoom, and -2 if
     * imGroupId changed meanwhile. It also returns -3 when every invitee was already invited, -5
     * after a system error, and 0 otherwise. dialing is set before the room is entered, so even a
     * failed attempt blocks a second one until resetCallState. Invitations go out later, from
     * onEnterRoom.
     */
    private int enterRoomAndInvite(List<String> invitees, int callType, String groupId) {
        // 防止被移除监听
        trtcCloud.setListener(mTRTCCloudListener);
        if (dialing) {
            return -1;
        }
        /// 记录我们发送邀请的消息的groupID，群视讯时需要进行判断
        imGroupId = groupId;

        markDialing();
        MiChatApplication.currentCallType = callType;

        int result = enterTRTCRoom();
        Logger.logDebug("enterTRTCRoom result= " + result);
        if (result != 0) {
            return result;
        }
        if (!imGroupId.equals(groupId)) {
            /// 入房成功后，需要确保群组没有变更
            return -2;
        }

        /// 过滤已发出邀请的成员即正在使用的成员，防止因阻止屏幕、切后台等原因重复呼叫
        List<String> filter = new ArrayList<>();
        for (String userId : invitees) {
            if (!inviteeList.contains(userId)) {
                filter.add(userId);
            }
        }
        if (isEmptyCollection(filter)) {
            return -3;
        }
        if (systemError) {
            Log.d(TAG, "groupCall: system_error = true");
            LogUtils.log(TAG, "groupCall: system_error = true");
            return -5;
        }

        // onEnterRoom reads targets after the room is joined, to send the invitations and arm one
        // timeout per target.
        currentCall.targets = filter;
        inviteeList.addAll(filter);

        Log.d(TAG, "groupCall: filter:" + filter + " all:" + filter);
        return 0;
    }



    /**
     * 引擎的回调接口
     */

    public TRTCCloudListener mTRTCCloudListener = new TRTCCloudListener() {
        // Errors -1314 and -1317 are passed to screens without ending the call. Any other error
        // sets systemError, leaves the room if inside, resets the call and then notifies screens.
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            LogUtils.log(TAG, "mTRTCCloudListener onError: " + errCode + " " + errMsg);
            Logger.logDebug("腾讯trtc回调 onError--errCode= " + errCode + "---errMsg= " + errMsg + "--extraInfo=" + extraInfo.toString());
            if (errCode == -1314) {
                getListenerHub(TrtcVideoCallImpl.this).onError(errCode, errMsg);
            } else if (errCode == -1317) {
                getListenerHub(TrtcVideoCallImpl.this).onError(errCode, errMsg);
            } else {
                setSystemError(TrtcVideoCallImpl.this, true);
                if (isInRoom(TrtcVideoCallImpl.this)) {
                    exitRoomOf(TrtcVideoCallImpl.this);
                }
                resetCallOf(TrtcVideoCallImpl.this);
                getListenerHub(TrtcVideoCallImpl.this).onError(errCode, errMsg);
            }


            Log.e(TAG, "onError: " + errCode + " " + errMsg);
        }

        // A negative result is a failed entry: it is reported, the room is left and the call is
        // reset. On success, inRoom is set and the signal sent depends on the role.
        @Override
        public void onEnterRoom(long result) {
            Logger.logDebug("腾讯trtc回调 onEnterRoom--result= " + result);
            if (result < 0) {
                UmengReporter.getInstance().reportTrtcCallInfo("加入房间失败", (int) result);
                LogUtils.log(TAG, "mTRTCCloudListener onEnterRoom: " + result);
                setSystemError(TrtcVideoCallImpl.this, true);
                exitRoomOf(TrtcVideoCallImpl.this);
                resetCallOf(TrtcVideoCallImpl.this);
            } else {
                setInRoom(TrtcVideoCallImpl.this, true);


                // The callee answers the sponsor with action 130 once it is in the room. The
                // caller sends action 129 invitations, to the group when imGroupID is set and
                // otherwise to each target.
                if (getCallRole(TrtcVideoCallImpl.this) == 0) {
                    forwardSendCall(TrtcVideoCallImpl.this, getCurrentCall(TrtcVideoCallImpl.this).callSponsor, 130, getCurrentCall(TrtcVideoCallImpl.this));
                } else if (getCallRole(TrtcVideoCallImpl.this) == 1) {
                    if (!TextUtils.isEmpty(getCurrentCall(TrtcVideoCallImpl.this).imGroupID)) {
                        // 群视频通话群发送邀请
                        forwardSendCall(TrtcVideoCallImpl.this, "", 129, getCurrentCall(TrtcVideoCallImpl.this));
                    } else {
                        for (String targetId : getCurrentCall(TrtcVideoCallImpl.this).targets) {
                            forwardSendCall(TrtcVideoCallImpl.this, targetId, 129, getCurrentCall(TrtcVideoCallImpl.this));
                        }
                    }
                    // Match calls get the 15 s timeout per target. Other calls get 45 s and also
                    // notify CallMessageSender.onCallerDialing.
                    if (getCurrentCall(TrtcVideoCallImpl.this).callScene.equals(AppConstants.matchVideoKey)) {
                        for (String targetId : getCurrentCall(TrtcVideoCallImpl.this).targets) {
                            scheduleTimeout(TrtcVideoCallImpl.this, targetId, getCurrentCall(TrtcVideoCallImpl.this).aVRoomID, getImGroupId(TrtcVideoCallImpl.this), shortCallTimeoutMillis);
                        }
                    } else {
                        for (String targetId : getCurrentCall(TrtcVideoCallImpl.this).targets) {
                            scheduleTimeout(TrtcVideoCallImpl.this, targetId, getCurrentCall(TrtcVideoCallImpl.this).aVRoomID, getImGroupId(TrtcVideoCallImpl.this), callTimeoutMillis);
                        }
                        CallMessageSender.onCallerDialing();
                    }
                }
            }
        }

        // Only forwards the event; whichever path called exitRoom has already handled the call
        // state.
        @Override
        public void onExitRoom(int reason) {
            Logger.logDebug("腾讯trtc回调 onExitRoom--reason= " + reason);
            if (getListenerHub(TrtcVideoCallImpl.this) != null) {
                getListenerHub(TrtcVideoCallImpl.this).onExitRoom2(reason);
            }
        }

        @Override
        public void onFirstVideoFrame(String s, int i, int i1, int i2) {
            Logger.logDebug("腾讯trtc回调 onFirstVideoFrame--s= " + s + "---i= " + i + "--i1=" + i1 + "---i2=" + i2);
            super.onFirstVideoFrame(s, i, i1, i2);
        }

        // Builds a map from user to volume. An entry whose userId is null is stored under
        // selfUserId, so screens can look up the local level by that id.
        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            Map<String, Integer> volumeMap = new HashMap<>();
            for (TRTCCloudDef.TRTCVolumeInfo volumeInfo : userVolumes) {
                String userId = volumeInfo.userId == null ? getSelfUserId(TrtcVideoCallImpl.this) : volumeInfo.userId;
                volumeMap.put(userId, volumeInfo.volume);
            }
            getListenerHub(TrtcVideoCallImpl.this).onUserVoiceVolume2(volumeMap);
        }


        // A joined peer moves from inviteeList to pendingUsers and its no-answer timer is
        // cancelled. talking becomes true, which makes hangup do a real hangup instead of a cancel
        // or a reject.
        @Override
        public void onRemoteUserEnterRoom(String userId) {
            Logger.logDebug("腾讯trtc回调 onRemoteUserEnterRoom--userId= " + userId);
            setTalking(TrtcVideoCallImpl.this, true);
            getPendingUsers(TrtcVideoCallImpl.this).add(userId);
            getInviteeList(TrtcVideoCallImpl.this).remove(userId);
            cancelTimeout(TrtcVideoCallImpl.this, userId);
            if (TrtcVideoCallImpl.this.getListenerHub(TrtcVideoCallImpl.this) != null) {
                getListenerHub(TrtcVideoCallImpl.this).onUserEnter(userId);
            }
            //只要有对方加入则断开消息请求接口
            CallMessageSender.stopPolling();

            // In scene 1, the ringing-phase sound detection stops and raw microphone frames are
            // tapped instead.
            if (getSceneType(TrtcVideoCallImpl.this) == 1) {
                //关闭声波检测
                CallAudioRecorder.getInstance().stopDetection();
                registerAudioFrameListener();
            }

        }

        // Any peer leaving ends the whole call for this side with reason 3. Screens receive
        // onCallEnd from preExitRoom before onUserLeave.
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            Logger.logDebug("腾讯trtc回调 onRemoteUserLeaveRoom--userId= " + userId + "---reason= " + reason);
            setTalking(TrtcVideoCallImpl.this, false);
            getPendingUsers(TrtcVideoCallImpl.this).remove(userId);
            getInviteeList(TrtcVideoCallImpl.this).remove(userId);

            endCallWithReason(TrtcVideoCallImpl.this, 3, "Remote Cancel");
            setInRoom(TrtcVideoCallImpl.this, false);
            if (TrtcVideoCallImpl.this.getListenerHub(TrtcVideoCallImpl.this) != null) {
                getListenerHub(TrtcVideoCallImpl.this).onUserLeave(userId);
            }


        }


        @Override
        public void onUserVideoAvailable(String userId, boolean available) {

            Logger.logDebug("腾讯trtc回调 onUserVideoAvailable--userId= " + userId + "---available= " + available);
            if (TrtcVideoCallImpl.this.getListenerHub(TrtcVideoCallImpl.this) != null) {
                getListenerHub(TrtcVideoCallImpl.this).onUserVideoAvailable2(userId, available);
            }


        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            if (TrtcVideoCallImpl.this.getListenerHub(TrtcVideoCallImpl.this) != null) {
                getListenerHub(TrtcVideoCallImpl.this).onUserAudioAvailable2(userId, available);
            }
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            getListenerHub(TrtcVideoCallImpl.this).onNetworkQuality2(trtcQuality, arrayList);
        }
    };

    /**
     * A null view is ignored.
     */
    @Override
    public void startRemoteView(String userId, TXCloudVideoView view) {
        if (view == null) return;
        trtcCloud.startRemoteView(userId, view);
    }


    @Override
    public void addCallListener(CallListener2 listener) {
        this.listenerHub.addListener(listener);
    }

    @Override
    public void removeCallListener(CallListener2 listener) {
        this.listenerHub.removeListener(listener);
    }

    /**
     * A zero app id, or an empty identifier or signature, fails through callback.onError(-1, ...).
     * The IM listener is added before the already-logged-in check. When the current IM user
     * already matches, only the ids are stored and success is reported without a new login.
     */
    @Override
    public void login(int sdkAppId1, final String identifier, final String userSign, final LoginCallback callback) {
        Log.i(TAG, "start login, sdkAppId:" + sdkAppId1 + " userId:" + identifier + " sign is empty:" + TextUtils.isEmpty(userSign));
        if (sdkAppId1 == 0 || TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSign)) {
            Log.e(TAG, "start login fail. params invalid.");
            if (callback != null) {
                callback.onError(-1, "login fail, params is invalid.");
            }
            return;
        }
        imManager.addMessageListener(imMessageListener);

        String oldId = imManager.getLoginUser();
        if (oldId != null && oldId.equals(identifier)) {
            Log.d(TAG, "IM已经登录过了：" + oldId);
            selfUserId = oldId;
            this.userSign = userSign;
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        imManager.login(identifier, userSign, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.i(TAG, "login  error i = " + i + " s = " + s);
                if (callback != null) {
                    callback.onError(i, s);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
                Log.i(TAG, "login onSuccess");
                setSelfUserId(TrtcVideoCallImpl.this, identifier);
                setUserSign(TrtcVideoCallImpl.this, userSign);

            }
        });
    }

    /**
     * The IM logout is asynchronous, but the room is left and the call state reset immediately,
     * without waiting for its result.
     */
    @Override
    public void logout(final LoginCallback callback) {
        imManager.logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (callback != null) {
                    callback.onError(i, s);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });

        exitRoom();
        resetCallState();
    }

    /**
     * Returns -9 for an empty userId and -1 while this side is ringing as callee. Otherwise it
     * rebuilds currentCall as an invitation (userAction 129) with both sides' TRTC credentials and
     * stores this side's app id, user id and signature. It then dials the single user through
     * enterRoomAndInvite. Any non-zero code is reported and resets state, and that code is
     * returned.
     */
    @Override
    public int startCall(String userId, int callType, String callScene, String calledTips, String callPrice, String callFrom, int roomId, int sdkAppId1, String selfUserId1, String selfUserSign, String trtcPassivityUserid, String trtcPassivityUsersign) {
        if (TextUtils.isEmpty(userId)) {
            return -9;
        }
        if (callRole == 0 && currentCall.aVRoomID > 0) {
            return -1;
        }
        currentCall.reset();
        currentCall.userAction = 129;
        currentCall.callScene = callScene;
        currentCall.calledTips = calledTips;
        currentCall.callPrice = callPrice;
        currentCall.callFrom = callFrom;
        currentCall.aVRoomID = roomId;
        currentCall.callType = callType;
        currentCall.callDate = CallMessageSender.getCallDate();
        currentCall.trtcappid = this.sdkAppId = sdkAppId1;
        currentCall.trtcInitiativeUserid = this.selfUserId = selfUserId1;
        currentCall.trtcInitiativeUsersign = this.userSign = selfUserSign;
        currentCall.trtcPassivityUserid = trtcPassivityUserid;
        currentCall.trtcPassivityUsersign = trtcPassivityUsersign;


        List<String> mInvitedList = new ArrayList<String>();
        mInvitedList.add(userId);

        int result = enterRoomAndInvite(mInvitedList, callType, "");
        Logger.logDebug("call result= " + result);
        if (result != 0) {
            resetCallState();
            UmengReporter.getInstance().reportTrtcCallInfo("主动呼叫错误", result);

        }
        return result;
    }





    /**
     * Sets callAnswered first, so the ringing timeout posted in handleDialing does nothing when it
     * fires. It then stops polling and enters the room as role 0, and onEnterRoom sends the 130
     * reply. The return codes are enterTRTCRoom's.
     */
    @Override
    public int acceptCall() {
        Logger.logDebug("接听accept");
        callAnswered = true;
        CallMessageSender.stopPolling();
        int result = enterTRTCRoom();
        if (result != 0) {
            UmengReporter.getInstance().reportTrtcCallInfo("接听呼叫错误", result);
        }
        Logger.logDebug("接听accept--result= " + result);
        return result;


    }

    @Override
    public void onCallCleanup() {
        //不处理


    }


    /**
     * Sends action 133 to the sponsor before resetting. The order matters: resetCallState clears
     * the very model object the message is built from. callAnswered keeps the ringing timeout
     * silent.
     */
    @Override
    public void rejectCall() {
        callAnswered = true;
        CallModel call = currentCall;
        sendCallAction(call.callSponsor, 133, call);
        resetCallState();
    }



    /**
     * type is the call length carried in the 134 hangup signal. Once talking, group calls use
     * groupHangup and the rest use singleHangup. Before that, the caller cancels and the callee
     * rejects; with role -1 nothing happens.
     */
    @Override
    public void hangup(int type) {
        Logger.logDebug("hangup--isTalking" + talking);

        if (talking) {
            if (!TextUtils.isEmpty(imGroupId)) {
                groupHangup(type);
            } else {
                singleHangup(type);
            }
        } else {
            if (callRole == 1) {
                cancelCallAsSponsor();

            } else if (callRole == 0) {
                rejectCall();
            }
        }
    }

    /**
     * 主叫在对方接通前取消呼叫
     */
    private void cancelCallAsSponsor() {
        Logger.logDebug("sponsorCancelCall");
        exitRoom();
        // Each user still invited gets action 131. This must run before resetCallState, which
        // clears inviteeList and currentCall.
        for (String userId : inviteeList) {
            sendCallAction(userId, 131, currentCall);
        }
        resetCallState();
    }

    /**
     * 处理收到的呼叫信令
     *
     * @param signaling
     * @param imMsg
     * @param msg
     */
    private void handleCallModel(CallModel signaling, TIMMessage imMsg, ChatMessage msg) {
        String sender = imMsg.getSender();
        AppPreferences appPreferences = new AppPreferences(AppPreferences.common);
        // -98765 is the default returned when no offset is stored. In that case the local clock in
        // seconds is used; otherwise the stored offset is added to it.
        long timestampDifference = appPreferences.getLongWithDefault("KEY_TX_TIMESTAMP_DIFFERENCE", -98765L);//获取时间戳差值
        long timestamp = (timestampDifference == -98765L) ? (System.currentTimeMillis() / 1000) : (System.currentTimeMillis() / 1000 + timestampDifference);
        // Remaining ring time: a signal 10 s old leaves 45000 - 10000 = 35000 ms, which
        // handleDialing uses for the callee's timeout.
        long callTimeoutRemainTime = callTimeoutMillis - (timestamp - imMsg.timestamp()) * 1000;
        Log.d(TAG, "handleCallModel: " + signaling.toString() + " sender:" + imMsg.getSender() + "tx_timestamp " + timestampDifference);
        switch (signaling.userAction) {
            case 129:
                // isCallExpired drops invitations older than the call timeout.
                if (!isCallExpired(imMsg, timestamp)) {
                    handleDialing(signaling, sender, callTimeoutMillis == 0 ? 0 : callTimeoutRemainTime);
                } else {
                    Log.i(TAG, "信令已经超时  过期信令");
                }
                break;
            // The cancel goes into receivedCalls even when it is for another room, so that
            // invitation is ignored if it arrives later. While this side is callee, the
            // missed-call notice is shown for any room; the call record is sent in every case.
            case 131: {

                receivedCalls.put(signaling.aVRoomID, signaling);

                if (currentCall.aVRoomID == signaling.aVRoomID) {
                    exitRoom();
                    resetCallState();
                    if (this.getListenerHub(TrtcVideoCallImpl.this) != null) {
                        this.getListenerHub(TrtcVideoCallImpl.this).onCallingCancel(sender, signaling.aVRoomID);
                    }
                }
                if (callRole == 0) {
                    //  发送Miss call消息
                    CallNotificationManager.showMissedCall(signaling.aVRoomID);
                }
                CallMessageSender.sendCallRecord(msg);

            }
            break;
            // A timeout from the caller gets the same teardown as a cancel, but is not stored in
            // receivedCalls.
            case 132: {

                if (currentCall.aVRoomID == signaling.aVRoomID) {
                    exitRoom();
                    resetCallState();
                    if (this.getListenerHub(TrtcVideoCallImpl.this) != null) {
                        this.getListenerHub(TrtcVideoCallImpl.this).onCallingTimeout(sender, signaling.aVRoomID);
                    }
                }
                if (callRole == 0) {
                    //  发送Miss call消息
                    CallNotificationManager.showMissedCall(signaling.aVRoomID);
                }
                Logger.logDebug("TRTCMissCallRecord");
                CallMessageSender.sendCallRecord(msg);

            }
            break;
            // A reject, like a busy reply (135), ends the call only for the current room, and
            // first drops the sender from inviteeList.
            case 133:
                if (currentCall.aVRoomID == signaling.aVRoomID) {
                    Logger.logDebug("VIDEO_CALL_ACTION_REJECT---133");
                    inviteeList.remove(sender);
                    exitRoom();
                    resetCallState();
                    if (this.getListenerHub(TrtcVideoCallImpl.this) != null) {
                        this.getListenerHub(TrtcVideoCallImpl.this).onReject(sender, signaling.aVRoomID);
                    }


                }
                break;
            // A remote hangup for the current room ends the call with reason 3.
            case 134:
                if (currentCall.aVRoomID == signaling.aVRoomID) {
                    exitRoom();
                    resetCallState();
                    if (this.getListenerHub(TrtcVideoCallImpl.this) != null) {
                        this.getListenerHub(TrtcVideoCallImpl.this).onCallEnd(signaling.aVRoomID, 3, "Remote Cancel");
                    }
                }

                break;
            case 135:
                if (currentCall.aVRoomID == signaling.aVRoomID) {
                    Logger.logDebug("VIDEO_CALL_ACTION_LINE_BUSY---135");
                    inviteeList.remove(sender);
                    exitRoom();
                    resetCallState();
                    if (this.getListenerHub(TrtcVideoCallImpl.this) != null) {
                        this.getListenerHub(TrtcVideoCallImpl.this).onLineBusy(sender, signaling.aVRoomID);
                    }
                }
                break;
            default:
                break;
        }
        // Any signal other than an invitation stops that sender's no-answer timer. Invitations are
        // left out because handleDialing manages timers itself.
        if (signaling.aVRoomID == currentCall.aVRoomID && signaling.userAction != 129) {
            cancelTimeoutTask(sender);
        }

    }

    /**
     * 判断呼叫信令的时间戳距离现在是否已经超过了我们最大的限定值
     *
     * @param imMsg
     * @param timestamp 当前时间（秒）
     * @return
     */
    private boolean isCallExpired(TIMMessage imMsg, long timestamp) {
        // The comparison is strict: a signal exactly 45 s old is still accepted, while one 46 s
        // old is expired.
        return ((timestamp - imMsg.timestamp()) * 1000) > (callTimeoutMillis);
    }

    /**
     * 被叫进行收到通话请求处理
     */
    private void handleDialing(final CallModel signaling, String sender, long timeout) {
        // An invitation for the room already held is a list update. inviteeList is replaced by the
        // signal's targets, timers start for users that lack one, and screens receive the new
        // list.
        if (signaling.aVRoomID == currentCall.aVRoomID) {
            inviteeList = signaling.targets;
            for (String userId : inviteeList) {
                if (!timeoutTasks.containsKey(userId)) {
                    Log.d(TAG, "同步列表:" + userId);
                    startTimeout(userId, signaling.aVRoomID, imGroupId, timeout);
                }
            }
            if (this.getListenerHub(TrtcVideoCallImpl.this) != null) {
                getListenerHub(TrtcVideoCallImpl.this).onGroupCallInviteeListUpdate(inviteeList);
            }
            return;
        }

        // A busy reply (135) goes out when this side is already dialing and is among the targets.
        // It also goes out when a room or a call type is already in use.
        if (dialing && signaling.targets.contains(selfUserId)) {
        /* 忙线 */
            sendCallAction(sender, 135, signaling);
            return;
        }

        /// 如果已经在呼叫中，那么后续收到的同一房间号的呼叫信令都是无效信令。

        if ((currentCall.aVRoomID > 0) || (MiChatApplication.currentCallType != 0)) {
            /* 拒绝 用户正忙，请稍后再拨*/
            sendCallAction(sender, 135, signaling);
            LogUtils.log(TAG, "handleDialing busy : aVRoomID " + currentCall.aVRoomID);
            return;
        }

        // 如果存在imGroupID，而自己不在邀请列表中，则不处理。
        if (!TextUtils.isEmpty(signaling.imGroupID) && !signaling.targets.contains(selfUserId)) {
            return;
        }
        /*
         * 被叫存在这样一种情况，两次收到的同一房间号的多人通话的邀请，其中存在相同用户，则后面收到的邀请中，相同的用户userId不处理（不认为是第二次邀请）。
         */
        if (receivedCalls.get(signaling.aVRoomID) != null && receivedCalls.get(signaling.aVRoomID).sender.equals(signaling.sender)) {
            return;
        }




        imGroupId = signaling.imGroupID;
        // Self is removed from targets, so the list given to onInvited and to the group timers
        // holds only the other participants.
        signaling.targets.remove(selfUserId);
        List<String> mInvitedList = signaling.targets;
        if (!TextUtils.isEmpty(imGroupId)) {
            inviteeList.addAll(signaling.targets);
            /// 多人通话时，作为被叫需要获取邀请列表用于渲染界面、超时邀请状态变更等
            for (final String userId : inviteeList) {
                startTimeout(userId, signaling.aVRoomID, imGroupId, callTimeoutMillis);
            }
        }
        markDialing();
        // The incoming model becomes currentCall, and its video and content-check settings are
        // copied into the global CallConfig before validation. enterTRTCRoom therefore encodes
        // with the caller's parameters when the call is accepted.
        currentCall = signaling;
        Log.i(TAG, "handleDialing r =|" + currentCall.video_resolution + "|f =" + currentCall.video_fps + "|b=" + currentCall.video_bitrate);
        CallConfig.videoResolution = currentCall.video_resolution;
        CallConfig.videoFps = currentCall.video_fps;
        CallConfig.videoBitrate = currentCall.video_bitrate;
        CallConfig.customCameraEnabled = (currentCall.custom_camera_data == 1);

        Logger.logDebugWithTag("BEAUTYTEST", "Constents.customCamearData");
        CallHelper.verifyTrtcParams();

        CallConfig.nsfwCheckPeriod = currentCall.nsfw_check_period;
        CallConfig.nsfwSexNum = currentCall.nsfw_sex_num;
        CallConfig.nsfwMinSdk = currentCall.nsfw_min_version_num;
        CallConfig.nsfwMinSexScore = currentCall.nsfw_min_sex_score;
        CallHelper.verifyNsfwParams();

        // Everything below, including the ringing timeout, runs only when listenerHub exists; the
        // constructor always creates it.
        if (this.getListenerHub(TrtcVideoCallImpl.this) != null) {
            getListenerHub(TrtcVideoCallImpl.this).onInvited(
                    sender,
                    mInvitedList,
                    !TextUtils.isEmpty(imGroupId),
                    currentCall.callType,
                    signaling);

            CallMessageSender.onCalleeInvited();
            MiChatApplication.currentCallType = currentCall.callType;

            activeCalls.put(currentCall.aVRoomID, currentCall);
            /// 做超时处理

            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isCallAnswered(TrtcVideoCallImpl.this)) {
                        if (getListenerHub(TrtcVideoCallImpl.this) != null) {
                            getListenerHub(TrtcVideoCallImpl.this).onCallingTimeout(getFriendId(TrtcVideoCallImpl.this), getCurrentCall(TrtcVideoCallImpl.this).aVRoomID);
                        }
                        resetCallOf(TrtcVideoCallImpl.this);
                    }
                }
            }, timeout);
            //关闭直播间
            EventBus.getDefault().post(new LiveCloseEvent(sender, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));

        }
    }

    /**
     * Only the raw captured-microphone callback does any work, and only while talking: it hands
     * each frame, with the peer, role and room, to CallAudioRecorder. The other frame callbacks
     * are empty.
     */
    public void registerAudioFrameListener() {
        if (trtcCloud == null) {
            return;
        }
        trtcCloud.setAudioFrameListener(new TRTCCloudListener.TRTCAudioFrameListener() {

            @Override
            public void onCapturedRawAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {/*处理本地麦克风采集的音频，与 muteLocalAudio 无关*/
                Logger.logDebug("本地麦克风采集到的音频数据回调");
                if (isTalking(TrtcVideoCallImpl.this)) {
                    Logger.logDebug("本地麦克风采集到的音频数据回调22");
                    CallAudioRecorder.getInstance().processAudioFrame(trtcAudioFrame, CallConfig.voiceDetectParam, getFriendId(TrtcVideoCallImpl.this), getCallRole(TrtcVideoCallImpl.this), getCurrentCall(TrtcVideoCallImpl.this).aVRoomID);
                }

            }

            @Override
            public void onLocalProcessedAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
                /*处理本地麦克风采集并且经过音效处理过的音频，与 muteLocalAudio 无关*/
            }

            @Override
            public void onRemoteUserAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame, String s) {
                /*处理单路远程用户数据，用户ID为 userid*/
            }

            @Override
            public void onMixedPlayAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
                /*多路远程音频混音后的数据，与 muteLocalAudio、muteAllRemoteAudio、setRemoteAudioVolume 无关*/
            }

            @Override
            public void onMixedAllAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
                /*支持对本地麦克风采集、音效处理后的音频、多路远程音频混音之后的最终音频数据的处理*/
            }
        });
    }

    /**
     * 开启超时任务
     */
    private void startTimeout(final String userId, final int callId, final String groupId, long timeout) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "timeout runnable:" + userId + " callid:" + callId);
                // The room id is checked when the task runs, because resetCallState or a new call
                // may have changed currentCall since it was posted.
                if (getCurrentCall(TrtcVideoCallImpl.this) == null) {
                    return;
                }
                if (getCurrentCall(TrtcVideoCallImpl.this).aVRoomID != callId) {
                    return;
                }

                // Only one-to-one calls send the 132 timeout signal to the silent user.
                if (TextUtils.isEmpty(groupId)) {
                    forwardSendCall(TrtcVideoCallImpl.this, userId, 132, getCurrentCall(TrtcVideoCallImpl.this));
                }
                if (getListenerHub(TrtcVideoCallImpl.this) != null) {
                    getListenerHub(TrtcVideoCallImpl.this).onNoResponse(userId, callId);
                }
                Log.d(TAG, userId + " no response");
                getInviteeList(TrtcVideoCallImpl.this).remove(userId);
                cancelTimeout(TrtcVideoCallImpl.this, userId);
                // A single unanswered user ends the whole call with reason 1 and resets state,
                // even when other invitees remain.
                endCallWithReason(TrtcVideoCallImpl.this, 1, "Call Timeout");

            }
        };

        /// 启动超时任务
        timeoutTasks.put(userId, task);
        timeoutHandler.postDelayed(task, timeout);
    }

    /**
     * 取消超时任务
     */
    private void cancelTimeoutTask(String userId) {
        // A user without a task is a no-op. Removing the task from the map first means a second
        // cancel for the same user does nothing.
        Runnable task = timeoutTasks.remove(userId);
        if (task != null) {
            timeoutHandler.removeCallbacks(task);
        }
    }

    /**
     * 单人通话挂断
     */
    private void singleHangup(int timeCount) {
        // The room is left before signalling. Each remaining invitee, or friendId when none
        // remain, gets action 134 with timeCount as the call length. Screens get onCallEnd with
        // reason 2 before the reset clears currentCall's room id.
        Logger.logDebug("singleHangup");
        exitRoom();
        if (inviteeList != null && inviteeList.size() > 0) {
            for (String userId : inviteeList) {
                /// 发送挂断
                Logger.logDebug("singleHangup---id= " + userId + " ,callTime :" + timeCount);
                sendCallMessage(userId, 134, currentCall, timeCount);
            }
        } else {
            Logger.logDebug("singleHangup---friendId= " + friendId + " ,callTime :" + timeCount);
            sendCallMessage(friendId, 134, currentCall, timeCount);
        }


            if (listenerHub != null) {

                listenerHub.onCallEnd(currentCall.aVRoomID, 2, "User Cancel");
            }
            resetCallState();


    }

    /**
     * Sends the group hangup only when no peer has joined, then resets like the single case.
     */
    private void groupHangup(int timeCount) {
        Logger.logDebug("groupHangup");
        exitRoom();
        /// 避免重复发
        if (isEmptyCollection(pendingUsers)) {
            sendCallMessage("", 134, currentCall, timeCount);
        }
        resetCallState();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Only a tilt above 3 on x or y changes the orientation, and the larger axis decides. For x =
     * 5, y = 1 the renderer gets 0; for x = -1, y = -8 it gets 270. With both under 3, the
     * previous orientation stays.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];

            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    if (faceRenderer != null)
                        faceRenderer.onDeviceOrientationChanged(x > 0 ? 0 : 180);
                } else {
                    if (faceRenderer != null)
                        faceRenderer.onDeviceOrientationChanged(y > 0 ? 90 : 270);
                }
            }
        }

    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    //                   消息处理类
    //
    /////////////////////////////////////////////////////////////////////////////////

    /**
     * 退出
     */
    private void exitRoom() {
        // Shared teardown for every ending path: stops preview, microphone and room, stops
        // polling, zeroes nsfwCount and sets CallConfig.nsfwMinSdk to 100. Exceptions are logged,
        // not thrown, so callers still go on to reset state. Call state itself is left to
        // resetCallState.
        Logger.logInfoWithTag(TAG, "exitRoom");
        try {
            if (trtcCloud != null) {
                trtcCloud.stopLocalPreview();
                trtcCloud.stopLocalAudio();
                trtcCloud.exitRoom();
            }
            CallMessageSender.stopPolling();
            nsfwCount = 0;
            CallConfig.nsfwMinSdk = 100;
            Log.i(TAG, "exitRoom stopHeart");


        } catch (Exception e) {
            LogUtils.log(TAG, "exitRoom error " + e.toString());
        }

    }

    /**
     * 退房并通知通话结束
     */
    private void preExitRoom(int reason, String message) {
        // The order matters: screens read currentCall.aVRoomID in onCallEnd before resetCallState
        // clears it.
        Log.d(TAG, "preExitRoom: " + pendingUsers + " " + inviteeList + " mIsInRoom = " + inRoom);
        exitRoom();
        if (listenerHub != null) {
            listenerHub.onCallEnd(currentCall.aVRoomID, reason, message);
        }
        resetCallState();
    }

    /**
     * 拒绝 or 结束通话
     */
    private void resetCallState() {
        // Returns the instance to idle. It stops the heartbeat for the current room, shows the
        // missed-call notice and clears the model along with each role, flag and list. It also
        // drops every pending callback on timeoutHandler, stops polling and clears the global
        // calling markers. timeoutTasks, activeCalls and receivedCalls keep their entries.
        Logger.logDebugWithTag("CallHeartTimer", "stopHeartService");
        if (currentCall == null) {
            currentCall = new CallModel();
        } else {
            //停止心跳
            CallHeartManager.getInstance().stopHeartTimer(currentCall.aVRoomID);
            CallNotificationManager.getInstance();
            CallNotificationManager.showMissedCall(currentCall.aVRoomID);

            currentCall.reset();
        }
        callRole = -1;
        friendId = "";
        systemError = false;
        dialing = false;
        inRoom = false;
        talking = false;
        inviteeList.clear();
        pendingUsers.clear();
        callAnswered = false;
        imGroupId = "";

        timeoutHandler.removeCallbacksAndMessages(null);
        CallMessageSender.stopPolling();
        CallConfig.isCalling = false;
        MiChatApplication.currentCallType = 0;
        CallAudioRecorder.getInstance().onCallReset(sceneType);
    }

    /**
     * Signals that carry no call length pass 0.
     */
    private void sendCallAction(String user, int action, CallModel callModel) {
        sendCallMessage(user, action, callModel, 0);
    }

    /**
     * Builds the heartbeat from the current room and friendId. resetCallState stops it by the same
     * room id, so it has to start after currentCall holds the room.
     */
    @Override
    public void sendCustomHeartbeat() {
        LogUtils.log(TAG, "开始发送自定义心跳--房间号=" + currentCall.aVRoomID);
        CallHeart callHeart = new CallHeart();
        callHeart.AVRoomID = currentCall.aVRoomID;
        callHeart.CallType = currentCall.callType;
        callHeart.friendid = friendId;
        callHeart.Targets.add(friendId);
        callHeart.callVersion = "TRTC";
        callHeart.CallScene = currentCall.callScene;
        CallHeartManager.getInstance().startHeartTimer(callHeart);
    }

    /**
     * 发送信令消息
     *
     * @param user     目标用户
     * @param action   消息类型
     * @param model    消息message
     * @param timeLong 通话时长,只在发送挂断信令时使用
     */
    private void sendCallMessage(final String user, int action, CallModel model, int timeLong) {
        // An empty user or a null model drops the signal with only a log line.
        if (StringUtils2.isEmpty(user) || model == null) {
            LogUtils.log(TAG, "发送action=" + action + "为空-----user=" + user + "-----mCurrCallModel=" + model);
            return;
        }
        TIMMessage imMessage = new TIMMessage();
        final TIMCustomElem elem = new TIMCustomElem();
        if (model != null) {
            // Each invitation writes a fresh CallUUID into the model itself, so later signals
            // built from the same model carry it too.
            if (action == 129) {
                /// 创建callID
                model.CallUUID = CallMessageSender.createCallUuid(UserSession.getUserid());
            }
            elem.setData(CallHelper.buildCallJson(user, action, model, timeLong).getBytes());
        }
        elem.setExt("CallNotification_TRTC".getBytes());
        imMessage.addElement(elem);
        TIMConversation c2cConversation;
        // A group conversation is chosen when the model carries a group id, and it is addressed by
        // this instance's imGroupId. Otherwise the message goes one-to-one to user. Send results
        // are only logged.
        if (!TextUtils.isEmpty(model.imGroupID)) {
            c2cConversation = imManager.getConversation(TIMConversationType.Group, imGroupId);
        } else {
            c2cConversation = imManager.getConversation(TIMConversationType.C2C, user);
        }
        if (c2cConversation != null) {
            c2cConversation.sendMessage(imMessage, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    Log.e(TAG, "send error: " + desc + " userId = " + user);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    Log.d(TAG, "send success:" + user + " " + timMessage.msg);
                }
            });
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    //                   视频事件回调广播
    //
    /////////////////////////////////////////////////////////////////////////////////
    public class ListenerHub implements CallListener2 {
        // A screen leaves the list while it hears a callback (it ends the call), so each round goes
        // over a copy.
        public List<WeakReference<CallListener2>> listeners = new CopyOnWriteArrayList<>();

        /**
         * ListenerHub relays each CallListener2 event to the registered screens. It holds them
         * through WeakReference, so a screen never removed is not kept alive by this list.
         */
        public void addListener(CallListener2 listener) {
            Logger.logDebug("addListenter=" + listener.hashCode());
            WeakReference<CallListener2> weakReference = new WeakReference<>(listener);
            listeners.add(weakReference);
            if (listeners != null)
                Logger.logDebug("addListenter mWeakReferenceList=" + listeners.size());
        }

        /**
         * Removes every entry for this listener and prunes cleared references in the same pass.
         * Removing entries during the loop works because of the copying list at the field.
         */
        public void removeListener(CallListener2 listener) {
            synchronized (listeners) {
                for (WeakReference<CallListener2> ref : listeners) {
                    if (ref.get() == null) {
                        // The listener no longer exists.
                        listeners.remove(ref);
                        continue;
                    }
                    if (ref.get() == listener) {
                        listeners.remove(ref);
                    }
                }
            }

        }

        /**
         * Every relay method follows this pattern: log, then call each listener still alive, in
         * registration order.
         */
        @Override
        public void onCallingCancel(String userId, int reason) {
            Logger.logInfoWithTag(TAG, "onCallingCancel");
            for (WeakReference<CallListener2> ref : listeners) {
                CallListener2 target = ref.get();
                if (target != null) {
                    target.onCallingCancel(userId, reason);
                }
            }
        }

        @Override
        public void onLineBusy(String userId, int reason) {
            Logger.logInfoWithTag(TAG, "onLineBusy userId= " + userId);

            for (WeakReference<CallListener2> ref : listeners) {
                CallListener2 target = ref.get();
                if (target != null) {
                    target.onLineBusy(userId, reason);
                }
            }
        }

        @Override
        public void onNoResponse(String userId, int reason) {
            Logger.logInfoWithTag(TAG, "onNoResp userId= " + userId);

            for (WeakReference<CallListener2> ref : listeners) {
                CallListener2 target = ref.get();
                if (target != null) {
                    target.onNoResponse(userId, reason);
                }
            }
        }

        @Override
        public void onCallEnd(int roomID, int userAction, String payload) {
            Logger.logInfoWithTag(TAG, "onCallEnd ");

            for (WeakReference<CallListener2> ref : listeners) {
                CallListener2 target = ref.get();
                if (target != null) {
                    target.onCallEnd(roomID, userAction, payload);
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            Logger.logInfoWithTag(TAG, "onError code= " + code + "--msg=" + msg);

            for (WeakReference<CallListener2> ref : listeners) {
                CallListener2 target = ref.get();
                if (target != null) {
                    target.onError(code, msg);
                }
            }
        }

        @Override
        public void onEnterRoom2(long result) {
            Logger.logInfoWithTag(TAG, "onEnterRoom result= " + result);

            for (WeakReference<CallListener2> ref : listeners) {
                CallListener2 target = ref.get();
                if (target != null) {
                    target.onEnterRoom2(result);
                }
            }
        }

        @Override
        public void onExitRoom2(int reason) {
            Logger.logInfoWithTag(TAG, "onEnterRoom reason= " + reason);

            for (WeakReference<CallListener2> ref : listeners) {
                CallListener2 target = ref.get();
                if (target != null) {
                    target.onExitRoom2(reason);
                }
            }

        }

        @Override
        public void onUserLeave(String userId) {
            Logger.logInfoWithTag(TAG, "onUserLeave userId= " + userId);

            for (WeakReference<CallListener2> ref : listeners) {
                CallListener2 target = ref.get();
                if (target != null) {
                    target.onUserLeave(userId);
                }
            }

        }

        @Override
        public void onInvited(String inviter, List<String> userIdList, boolean isFromGroup, int callType, CallModel model) {
            Logger.logInfoWithTag(TAG, "onInvited userIdList= " + model.toString());
            for (WeakReference<CallListener2> ref : listeners) {
                CallListener2 target = ref.get();
                if (target != null) {
                    target.onInvited(inviter, userIdList, isFromGroup, callType, model);
                }
            }

        }

        @Override
        public void onCallingTimeout(String userId, int callID) {
            Logger.logInfoWithTag(TAG, "onCallingTimeout");
            for (WeakReference<CallListener2> ref : listeners) {
                CallListener2 target = ref.get();
                if (target != null) {
                    target.onCallingTimeout(userId, callID);
                }
            }

        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            Logger.logInfoWithTag(TAG, "onGroupCallInviteeListUpdate userIdList= " + userIdList.toString());

            for (WeakReference<CallListener2> ref : listeners) {
                CallListener2 target = ref.get();
                if (target != null) {
                    target.onGroupCallInviteeListUpdate(userIdList);
                }
            }

        }

        @Override
        public void onUserVideoAvailable2(String userId, boolean isVideoAvailable) {
            Logger.logInfoWithTag(TAG, "onUserVideoAvailable --userId = " + userId + "--isVideoAvailable= " + isVideoAvailable);

            for (WeakReference<CallListener2> ref : listeners) {
                CallListener2 target = ref.get();
                if (target != null) {
                    target.onUserVideoAvailable2(userId, isVideoAvailable);
                }
            }

        }

        @Override
        public void onUserEnter(String userId) {
            Logger.logInfoWithTag(TAG, "onUserEnter userId= " + userId);


            for (WeakReference<CallListener2> ref : listeners) {
                CallListener2 target = ref.get();
                if (target != null) {
                    target.onUserEnter(userId);
                }
            }

        }

        @Override
        public void onReject(String userId, int reason) {
            Logger.logInfoWithTag(TAG, "onReject userId= " + userId);

            for (WeakReference<CallListener2> ref : listeners) {
                CallListener2 target = ref.get();
                if (target != null) {
                    target.onReject(userId, reason);
                }
            }

        }

        @Override
        public void onUserAudioAvailable2(String userId, boolean isVideoAvailable) {
            Logger.logInfoWithTag(TAG, "onUserAudioAvailable --userId = " + userId + "--isVideoAvailable= " + isVideoAvailable);
            for (WeakReference<CallListener2> ref : listeners) {
                CallListener2 target = ref.get();
                if (target != null) {
                    target.onUserAudioAvailable2(userId, isVideoAvailable);
                }
            }

        }

        @Override
        public void onUserVoiceVolume2(Map<String, Integer> volumeMap) {
            for (WeakReference<CallListener2> ref : listeners) {
                CallListener2 target = ref.get();
                if (target != null) {
                    target.onUserVoiceVolume2(volumeMap);
                }
            }

        }

        @Override
        public void onNetworkQuality2(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            for (WeakReference<CallListener2> ref : listeners) {
                CallListener2 target = ref.get();
                if (target != null) {
                    target.onNetworkQuality2(trtcQuality, arrayList);
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    //                   工具类
    //
    /////////////////////////////////////////////////////////////////////////////////

    public static boolean isEmptyCollection(Collection coll) {
        // A null collection counts as empty.
        return (coll == null || coll.size() == 0);
    }


    /**
     * Only stores the panel. onActivityCreated hands the renderer to it, so it has to be set
     * before that call to take effect.
     */
    @Override
    public void setBeautyControlView(MyBeautyControlView myBeautyControlView) {
        beautyControlView = myBeautyControlView;
    }

    /**
     * Acts only when custom camera data is enabled. It creates the renderer for front-camera
     * texture input with a sticker module and gives it to the beauty panel if one is set. It also
     * turns off TRTC's gravity sensor handling, because onSensorChanged supplies the orientation
     * instead.
     */
    @Override
    public void onActivityCreated(Activity videoActivity) {
        if (CallConfig.customCameraEnabled) {
            Log.i(TAG, "onActivityCreated");
            faceRenderer = FURenderer.getInstance(videoActivity);
            faceRenderer.setUserScene("TRTCVideoCallImpl");
            faceRenderer.setmInputTextureType(0);
            faceRenderer.setmCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
            faceRenderer.setmStickerModule(new StickerModule());
            faceRenderer.setmInputImageOrientation(CameraUtils.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT));
            trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);

            if (beautyControlView != null) {
                beautyControlView.setFaceBeautyManager(faceRenderer);
            }

        }
    }


    /**
     * The static accessors below let the anonymous TRTC, timeout and detection callbacks reach
     * instance state through an explicit instance.
     */
    public static void cancelTimeout(TrtcVideoCallImpl trtcservice, String userId) {
        trtcservice.cancelTimeoutTask(userId);
    }

    public static Set getPendingUsers(TrtcVideoCallImpl trtcservice) {
        return trtcservice.pendingUsers;
    }

    public static int getSceneType(TrtcVideoCallImpl trtcservice) {
        return trtcservice.sceneType;
    }

    public static void resetCallOf(TrtcVideoCallImpl trtcservice) {
        trtcservice.resetCallState();
    }

    public static boolean isCallAnswered(TrtcVideoCallImpl trtcservice) {
        return trtcservice.callAnswered;
    }

    public static String getFriendId(TrtcVideoCallImpl trtcservice) {
        return trtcservice.friendId;
    }

    public static List getInviteeList(TrtcVideoCallImpl trtcservice) {
        return trtcservice.inviteeList;
    }

    public static String getImGroupId(TrtcVideoCallImpl trtcservice) {
        return trtcservice.imGroupId;
    }

    public static void endCallWithReason(TrtcVideoCallImpl trtcservice, int reason, String message) {
        trtcservice.preExitRoom(reason, message);
    }


    public static void exitRoomOf(TrtcVideoCallImpl trtcservice) {
        trtcservice.exitRoom();
    }

    public static void forwardSendCall(TrtcVideoCallImpl trtcservice, String userId, int action, CallModel callModel) {
        trtcservice.sendCallAction(userId, action, callModel);
    }

    public static ListenerHub getListenerHub(TrtcVideoCallImpl trtcservice) {
        return trtcservice.listenerHub;
    }

    public static CallModel getCurrentCall(TrtcVideoCallImpl trtcservice) {
        return trtcservice.currentCall;
    }

    public static void scheduleTimeout(TrtcVideoCallImpl trtcservice, String userId, int roomId, String imGroupId, long timeout) {
        trtcservice.startTimeout(userId, roomId, imGroupId, timeout);
    }

    public static boolean isTalking(TrtcVideoCallImpl trtcservice) {
        return trtcservice.talking;
    }

    public static boolean isInRoom(TrtcVideoCallImpl trtcservice) {
        return trtcservice.inRoom;
    }

    public static String getSelfUserId(TrtcVideoCallImpl trtcservice) {
        return trtcservice.selfUserId;
    }

    public static boolean setSystemError(TrtcVideoCallImpl trtcservice, boolean isTrue) {
        trtcservice.systemError = isTrue;
        return isTrue;
    }

    public static boolean setTalking(TrtcVideoCallImpl trtcservice, boolean isTure) {
        trtcservice.talking = isTure;
        return isTure;
    }

    public static int getCallRole(TrtcVideoCallImpl trtcservice) {
        return trtcservice.callRole;
    }

    public static String setSelfUserId(TrtcVideoCallImpl trtcservice, String selfUserId) {
        trtcservice.selfUserId = selfUserId;
        return selfUserId;
    }

    public static String setUserSign(TrtcVideoCallImpl trtcservice, String userSign) {
        trtcservice.userSign = userSign;
        return userSign;
    }

    public static boolean setInRoom(TrtcVideoCallImpl trtcservice, boolean inRoom) {
        trtcservice.inRoom = inRoom;
        return inRoom;
    }

    public static FURenderer getFaceRenderer(TrtcVideoCallImpl trtcservice) {
        return trtcservice.faceRenderer;
    }

    public static int getNsfwCount(TrtcVideoCallImpl trtcservice) {
        return trtcservice.nsfwCount;
    }

    public static int setNsfwCount(TrtcVideoCallImpl trtcservice, int count) {
        trtcservice.nsfwCount = count;
        return count;
    }

    /**
     * Post-increment: with a count of 2 it returns 2 and leaves 3.
     */
    public static int incrementNsfwCount(TrtcVideoCallImpl trtcservice) {
        return trtcservice.nsfwCount++;
    }

}
