/*
 * Holds a ranking query and one page of its results: query values (anchor, datatype, room_id,
 * timetype), counters, a lasttime marker, the ranked DevoteTopMemberInfo entries and a separate
 * my_ranking entry. Only five fields have accessors; the rest are read and written as public
 * fields.
 */
package com.mm.michat.liveroom.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DevoteTopMemberInfoReqParam {
    public int pagenum = 0;
    public String anchor;
    public String datatype;
    public String room_id;
    /**
     * total_num and sum_money are ints and default to 0, while total is a String, so the two kinds
     * of totals are not interchangeable without parsing.
     */
    public int total_num;
    public int sum_money;
    public DevoteTopMemberInfo my_ranking;

    //-1.当日贡献榜 1.本周周榜 2.上周周榜 3.本月月榜  4.上月月榜
    public String timetype;

    public long lasttime;

    public String total;

    /**
     * Gson fills this list from the JSON key "data", not from the field name, so renaming the
     * field does not change the mapping.
     */
    @SerializedName(value = "data")
    public List<DevoteTopMemberInfo> alldataList;


    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getTimetype() {
        return timetype;
    }

    public void setTimetype(String timetype) {
        this.timetype = timetype;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }
}
