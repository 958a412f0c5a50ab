package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * Request and answer of the room ranking: what to rank (anchor, room, data and time type, page) and the ranked members, the caller's own ranking and the totals.
 */
public class LiveRankReqParam {
    public int errno;
    public String content;
    public String anchor;
    public String room_id;
    public String datatype;
    public String timetype;
    public int page_num;
    public List<DevoteTopMemberInfo> data;
    public DevoteTopMemberInfo my_ranking;
    public String total_num;
    public String sum_money;

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getTimetype() {
        return timetype;
    }

    public void setTimetype(String timetype) {
        this.timetype = timetype;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public List<DevoteTopMemberInfo> getData() {
        return data;
    }

    public DevoteTopMemberInfo getMy_ranking() {
        return my_ranking;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getSum_money() {
        return sum_money;
    }
}
