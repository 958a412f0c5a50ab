// Stand-in for the Tencent IM SDK's TIMConversation: keeps the messages of one peer in memory (in-memory IM replacement).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    /** Error code the SDK gives a send made while no user is logged in. */
    private static final int ERR_NOT_LOGGED_IN = 6014;

    private final TIMConversationType type;
    private final String peer;
    /** Oldest first. */
    private final List<TIMMessage> messages = new ArrayList<>();
    private TIMMessageDraft draft;
    /** Seconds of the latest read receipt from the peer. */
    long peerReadTime = -1;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Stores the message as sent by the logged-in user, hands it to the message listeners as the
     * server echoes an own message, and reports success.
     */
    public void sendMessage(final TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        if (send(message)) {
            store(message);
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    TIMManager.getInstance().notifyListeners(message);
                }
            });
        }
        report(message, callBack);
    }

    /** Like sendMessage, but an online message is not stored. */
    public void sendOnlineMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        send(message);
        report(message, callBack);
    }

    private boolean send(TIMMessage message) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            message.status = TIMMessageStatus.SendFail;
            return false;
        }
        message.sender = user;
        message.self = true;
        message.read = true;
        message.status = TIMMessageStatus.SendSucc;
        return true;
    }

    private void report(final TIMMessage message, final TIMValueCallBack<TIMMessage> callBack) {
        if (callBack == null) {
            return;
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (message.status == TIMMessageStatus.SendSucc) {
                    callBack.onSuccess(message);
                } else {
                    callBack.onError(ERR_NOT_LOGGED_IN, "not logged in");
                }
            }
        });
    }

    /** A message sent again keeps its place; otherwise it is appended, under the seq it got at creation. */
    synchronized void store(TIMMessage message) {
        if (message.conversation == this && messages.contains(message)) {
            return;
        }
        message.conversation = this;
        message.timestamp = System.currentTimeMillis() / 1000;
        messages.add(message);
    }

    /** Stores a message from the peer, unread. */
    synchronized void receive(TIMMessage message) {
        message.self = false;
        message.read = false;
        message.status = TIMMessageStatus.SendSucc;
        if (message.sender.isEmpty()) {
            message.sender = peer;
        }
        store(message);
    }

    synchronized boolean remove(TIMMessage message) {
        if (!messages.remove(message)) {
            return false;
        }
        message.status = TIMMessageStatus.HasDeleted;
        return true;
    }

    /** Up to count messages older than last (or the newest when last is not here), newest first. */
    public void getMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callBack) {
        final List<TIMMessage> page = new ArrayList<>();
        synchronized (this) {
            int end = last == null ? -1 : messages.indexOf(last);
            for (int i = (end < 0 ? messages.size() : end) - 1; i >= 0 && page.size() < count; i--) {
                page.add(messages.get(i));
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(page);
            }
        });
    }

    /** The newest count messages, newest first. */
    public synchronized List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> last = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && last.size() < count; i--) {
            last.add(messages.get(i));
        }
        return last;
    }

    public void findMessages(List<TIMMessageLocator> locators, final TIMValueCallBack<List<TIMMessage>> callBack) {
        final List<TIMMessage> found = new ArrayList<>();
        synchronized (this) {
            for (TIMMessageLocator locator : locators) {
                for (TIMMessage message : messages) {
                    if (message.seq == locator.seq && message.getRand() == locator.rand && message.self == locator.self) {
                        found.add(message);
                    }
                }
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(found);
            }
        });
    }

    public synchronized long getUnreadMessageNum() {
        long unread = 0;
        for (TIMMessage message : messages) {
            if (!message.read) {
                unread++;
            }
        }
        return unread;
    }

    public synchronized void setReadMessage() {
        for (TIMMessage message : messages) {
            message.read = true;
        }
    }

    /** Marks read the messages up to the given one. */
    public synchronized void setReadMessage(TIMMessage upTo) {
        int end = messages.indexOf(upTo);
        for (int i = 0; i <= end; i++) {
            messages.get(i).read = true;
        }
    }

    public void deleteLocalMessage(final TIMCallBack callBack) {
        synchronized (this) {
            for (TIMMessage message : messages) {
                message.status = TIMMessageStatus.HasDeleted;
            }
            messages.clear();
        }
        if (callBack != null) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }

    public synchronized void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }
}
