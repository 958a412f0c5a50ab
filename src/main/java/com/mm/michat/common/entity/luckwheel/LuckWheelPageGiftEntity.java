/*
 * Read from JSON with Gson: fields take their own names as keys, except image, which comes from
 * the key "img". price stays a string, so any arithmetic must parse it first.
 */
package com.mm.michat.common.entity.luckwheel;

import com.google.gson.annotations.SerializedName;

/**
 * The gift the turntable page offers to send to the anchor.
 */
public class LuckWheelPageGiftEntity {
    public String id;
    public String anim_type;
    @SerializedName("img")
    public String image;
    public String name;
    public String price;
    public String describe;

    public String getId() {
        return id;
    }

    public String getAnim_type() {
        return anim_type;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDescribe() {
        return describe;
    }
}
