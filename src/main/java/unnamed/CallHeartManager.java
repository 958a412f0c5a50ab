/*
 * Sends a periodic call heartbeat for one active call: a chat message to the peer through a C2C
 * conversation, plus a JSON report over HTTP. startHeartTimer records the peer and room from a
 * CallHeart and starts a java.util.Timer. The timer task posts message 0 to a main-looper Handler,
 * so each send runs on the main thread. stopHeartTimer cancels only when it is given the current
 * room id. The single instance comes from getInstance, and the timer and conversation are static
 * fields shared with it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CallHeartManager {

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public volatile static CallHeartManager instance;
    public String friendId;
    public int callId;
    public CallHeart callHeart;
    public static Timer heartTimer;

    public static ChatService conversation;

    public CallHeartManager() {
        // Starts with an empty friendId and callId 0, so the first startHeartTimer with a
        // non-empty friendid is never treated as a repeat.
        this.callHeart = new CallHeart();
        this.friendId = "";
        this.callId = 0;
    }

    public static CallHeartManager getInstance() {
        if(CallHeartManager.instance == null) {
            synchronized(CallHeartManager.class) {
                if(CallHeartManager.instance == null) {
                    CallHeartManager.instance = new CallHeartManager();
                }
            }
        }

        return CallHeartManager.instance;
    }

    /**
     * Bound to the main looper. Only message 0 triggers a send, and other codes fall through to
     * the default handling.
     */
    public Handler heartHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 0:
                   sendHeartMessage();
                    break;
            }

            super.handleMessage(msg);
        }
    };

    private synchronized void cancelHeartTimer() {
        Logger.logDebugWithTag("CallHeartTimer", new Object[]{"stopHeartTimer---callId=" + this.callId});
        if(heartTimer != null) {
            heartTimer.cancel();
            heartTimer = null;
        } else {
            Logger.logDebugWithTag("CallHeartTimer", new Object[]{"heartTimer == null"});
        }

    }

    public synchronized void scheduleHeartTimer() {
        // Cancelling first keeps at most one timer alive, because a Timer that is replaced without
        // cancel keeps firing on its own thread.
        this.cancelHeartTimer();
        long delay = 2000L;
        long period = 15000L;
        heartTimer = new Timer();
        // The first heartbeat comes after 2 s and then every 15 s. The timer thread only posts to
        // the handler and never sends itself.
        heartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                CallHeartManager.this.heartHandler.sendEmptyMessage(0);
                Logger.logInfoWithTag("CallHeartTimer","send calling heart");
            }
        }, delay, period);
    }

    public synchronized void startHeartTimer(CallHeart callHeart) {
        Logger.logDebugWithTag("CallHeartTimer", new Object[]{"startHeartTimer--callId= " + callHeart.AVRoomID});
        // A request for the same peer and room as the current one is only logged, so repeated
        // starts do not reset the 2 s delay. callId and friendId stay set after stopHeartTimer, so
        // a later start with the same pair is also ignored.
        if(this.friendId.equals(callHeart.friendid) && this.callId == callHeart.AVRoomID) {
            Logger.logDebugWithTag("CallHeartTimer", new Object[]{"startHeartTimer 重复请求"});
        } else {
            this.callHeart = callHeart;
            this.friendId = callHeart.friendid;
            this.callId = callHeart.AVRoomID;
            // An empty peer id cancels any running timer instead of scheduling one, and the new
            // ids are still stored.
            if(!StringUtils2.isEmpty((CharSequence) this.friendId)) {
                this.createConversation(this.friendId);
                this.scheduleHeartTimer();
            } else {
                this.cancelHeartTimer();
                Logger.logDebugWithTag("CallHeartTimer", new Object[]{"心跳发送userid为空"});
                LogUtils.write("CallHeartTimer","心跳发送userid为空，心跳消息没有发送");
            }

        }
    }

    public synchronized void stopHeartTimer(int callId) {
        // A stop for a different room is only logged, so a late stop from an earlier call cannot
        // cancel the current heartbeat.
        if(callId == this.callId) {
            Logger.logDebugWithTag("CallHeartTimer", new Object[]{"stopHeartTimer--callId= " + callId});
            if(heartTimer != null) {
                heartTimer.cancel();
                heartTimer = null;
            } else {
                Logger.logDebugWithTag("CallHeartTimer", new Object[]{"heartTimer == null"});
            }
        } else {
            Logger.logDebugWithTag("CallHeartTimer", new Object[]{"stopHeartTimer----callId不一致=" + callId});
        }
    }

    private synchronized void createConversation(String userid) {
        Logger.logDebugWithTag("CallHeartTimer", new Object[]{"userid == " + userid});
        // Assigns the static conversation through this, replacing the conversation of any earlier
        // peer.
        this.conversation = new ChatService(userid, TIMConversationType.C2C);
    }

    public void sendHeartMessage() {
        if(this.callHeart != null) {
            ChatMessage message = new CustomMessage(this.callHeart);
            // The same CustomMessage feeds both the chat send and the JSON, whose MsgTime comes
            // from its underlying TIMMessage timestamp.
            this.sendMessage(message, this.buildHeartJson(message.getMessage(), this.friendId, this.callHeart));
        } else {
            Logger.logDebugWithTag("CallHeartTimer", new Object[]{"callHeart为null 心跳消息没有发送"});
            LogUtils.write("CallHeartTimer","callHeart为null，心跳消息没有发送");
        }

    }

    private void sendMessage(ChatMessage message, final String audioJson) {
        // Creates the conversation lazily when a send happens before any startHeartTimer has made
        // one.
        if(this.conversation == null) {
            this.createConversation(this.friendId);
        }

        // Failures are only logged, with no retry; the next timer tick simply sends again.
        this.conversation.sendCallHeartMessage(message, new HttpCallback2<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                Logger.logInfo("sendMessage onSuccess" + data);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.logInfo("sendMessage failed  error = " + errorCode + " msessage = " + msg);
            }
        });
        // buildHeartJson returns an empty string on any failure, which skips the HTTP report while
        // the chat message above is still sent.
        if(!StringUtils2.isEmpty((CharSequence) audioJson)) {
            UserApi userApi = new UserApi();
            userApi.sendHeart(audioJson, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFail(int errorCode, String msg) {
                }
            });
        }

    }

    /**
     * Builds the HTTP heartbeat body. The sender is the session user and the receiver is the peer.
     * AVRoomID is the stored callId rather than a field read from callHeart, and UserAction is a
     * fixed code.
     */
    private String buildHeartJson(TIMMessage msg, String friendId, CallHeart callHeart) {
        try {
            JSONObject json = new JSONObject();
            json.put("From_Account", UserSession.getUserid());
            json.put("To_Account", friendId);
            json.put("MsgTime", msg.timestamp());
            json.put("UserAction", 136);
            json.put("AVRoomID", this.callId);
            json.put("CallScene", callHeart.CallScene);
            Logger.logDebug((Object) json.toString());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logDebug((Object) e.getMessage());
            return "";
        } catch (Exception e) {
            Logger.logDebug((Object) e.getMessage());
            return "";
        }
    }
}
