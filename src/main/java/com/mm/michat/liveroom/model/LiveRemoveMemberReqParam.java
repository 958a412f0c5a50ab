package com.mm.michat.liveroom.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request holder and answer of the kicked / silenced member lists: the page asked for and the members the answer brings.
 */
public class LiveRemoveMemberReqParam {
    public int pagenum;
    @SerializedName(value = "data")
    public List<LiveNoSpeakAndRemoveInfo> alldataList;
}
