/*
 * A Gson-mapped guard relation with another user, plus the list of dialog buttons, each with its
 * name, type and url.
 */
package com.mm.michat.home.entity;

import com.google.gson.Gson;

import java.util.List;

import unnamed.BaseResponse;

/**
 * The guard relation with another user and the buttons its dialog offers.
 */
public class GuardDetailInfo {
    public String friendly;
    public String relation;
    public String nexttitle;
    public String names;
    public String img;
    public List<Link> link;

    public static class Link {
        public String button_name;
        public String button_type;
        public String url;
    }

    public static GuardDetailInfo paseJsonData(BaseResponse response) {
        // Fields are matched to JSON keys by name, and a key absent from the data leaves its field
        // null.
        return new Gson().fromJson(response.getData(), GuardDetailInfo.class);
    }
}
