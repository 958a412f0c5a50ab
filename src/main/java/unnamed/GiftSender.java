package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.home.entity.SendGiftBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows a sent gift: hands the gift to QuickSendServer, which plays its animation and tells the
 * receiver. One shared instance.
 */
public class GiftSender {
    private static final GiftSender instance = new GiftSender();

    public static GiftSender getInstance() {
        return instance;
    }

    /**
     * type is QuickSendServer's kind of send (3 for a gift given from a screen), giftMode "0" for a
     * normal gift.
     */
    public void showGiftAnim(Context context, String url, int count, String giftId, String name,
                             String userId, int type, String animType, String giftMode) {
        Intent intent = new Intent(context, QuickSendServer.class);
        intent.putExtra(QuickSendServer.typeExtra, type);
        intent.putExtra(QuickSendServer.giftUrlExtra, url);
        intent.putExtra(QuickSendServer.giftNumExtra, count);
        intent.putExtra(QuickSendServer.giftIdExtra, giftId);
        intent.putExtra(QuickSendServer.giftNameExtra, name);
        intent.putExtra(QuickSendServer.giftAnimalTypeExtra, animType);
        intent.putExtra(QuickSendServer.giftPrivateExtra, giftMode);
        intent.putExtra(QuickSendServer.userIdExtra, userId);
        context.startService(intent);
    }

    public void send(Context context, String url, int count, String giftId, String name,
                     String userId, int type, String animType, String giftMode) {
        showGiftAnim(context, url, count, giftId, name, userId, type, animType, giftMode);
    }

    // Sends in a live room (the gift panels of the room, its playback and the wish list)

    /**
     * Where the next live send comes from (1 the anchor's wish list, 0 the gift panel).
     */
    public int source;
    public ResponseCallback sendListener;

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Told of each live send's answer; a success carries the gift's combo state (GiftCountBean).
     */
    public void setSendListener(ResponseCallback listener) {
        this.sendListener = listener;
    }

    public void sendGift(Context context, GiftsListsInfo.GiftBean gift, String roomId, String liveType, String anchorId, int count) {
        send(context, gift, anchorId, liveType, roomId, count);
    }

    /**
     * Sends count of the gift to the room's anchor. On success the room is told (SendGiftEvent:
     * the chat notice, the banner and the new balance; GiftSendEvent2: the wish list) and the
     * listener gets the combo state.
     */
    public void send(final Context context, final GiftsListsInfo.GiftBean gift, final String anchorId, String liveType,
                     String roomId, final int count) {
        String orderNo = UserSession.getUserid() + System.currentTimeMillis();
        GiftApi.getInstance().sendLiveGift(anchorId, gift.id, String.valueOf(count), liveType, String.valueOf(source), roomId,
                orderNo, new HttpCallback2<SendGiftBean>() {
                    @Override
                    public void onSuccess(SendGiftBean data) {
                        EventBus.getDefault().post(new SendGiftEvent(gift.url, count, gift.id, gift.name, anchorId,
                                gift.anim_type, data));
                        EventBus.getDefault().post(new GiftSendEvent2(gift));
                        if (sendListener != null) {
                            sendListener.onSuccess("", new GiftCountBean(gift.clicknum, gift.multClick));
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (code == 502 && message != null) {
                            DeepLinkHandler.handleUrl(message, context);
                        } else if (message != null) {
                            ToastUtils2.showShortToast(message);
                        }
                        if (sendListener != null) {
                            sendListener.onError(code, message, null);
                        }
                    }
                });
    }
}
