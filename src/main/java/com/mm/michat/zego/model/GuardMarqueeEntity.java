/*
 * Uses Gson's SerializedName so that the JSON keys headpho and produce_id fill head_url and
 * guard_id, while king_throne keeps its own name as its key.
 */
package com.mm.michat.zego.model;

import com.google.gson.annotations.SerializedName;

public class GuardMarqueeEntity {
    @SerializedName("king_throne")
    public String king_throne;//头像框id

    @SerializedName("headpho")
    public String head_url;//守护人头像

    @SerializedName("produce_id")
    public String guard_id;// 守护商品id


    /**
     * Sets only the head URL and the guard id; king_throne stays null until its setter runs or a
     * deserializer assigns it.
     */
    public GuardMarqueeEntity(String head_url, String guard_id) {
        this.head_url = head_url;
        this.guard_id = guard_id;
    }

    public String getGuard_id() {
        return guard_id;
    }

    public void setGuard_id(String guard_id) {
        this.guard_id = guard_id;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getKing_throne() {
        return king_throne;
    }

    public void setKing_throne(String king_throne) {
        this.king_throne = king_throne;
    }
}
