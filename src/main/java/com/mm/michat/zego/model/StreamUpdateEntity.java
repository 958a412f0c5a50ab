/*
 * Holds stream and mixed-stream ids, room and user ids, a timeout, two pk timing values and a type
 * code, each bound to a JSON key by Gson's SerializedName. Every annotation repeats its field's
 * own name, so the JSON keys are fixed by the annotation strings and would stay the same even if a
 * Java field were renamed.
 */
package com.mm.michat.zego.model;

import com.google.gson.annotations.SerializedName;

public class StreamUpdateEntity {

    @SerializedName("mix_stream_id")
    public String mix_stream_id;
    @SerializedName("stream_id")
    public String stream_id;
    /**
     * The int fields timeOut, pkPuniTime, pkTime and type stay 0 when their keys are absent from
     * the JSON, so a 0 cannot be told apart from a missing value.
     */
    @SerializedName("timeOut")
    public int timeOut;
    @SerializedName("room_id")
    public String room_id;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("pkPuniTime")
    public int pkPuniTime;
    @SerializedName("pkTime")
    public int pkTime;
    @SerializedName("type")
    public int type;

    public String getMix_stream_id() {
        return mix_stream_id;
    }

    public int getPkPuniTime() {
        return pkPuniTime;
    }

    public int getPkTime() {
        return pkTime;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setMix_stream_id(String mix_stream_id) {
        this.mix_stream_id = mix_stream_id;
    }

    public void setPkPuniTime(int pkPuniTime) {
        this.pkPuniTime = pkPuniTime;
    }

    public void setPkTime(int pkTime) {
        this.pkTime = pkTime;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
