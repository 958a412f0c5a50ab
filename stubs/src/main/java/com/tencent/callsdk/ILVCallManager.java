// Stand-in for the iLive call SDK's ILVCallManager: calls are kept by id and enter the room of that id; ending one reports the end, no media flows (call stand-in).
package com.tencent.callsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class ILVCallManager {
    /** End results of this stand-in: cancelled while ringing, refused, hung up after it was established. */
    private static final int END_CANCEL = 1;
    private static final int END_REFUSE = 3;
    private static final int END_HANGUP = 4;
    private static final int ERR_NO_CALL = -1;

    private static final ILVCallManager INSTANCE = new ILVCallManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final List<ILVCallListener> callListeners = new CopyOnWriteArrayList<>();
    private final List<ILVIncomingListener> incomingListeners = new CopyOnWriteArrayList<>();
    /** Call id to whether it is established (false while it rings). */
    private final Map<Integer, Boolean> calls = new HashMap<>();
    private ILVCallConfig config = new ILVCallConfig();

    public static ILVCallManager getInstance() {
        return INSTANCE;
    }

    public void init(ILVCallConfig config) {
        this.config = config;
    }

    public void addCallListener(ILVCallListener listener) {
        if (!callListeners.contains(listener)) {
            callListeners.add(listener);
        }
    }

    public void addIncomingListener(ILVIncomingListener listener) {
        if (!incomingListeners.contains(listener)) {
            incomingListeners.add(listener);
        }
    }

    /** The call rings in the room of the option's id (or a new one), which is the call id; -1 without a peer or login. */
    public synchronized int makeCall(String toUserId, ILVCallOption option) {
        String self = ILiveLoginManager.getInstance().getMyUserId();
        if (toUserId == null || toUserId.isEmpty() || self.isEmpty()) {
            return ERR_NO_CALL;
        }
        int callId = option.roomId > 0 ? option.roomId : 1000 + random.nextInt(99999000);
        calls.put(callId, false);
        ILiveRoomManager.getInstance().enter(callId, self);
        return callId;
    }

    /** Enters the call's room and reports it established. */
    public synchronized int acceptCall(final int callId, ILVCallOption option) {
        if (callId <= 0) {
            return ERR_NO_CALL;
        }
        calls.put(callId, true);
        ILiveRoomManager.getInstance().enter(callId, option.hostId());
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ILVCallListener listener : callListeners) {
                    listener.onCallEstablish(callId);
                }
            }
        });
        return 0;
    }

    public synchronized int rejectCall(int callId) {
        return end(callId, END_REFUSE, "refuse");
    }

    public synchronized int endCall(int callId) {
        Boolean established = calls.get(callId);
        return established != null && established ? end(callId, END_HANGUP, "hang up") : end(callId, END_CANCEL, "cancel");
    }

    /**
     * Hands in a peer's call, as the SDK's signalling would: it rings under its id and reaches the
     * incoming listeners.
     */
    public synchronized void receiveCall(final int callId, final int callType, final ILVIncomingNotification notification) {
        calls.put(callId, false);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ILVIncomingListener listener : incomingListeners) {
                    listener.onNewIncomingCall(callId, callType, notification);
                }
            }
        });
    }

    /** A busy answer to a call this side never took: nothing to end here. */
    public int responseLineBusy(int callId) {
        return 0;
    }

    private int end(final int callId, final int endResult, final String endInfo) {
        if (calls.remove(callId) == null) {
            return ERR_NO_CALL;
        }
        if (ILiveRoomManager.getInstance().getRoomId() == callId) {
            ILiveRoomManager.getInstance().quitRoom(null);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ILVCallListener listener : callListeners) {
                    listener.onCallEnd(callId, endResult, endInfo);
                }
            }
        });
        return 0;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public int enableCamera(int cameraId, boolean enable) {
        return ILiveRoomManager.getInstance().enableCamera(cameraId, enable);
    }

    public int getCurCameraId() {
        return ILiveRoomManager.getInstance().getCurCameraId();
    }

    public int switchCamera(int cameraId) {
        return ILiveRoomManager.getInstance().switchCamera(cameraId);
    }
}
