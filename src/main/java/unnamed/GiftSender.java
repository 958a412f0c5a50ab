package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mm.michat.chat.service.QuickSendServer;

/**
 * Shows a sent gift: hands the gift to QuickSendServer, which plays its animation and tells the
 * receiver. One shared instance.
 */
public class GiftSender {
    private static final GiftSender instance = new GiftSender();

    public static GiftSender getInstance() {
        return instance;
    }

    public static GiftSender a() {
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
}
