// Stand-in for the Tencent IM SDK's TIMManager: login, listeners and the conversations of the logged-in user, all in memory (in-memory IM replacement).
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    /** Error code the SDK gives a login with an empty identifier or signature. */
    private static final int ERR_INVALID_PARAMETERS = 6017;
    /** Error code the SDK gives a failed download. */
    private static final int ERR_DOWNLOAD_FAILED = 6008;

    private static final TIMManager INSTANCE = new TIMManager();
    private static Handler mainHandler;

    private String loginUser = "";
    /** Conversations per user, each keyed by type and peer. */
    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private TIMUserStatusListener userStatusListener;
    private TIMConnListener connectionListener;
    private TIMMessageReceiptListener receiptListener;
    private TIMOfflinePushListener offlinePushListener;
    private TIMOfflinePushSettings offlinePushSettings;
    private boolean readReceipt;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(String identifier, String userSig, final TIMCallBack callBack) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(ERR_INVALID_PARAMETERS, "invalid identifier or user sig");
                }
            });
            return;
        }
        synchronized (this) {
            loginUser = identifier;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (connectionListener != null) {
                    connectionListener.onConnected();
                }
                callBack.onSuccess();
            }
        });
    }

    public void logout(final TIMCallBack callBack) {
        synchronized (this) {
            loginUser = "";
        }
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }

    /** The logged-in user, empty when none. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        Map<String, TIMConversation> own = conversations.get(loginUser);
        if (own == null) {
            own = new HashMap<>();
            conversations.put(loginUser, own);
        }
        String key = type + "/" + peer;
        TIMConversation conversation = own.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            own.put(key, conversation);
        }
        return conversation;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public void setConnectionListener(TIMConnListener listener) {
        connectionListener = listener;
    }

    public void setMessageReceiptListener(TIMMessageReceiptListener listener) {
        receiptListener = listener;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    public void enableReadReceipt() {
        readReceipt = true;
    }

    /** There is no background service to stop. */
    public void stopQALService() {
    }

    /**
     * Hands in a message from peer, as the server would: it is stored unread in the conversation
     * and reaches the message listeners, the first returning true ending the round. With no
     * listener registered it reaches the offline push listener instead.
     */
    public void deliverMessage(TIMConversationType type, String peer, final TIMMessage message) {
        getConversation(type, peer).receive(message);
        post(new Runnable() {
            @Override
            public void run() {
                if (messageListeners.isEmpty()) {
                    if (offlinePushListener != null) {
                        offlinePushListener.handleNotification(new TIMOfflinePushNotification(message));
                    }
                    return;
                }
                notifyListeners(message);
            }
        });
    }

    /** Hands the message to the message listeners, the first returning true ending the round. */
    void notifyListeners(TIMMessage message) {
        for (TIMMessageListener listener : messageListeners) {
            List<TIMMessage> list = new ArrayList<>();
            list.add(message);
            if (listener.onNewMessages(list)) {
                break;
            }
        }
    }

    /**
     * Hands in a read receipt from peer: the messages sent to it so far count as read by it, and
     * the receipt listener hears of it when read receipts are enabled.
     */
    public void deliverReceipt(TIMConversationType type, String peer) {
        final TIMConversation conversation = getConversation(type, peer);
        final long now = System.currentTimeMillis() / 1000;
        conversation.peerReadTime = now;
        post(new Runnable() {
            @Override
            public void run() {
                if (readReceipt && receiptListener != null) {
                    List<TIMMessageReceipt> receipts = new ArrayList<>();
                    receipts.add(new TIMMessageReceipt(conversation));
                    receiptListener.onRecvReceipt(receipts);
                }
            }
        });
    }

    /** Callbacks arrive on the main thread, after the call that asked for them. */
    static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /** The stand-in's download: copies the element's own file to filePath. */
    static void copyFile(String from, String filePath, final TIMCallBack callBack) {
        boolean copied = false;
        if (from != null && !from.isEmpty() && new File(from).isFile()) {
            File to = new File(filePath);
            copied = to.getAbsoluteFile().equals(new File(from).getAbsoluteFile());
            if (to.getAbsoluteFile().getParentFile() != null) {
                to.getAbsoluteFile().getParentFile().mkdirs();
            }
        }
        if (from != null && !copied && new File(from).isFile()) {
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(filePath)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                copied = true;
            } catch (IOException e) {
                copied = false;
            }
        }
        final boolean ok = copied;
        post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(ERR_DOWNLOAD_FAILED, "no file to download");
                }
            }
        });
    }
}
