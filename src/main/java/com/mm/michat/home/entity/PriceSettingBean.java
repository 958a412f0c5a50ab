package com.mm.michat.home.entity;

import java.util.List;

/**
 * The prices a user may choose for messages, voice or video, and the current choice.
 */
public class PriceSettingBean {
    public String desc;
    public String jump_page;
    public String my_acd;
    public List<PricesBean> prices;

    public static class PricesBean {
        public String price;
        public String desc;
        public int can_checked;
        public int is_checked;
    }
}
