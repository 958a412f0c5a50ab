/*
 * Holds a decoded response for the lucky turntable page: errno and content beside a Data payload
 * with two wheel entities, a gift, counters kept as text and a list of roll entries. The getters
 * only return the public fields, which callers can also read or write directly.
 */
package unnamed;

import com.mm.michat.common.entity.luckwheel.LuckWheelPageGiftEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelPageRollEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelPageWheelEntity;

import java.util.List;

/**
 * The lucky turntable's page (envelope).
 */
public class LuckWheelPageResponse {
    public int errno;
    public String content;
    public Data data;

    /**
     * Returns data as stored; it is null when no payload was set, so callers check it before using
     * Data's getters.
     */
    public Data getData() {
        return data;
    }

    /**
     * The wheels, the gift on offer, the user's coupons and gold, the rules page and the latest winners.
     */
    public static class Data {
        /**
         * coupon and gold are strings, not numbers, so any arithmetic on them needs a parse first.
         */
        public String coupon;
        public String productName;
        public String gold;
        public String infoUrl;
        public LuckWheelPageWheelEntity normalWheel;
        public LuckWheelPageWheelEntity superWheel;
        public LuckWheelPageGiftEntity gift;
        public List<LuckWheelPageRollEntity> rollList;

        public String getCoupon() {
            return coupon;
        }

        public String getProductName() {
            return productName;
        }

        public String getGold() {
            return gold;
        }

        public String getInfoUrl() {
            return infoUrl;
        }

        public LuckWheelPageWheelEntity getNormalWheel() {
            return normalWheel;
        }

        public LuckWheelPageWheelEntity getSuperWheel() {
            return superWheel;
        }

        public LuckWheelPageGiftEntity getGift() {
            return gift;
        }

        public List<LuckWheelPageRollEntity> getRollList() {
            return rollList;
        }
    }
}
