package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.tencent.TIMConversationType;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The heartbeat of the live room the user is in: a custom IM message (live_take_two_heart or
 * live_heart, by the heart's type) sent to the room's group, whose members drop it. sendHeart
 * repeats it every 15 s until stopHeart; send sends one.
 */
public class LiveRoomManager {
    public static volatile LiveRoomManager instance;
    public Timer heartTimer;
    public Handler handler = new Handler(Looper.getMainLooper());

    public static LiveRoomManager getInstance() {
        if (instance == null) {
            synchronized (LiveRoomManager.class) {
                if (instance == null) {
                    instance = new LiveRoomManager();
                }
            }
        }
        return instance;
    }

    public synchronized void sendHeart(final LiveTakeTwoHeart heart) {
        stopHeart();
        heartTimer = new Timer();
        heartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Sent on the main thread, as the IM conversation is used there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        send(heart);
                    }
                });
            }
        }, 0L, 15000L);
    }

    public synchronized void stopHeart() {
        if (heartTimer != null) {
            heartTimer.cancel();
            heartTimer = null;
        }
    }

    public void send(LiveTakeTwoHeart heart) {
        if (heart == null || TextUtils.isEmpty(heart.roomId)) {
            return;
        }
        new ChatService(heart.roomId, TIMConversationType.Group).sendTwoCallHeartMessage(new CustomMessage(heart), null);
    }
}
